/*
 * Empty interface declaring no methods, used only as a type.
 */
package app.ads;

public interface Marker {}
