/*
 * Reports an AudioTrack's playback position in frames, widening the unsigned 32-bit head position
 * into a 64-bit count by counting wraps. Once stopTimestampUs is set it instead extrapolates from
 * elapsed real time. init binds the track and resets the counters; timestamp queries are
 * unsupported.
 */
package app.ads;

import android.media.AudioTrack;
import android.os.SystemClock;

public class AudioTimestampTracker {
    public AudioTrack audioTrack;
    public long baseTimestampMs;
    public boolean passthrough;
    public int sampleRate;
    public long stopPositionFrames;
    public long stopTimestampUs;

    public void init(AudioTrack audioTrack, boolean z) {
        this.audioTrack = audioTrack;
        this.passthrough = z;
        // This value means no stop time is recorded.
        this.stopTimestampUs = -9223372036854775807L;
        this.lastPlaybackHeadPosition = 0L;
        this.wrapCount = 0L;
        this.stoppedPositionOffset = 0L;
        if (audioTrack != null) {
            this.sampleRate = audioTrack.getSampleRate();
        }
    }

    public final long getCurrentPosition() {
        // after a stop the position is extrapolated from the stop time, capped at the final position
        if (this.stopTimestampUs != -9223372036854775807L) {
            // At 48000 Hz, 500 ms after the stop time (500000 us) adds 24000 frames to
            // baseTimestampMs, never passing stopPositionFrames.
            return Math.min(this.stopPositionFrames, this.baseTimestampMs + ((((SystemClock.elapsedRealtime() * 1000) - this.stopTimestampUs) * this.sampleRate) / 1000000));
        }
        int playState = this.audioTrack.getPlayState();
        // AudioTrack.PLAYSTATE_STOPPED reports position 0.
        if (playState == 1) {
            return 0L;
        }
        // the head position is an unsigned 32-bit counter that may wrap
        long playbackHeadPosition = this.audioTrack.getPlaybackHeadPosition() & 0xffffffffL;
        if (this.passthrough) {
            // In passthrough, a paused track that reads 0 keeps the last position as an offset so
            // the count continues from there.
            if (playState == 2 && playbackHeadPosition == 0) {
                this.stoppedPositionOffset = this.lastPlaybackHeadPosition;
            }
            playbackHeadPosition += this.stoppedPositionOffset;
        }
        // A drop means the counter wrapped: last 4294967040 and new 256 give wrapCount 1 and a
        // result of 256 + 2^32.
        if (this.lastPlaybackHeadPosition > playbackHeadPosition) {
            this.wrapCount++;
        }
        this.lastPlaybackHeadPosition = playbackHeadPosition;
        return playbackHeadPosition + (this.wrapCount << 32);
    }

    public long getLatestTimestampPosition() {
        throw new UnsupportedOperationException();
    }

    public long getLatestTimestampTime() {
        throw new UnsupportedOperationException();
    }

    public boolean isTimestampSupported() {
        return false;
    }

    public long stoppedPositionOffset;
    public long lastPlaybackHeadPosition;
    public long wrapCount;
}
