/*
 * Thread factory whose kind picks how threads are made. Kinds 0 and 1 create a thread carrying a
 * fixed name string. Kind 2 takes a thread from the JDK default factory and renames it.
 */
package app.ads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;
    public final Object value;

    public NamedThreadFactory(int i) {
        this.kind = i;
        if (i == 1) {
            this.value = "Loader:ExtractorMediaPeriod";
        } else if (i != 2) {
            this.value = "ExoPlayer:Loader:ProgressiveMediaPeriod";
        } else {
            // Kind 2 stores a factory, not a name, and newThread's default branch casts it back.
            this.value = Executors.defaultThreadFactory();
        }
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, (String) this.value);
            case 1:
                return new Thread(runnable, (String) this.value);
            default:
                Thread newThread = ((ThreadFactory) this.value).newThread(runnable);
                newThread.setName("ScionFrontendApi");
                return newThread;
        }
    }
}
