/*
 * Exposes a shared default instance, a common.SelectorImpl built with argument 2.
 */
package app.ads;

public interface Defaults {
    Defaults DEFAULT = new common.SelectorImpl(2);
}
