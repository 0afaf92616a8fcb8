/*
 * Sends onEvent to the listener set at most once. The synchronized check and flag stop concurrent
 * callers from dispatching twice.
 */
package app.ads;

import java.util.Set;

public final class DispatchOnceListener extends ListenerSet<AdEventListener> {
    public boolean dispatched = false;

    public DispatchOnceListener(Set<ListenerEntry<AdEventListener>> listeners) {
        super(listeners);
    }

    public final synchronized void dispatchOnce() {
        if (!dispatched) {
            dispatch(AdEventListener::onEvent);
            dispatched = true;
        }
    }
}
