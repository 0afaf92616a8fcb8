/*
 * Immutable set that keeps its elements in an array for ordered iteration and in a separate
 * open-addressed table for lookups, with the hash code computed once and stored. Iteration and
 * list views read the first count slots of elements, while contains probes table. EMPTY has no
 * table, so contains on it is always false.
 */
package app.ads;

import java.util.Iterator;

public final class ImmutableSetList<E> extends ReadOnlySet<E> {

    public static final ImmutableSetList<Object> EMPTY;
    public final transient Object[] elements;

    public final transient int cachedHash;

    public final transient Object[] table;

    public final transient int mask;

    public final transient int count;

    static {
        EMPTY = new ImmutableSetList<>(new Object[0], 0, null, 0, 0);
    }

    public ImmutableSetList(Object[] elements, int hash, Object[] table, int mask, int count) {
        this.elements = elements;
        this.table = table;
        this.mask = mask;
        this.cachedHash = hash;
        this.count = count;
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] table = this.table;
        if (obj != null && table != null) {
            int hash = com.google.android.gms.internal.ads.t_2.j(obj);
            while (true) {
                // Linear probing: the slot is hash & mask, and a miss retries the next slot,
                // wrapping through the mask; with mask 7 and hash 13 the probes are 5, 6, 7, 0.
                // The table must keep at least one null slot, or a search for a missing element
                // never ends.
                int index = hash & this.mask;
                Object candidate = table[index];
                if (candidate == null) {
                    return false;
                }
                if (candidate.equals(obj)) {
                    return true;
                }
                hash = index + 1;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Object[] internalArray() {
        return this.elements;
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final int internalArrayEnd() {
        return this.count;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final int copyIntoArray(Object[] target, int offset) {
        Object[] source = this.elements;
        // Copies only the first count elements; target needs count free slots from offset, and the
        // return value is the next free index.
        System.arraycopy(source, 0, target, offset, this.count);
        return offset + this.count;
    }

    @Override
    public final ReadOnlyListIterator<E> readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final ReadOnlyList<E> createList() {
        return ReadOnlyList.ofArray(this.elements, this.count);
    }

    protected boolean isView() {
        throw new AbstractMethodError();
    }
}
