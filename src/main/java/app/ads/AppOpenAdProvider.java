/*
 * Ad source for app-open ads that also exposes its ad configuration.
 */
package app.ads;

public interface AppOpenAdProvider<AppOpenAd extends BaseAd> extends AdSource<AppOpenAd> {
    AdConfig getAdConfig();
}
