/*
 * Exposes, for one ad type, its request info, its loader and its signal collector.
 */
package app.ads;

public interface AdSource<AdT> {
    RequestInfo getRequestInfo();
    AdLoader<AdT> getAdLoader();
    SignalCollector getSignalCollector();
}
