/*
 * A listener whose load-failure callback does nothing, so any LoadError is discarded.
 */
package app.ads;

public final class EmptyListener extends AdListenerStub {

    @Override
    public final void onLoadFailed(LoadError error) {
    }
}
