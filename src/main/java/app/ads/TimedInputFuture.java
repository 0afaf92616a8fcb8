/*
 * Holds an input future and an optional scheduled timeout. g describes both while the input is
 * set. h releases them: it passes the input to n, cancels the timeout and clears both fields.
 */
package app.ads;

import java.util.Objects;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A g1_2 implementation that wraps an input future and its timeout. */
public final class TimedInputFuture<V> extends com.google.android.gms.internal.ads.g1_2<V> {
    public ResultFuture<V> inputFuture;
    public ScheduledFuture<?> timeoutFuture;

    /**
     * A null input throws NullPointerException. timeoutFuture stays null until the public field is
     * assigned.
     */
    public TimedInputFuture(ResultFuture<V> inputFuture) {
        Objects.requireNonNull(inputFuture);
        this.inputFuture = inputFuture;
    }

    /**
     * Returns null once h has cleared the input. The remaining delay in milliseconds is appended
     * only when a timeout exists and its delay is still positive. An absent or expired timeout
     * leaves just the input description.
     */
    @Override
    public final String g() {
        ResultFuture<V> input = this.inputFuture;
        ScheduledFuture<?> scheduledFuture = this.timeoutFuture;
        if (input != null) {
            String valueOf = String.valueOf(input);
            String description = androidx.fragment.app.a_2.a(new StringBuilder(valueOf.length() + 14), "inputFuture=[", valueOf, "]");
            if (scheduledFuture == null) {
                return description;
            }
            long delay = scheduledFuture.getDelay(TimeUnit.MILLISECONDS);
            if (delay <= 0) {
                return description;
            }
            String valueOf2 = String.valueOf(description);
            StringBuilder sb = new StringBuilder(valueOf2.length() + 43);
            sb.append(valueOf2);
            sb.append(", remaining delay=[");
            sb.append(delay);
            sb.append("");
            return sb.toString();
        }
        return null;
    }

    /**
     * cancel(false) stops the timeout without interrupting a running task. Clearing the fields
     * afterward makes g return null.
     */
    @Override
    public final void h() {
        n(this.inputFuture);
        Future<?> future = this.timeoutFuture;
        if (future != null) {
            future.cancel(false);
        }
        this.inputFuture = null;
        this.timeoutFuture = null;
    }
}
