/*
 * Pool of 64 KiB buffers: kind 0 holds MemoryBlock objects and kind 1 MemoryChunk objects.
 * releaseAll serves kind 0 and recycle and recycleAll serve kind 1, since each casts items to its
 * own array type. items is a growable stack of free buffers with size entries in use, allocated
 * drops as buffers come back, and limit is a byte budget. Returning buffers pushes them, lowers
 * allocated and wakes waiting threads. Lowering the limit through trimTo drops free buffers beyond
 * what the budget still needs. Every method holds the pool's monitor.
 */
package app.ads;

import java.util.Arrays;

public final class ObjectPool {
    public final int kind;
    public int limit;
    public int allocated;
    public int size;
    public final Object scratch;
    public Object items;

    public ObjectPool(int i) {
        this.kind = i;
        if (i != 1) {
            this.size = 0;
            this.items = new MemoryBlock[100];
            this.scratch = new MemoryBlock[1];
        } else {
            this.size = 0;
            this.items = new MemoryChunk[100];
            this.scratch = new MemoryChunk[1];
        }
    }

    public final void clearAll() {
        switch (this.kind) {
            case 0:
                synchronized (this) {
                    // Dropping the limit to 0 trims every free buffer, but only if the limit was
                    // above 0 before; otherwise the free buffers stay.
                    trimTo(0);
                }
                return;
            default:
                synchronized (this) {
                    trimTo(0);
                }
                return;
        }
    }

    public final void trimTo(int newLimit) {
        switch (this.kind) {
            case 0:
                synchronized (this) {
                    int oldLimit = this.limit;
                    this.limit = newLimit;
                    // Only a decrease trims; raising the limit leaves the pool as it is.
                    if (newLimit < oldLimit) {
                        trim();
                    }
                }
                return;
            default:
                synchronized (this) {
                    int oldLimit = this.limit;
                    this.limit = newLimit;
                    if (newLimit < oldLimit) {
                        trim();
                    }
                }
                return;
        }
    }

    public synchronized void recycle(MemoryChunk chunk) {
        // The one-slot scratch array is reused under the lock to return a single chunk without
        // allocating an array.
        MemoryChunk[] single = (MemoryChunk[]) this.scratch;
        single[0] = chunk;
        recycleAll(single);
    }

    public synchronized void releaseAll(MemoryBlock[] blocks) {
        int length = blocks.length;
        int i = this.size + length;
        MemoryBlock[] current = (MemoryBlock[]) this.items;
        int length2 = current.length;
        // Growth doubles the capacity or jumps to the needed size, whichever is larger: capacity
        // 100, size 98 and 5 returned need 103, so items grows to 200. The test uses >=, so an
        // exact fit also grows.
        if (i >= length2) {
            this.items = Arrays.copyOf(current, Math.max(length2 + length2, i));
        }
        for (int i2 = 0; i2 < length; i2++) {
            MemoryBlock block = blocks[i2];
            MemoryBlock[] target = (MemoryBlock[]) this.items;
            int i3 = this.size;
            this.size = i3 + 1;
            target[i3] = block;
        }
        this.allocated -= blocks.length;
        // notifyAll wakes every thread waiting on this pool's monitor.
        notifyAll();
    }

    public synchronized void recycleAll(MemoryChunk[] chunks) {
        int length = chunks.length;
        int i = this.size + length;
        MemoryChunk[] current = (MemoryChunk[]) this.items;
        int length2 = current.length;
        if (i >= length2) {
            this.items = Arrays.copyOf(current, Math.max(length2 + length2, i));
        }
        for (int i2 = 0; i2 < length; i2++) {
            MemoryChunk chunk = chunks[i2];
            // Each chunk's data length is compared with 65536 before the chunk is pooled.
            com.google.android.gms.internal.ads.h1_2.f(chunk.data.length == 65536);
            MemoryChunk[] target = (MemoryChunk[]) this.items;
            int i3 = this.size;
            this.size = i3 + 1;
            target[i3] = chunk;
        }
        this.allocated -= chunks.length;
        notifyAll();
    }

    public final void trim() {
        switch (this.kind) {
            case 0:
                synchronized (this) {
                    // keep only as many 64 KiB buffers as the limit still needs beyond those handed out
                    int max = Math.max(0, LegacyUtils.ceilDivide(this.limit, 65536) - this.allocated);
                    int i = this.size;
                    if (max < i) {
                        // Nulling the dropped slots lets those buffers be garbage collected.
                        Arrays.fill((MemoryBlock[]) this.items, max, i, (Object) null);
                        this.size = max;
                    }
                }
                return;
            default:
                synchronized (this) {
                    int max2 = Math.max(0, Utils.ceilDivide(this.limit, 65536) - this.allocated);
                    int i2 = this.size;
                    if (max2 < i2) {
                        Arrays.fill((MemoryChunk[]) this.items, max2, i2, (Object) null);
                        this.size = max2;
                    }
                }
                return;
        }
    }

    public final int totalBytes() {
        int i;
        switch (this.kind) {
            case 0:
                synchronized (this) {
                    // The int product overflows once allocated reaches 32768.
                    i = this.allocated * 65536;
                }
                return i;
            default:
                synchronized (this) {
                    i = this.allocated * 65536;
                }
                return i;
        }
    }
}
