/*
 * wrap hands back a WrappingFuture unchanged and puts any other ObservableFuture inside a
 * DelegatingFuture.
 */
package app.ads;

public class WrappingFuture<V> extends com.google.android.gms.internal.ads.d1_2 {

    public static <V> WrappingFuture<V> wrap(ObservableFuture<V> future) {
        return future instanceof WrappingFuture ? (WrappingFuture) future : new DelegatingFuture<>(future);
    }
}
