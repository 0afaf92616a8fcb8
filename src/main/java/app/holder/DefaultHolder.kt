/*
 * Defines DefaultHolder, a singleton object with no members or state.
 */
package app.holder

object DefaultHolder
