/*
 * Declares a callback type that nests a Link callback type inside it.
 */
package app.core

interface ChainedCallback : Callback {
  interface Link : Callback
}
