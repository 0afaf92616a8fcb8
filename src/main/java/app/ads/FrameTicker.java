/*
 * Runs a Choreographer frame callback on its own handler thread while at least one request is
 * open, and records the latest frame time. Messages drive it. Message 0 fetches the Choreographer,
 * message 1 adds a request and starts callbacks on the first one, and message 2 drops a request
 * and, at zero, stops callbacks and clears the time. Each frame reschedules itself 500 ms later.
 */
package app.ads;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;

public final class FrameTicker implements Choreographer.FrameCallback, Handler.Callback {
    public static final FrameTicker INSTANCE = new FrameTicker();

    public Choreographer choreographer;
    public int frameRequests;
    public volatile long lastFrameNanos;
    public final Handler handler;

    public FrameTicker() {
        HandlerThread thread = new HandlerThread("ChoreographerOwner:Handler");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        // Choreographer.getInstance returns the calling thread's instance, so message 0 fetches it
        // on the handler thread. It is queued before any request message sent later.
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        lastFrameNanos = frameTimeNanos;
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = true;
        int what = message.what;
        if (what != 0) {
            if (what != 1) {
                if (what != 2) {
                    handled = false;
                } else if (--frameRequests == 0) {
                    choreographer.removeFrameCallback(this);
                    lastFrameNanos = 0L;
                }
            } else if (++frameRequests == 1) {
                choreographer.postFrameCallback(this);
            }
        } else {
            choreographer = Choreographer.getInstance();
        }
        return handled;
    }
}
