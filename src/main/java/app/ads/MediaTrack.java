/*
 * An immutable record of one media track. It holds the index, type, flags, three timing values,
 * the format, per-chunk info with a count, and parallel start and end offset arrays. The
 * constructor only stores its arguments. Arrays are kept by reference, so callers must not change
 * them afterwards.
 */
package app.ads;

public final class MediaTrack {
    public final int index;
    public final TrackFormat format;
    public final long[] startOffsets;
    public final long[] endOffsets;
    public final int type;
    public final int flags;
    public final long lengthUs;
    public final long offsetUs;
    public final int chunkCount;
    public final long durationUs;
    public final ChunkInfo[] chunks;

    public MediaTrack(int index, int type, long durationUs, long offsetUs, long lengthUs, TrackFormat format, int flags, ChunkInfo[] chunks, int chunkCount, long[] startOffsets, long[] endOffsets) {
        this.index = index;
        this.type = type;
        this.durationUs = durationUs;
        this.offsetUs = offsetUs;
        this.lengthUs = lengthUs;
        this.format = format;
        this.flags = flags;
        this.chunks = chunks;
        this.chunkCount = chunkCount;
        this.startOffsets = startOffsets;
        this.endOffsets = endOffsets;
    }
}
