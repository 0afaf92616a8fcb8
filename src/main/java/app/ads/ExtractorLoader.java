/*
 * Feeds data from a URI into an extractor and resumes from the position holder each time the
 * source is reopened. Each pass of load opens the data source at the saved position, builds an
 * extractor over it, seeks that extractor on the first pass only, and then reads until the
 * extractor returns nonzero or the loader is cancelled. Between reads the loader blocks on a
 * shared condition. It closes that condition itself after each interval of input, so the owning
 * period decides when loading goes on. The source is closed after every pass. A seek request
 * starts a new pass, and a cancel ends the loop.
 */
package app.ads;

import android.net.Uri;

import java.io.IOException;
import java.util.Objects;

public final class ExtractorLoader {
    public long contentLength;
    public final DataSource dataSource;
    public long bytesLoaded;
    public final LoadCondition lock;
    public final LoadingPeriod owner;
    public final PositionHolder position;
    public boolean seekPending;
    public final SharedHolder extractors;
    /**
     * Set from other threads. It is checked before each open and before each read, so a cancel
     * takes effect at the next check and not during a read.
     */
    public volatile boolean cancelled;
    public final Uri uri;

    public ExtractorLoader(LoadingPeriod owner, Uri uri, DataSource dataSource, SharedHolder extractors, LoadCondition lock) {
        this.owner = owner;
        this.uri = (Uri) Objects.requireNonNull(uri);
        this.dataSource = (DataSource) Objects.requireNonNull(dataSource);
        this.extractors = (SharedHolder) Objects.requireNonNull(extractors);
        this.lock = lock;
        position = new PositionHolder(1);
        // Starts true so that the first extractor created is seeked to the resume position. It is
        // cleared after that seek, so later passes do not seek again.
        seekPending = true;
        // -1 means the length is unknown. load replaces it with an absolute end offset once the
        // source reports a length.
        contentLength = -1;
    }

    public final void load() throws IOException, InterruptedException {
        while (!cancelled) {
            int result = 0;
            ExtractorInput input = null;
            Throwable failure;
            attempt:
            {
                long start;
                DataSource source;
                try {
                    start = this.position.value;
                    // The source reports a length relative to the opening offset, so a known
                    // length is shifted to an absolute end. For example, start 1000 and length 500
                    // give 1500.
                    long length = this.dataSource.open(new DataSpec(this.uri, null, start, start, -1L));
                    this.contentLength = length;
                    if (length != -1L) {
                        length += start;
                        this.contentLength = length;
                    }
                    source = this.dataSource;
                    input = new ExtractorInput(source, start, length);
                } catch (Throwable th) {
                    failure = th;
                    break attempt;
                }
                Extractor extractor;
                try {
                    extractor = this.extractors.createExtractor(input, source.getUri());
                    if (this.seekPending) {
                        extractor.seek(start, this.bytesLoaded);
                        this.seekPending = false;
                    }
                } catch (Throwable th) {
                    failure = th;
                    break attempt;
                }
                int readResult = 0;
                try {
                    // A read result of 0 means keep reading. Any other value, or a cancel, leaves
                    // this loop.
                    while (readResult == 0 && !cancelled) {
                        LoadCondition condition = this.lock;
                        // Blocks while another thread keeps the condition closed. wait needs the
                        // monitor held, and the while loop rechecks open after every wake-up.
                        synchronized (condition) {
                            while (!condition.open) {
                                condition.wait();
                            }
                        }
                        readResult = extractor.read(input, this.position);
                        long inputPosition = input.position;
                        // Once input passes continueCheckInterval bytes beyond the last
                        // checkpoint, the loader closes the condition, posts continueLoadingTask
                        // to the owner's handler and moves the checkpoint. The next read then
                        // waits until the condition is reopened. For example, with interval 1000
                        // and start 0, a read ending at 1200 pauses here with the checkpoint at
                        // 1200.
                        if (inputPosition > this.owner.continueCheckInterval + start) {
                            LoadCondition condition2 = this.lock;
                            synchronized (condition2) {
                                condition2.open = false;
                            }
                            LoadingPeriod period = this.owner;
                            period.handler.post(period.continueLoadingTask);
                            start = inputPosition;
                        }
                    }
                } catch (Throwable th) {
                    failure = th;
                    result = readResult;
                    break attempt;
                }
                // a result of 1 asks for a seek, so the position holder is left as the extractor set it
                if (readResult != 1) {
                    this.position.value = input.position;
                    result = readResult;
                }
                DataSource closing = this.dataSource;
                // reading the field makes sure MediaUtil is initialized before closing
                int level = MediaUtil.level;
                if (closing != null) {
                    try {
                        closing.close();
                    } catch (IOException ignored) {
                    }
                }
                // result stays 0 after a seek request (readResult 1) or a cancel. The loop then
                // reopens at the holder's position, or it exits because cancelled is set.
                if (result != 0) {
                    return;
                }
                continue;
            }
            // On failure, the position reached is kept so a later load resumes there, unless the
            // failing read asked for a seek. The source is then closed, and the original throwable
            // is rethrown unwrapped.
            if (result != 1 && input != null) {
                this.position.value = input.position;
            }
            DataSource closing = this.dataSource;
            int level = MediaUtil.level;
            if (closing != null) {
                try {
                    closing.close();
                } catch (IOException ignored) {
                }
            }
            throw myThrow(failure);
        }
    }

    // rethrows any throwable without wrapping it, also checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException myThrow(Throwable t) throws T {
        throw (T) t;
    }
}
