/*
 * One-method conversion from a value of type F to type T.
 */
package app.ads;

public interface Converter<F, T> {
    T convert(F from);
}
