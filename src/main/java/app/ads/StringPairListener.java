/*
 * Deprecated callback receiving two strings in one call.
 */
package app.ads;

@Deprecated
public interface StringPairListener {
    void accept(String str, String str2);
}
