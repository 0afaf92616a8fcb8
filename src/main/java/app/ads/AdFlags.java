/*
 * Declares three boolean feature flags, each made by Flag.of from a string key and a default
 * value; two default to true and one to false.
 */
package app.ads;

public final class AdFlags {
    public static final app.flags.Flag<Boolean> ADAPTER_INIT_RED_BUTTON = app.flags.Flag.of("gads:adapter_initialization:red_button", false);
    public static final app.flags.Flag<Boolean> FAIL_INVALID_AD_SIZE = app.flags.Flag.of("gads:adaptive_banner:fail_invalid_ad_size", true);
    public static final app.flags.Flag<Boolean> USE_DYNAMIC_MODULE = app.flags.Flag.of("gads:sdk_use_dynamic_module", true);
}
