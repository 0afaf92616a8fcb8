/*
 * Base class for read-only random-access lists. Its static factories turn their inputs into arrays
 * and pick either the shared empty list or an ArrayImmutableList. The shared methods here are
 * built only on size() and get(i). remove, set, and the index-based add and addAll throw
 * UnsupportedOperationException. Iterators are index-based, and all empty lists share one
 * iterator.
 */
package app.ads;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList<E> extends ImmutableCollection<E> implements List<E>, RandomAccess {
    /**
     * Returned by listIterator for any empty list, so no new iterator is built for it.
     */
    public static final UnmodifiableListIterator<Object> EMPTY_ITERATOR = new IndexedListIterator<>(ArrayImmutableList.EMPTY, 0);

    /**
     * Reuses the list view of another immutable collection unless that view is partial; a partial
     * view is copied into a new array. Any other collection is copied with toArray and then
     * wrapped.
     */
    public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
        if (elements instanceof ImmutableCollection) {
            ImmutableList list = ((ImmutableCollection) elements).asList();
            if (!list.isPartialView()) return list;
            Object[] array = list.toArray();
            return fromArray(array, array.length);
        }
        Object[] array2 = elements.toArray();
        com.google.android.gms.internal.ads.h1_2.h(array2, array2.length);
        return fromArray(array2, array2.length);
    }

    /**
     * A size of 0 always gives the shared empty list. Any other size gives an ArrayImmutableList
     * over the array and size.
     */
    public static <E> ImmutableList<E> fromArray(Object[] elements, int size) {
        if (size == 0) return (ImmutableList<E>) ArrayImmutableList.EMPTY;
        return new ArrayImmutableList(elements, size);
    }

    public static <E> ImmutableListBuilder<E> builder() {
        return new ImmutableListBuilder<>(4);
    }

    public static <E> ImmutableList<E> of(E e1) {
        Object[] array = {e1};
        com.google.android.gms.internal.ads.h1_2.h(array, 1);
        return fromArray(array, 1);
    }

    public static <E> ImmutableList<E> of(E e1, E e2) {
        Object[] array = {e1, e2};
        com.google.android.gms.internal.ads.h1_2.h(array, 2);
        return fromArray(array, 2);
    }

    public static <E> ImmutableList<E> of(E e1, E e2, E e3, E e4, E e5) {
        Object[] array = {e1, e2, e3, e4, e5};
        com.google.android.gms.internal.ads.h1_2.h(array, 5);
        return fromArray(array, 5);
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final UnmodifiableIterator<E> unmodifiableIterator() {
        return listIterator(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof List)) return false;
        List list = (List) obj;
        int size = size();
        if (size != list.size()) return false;
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size; i++) {
                // Both lists have fast index access here, so elements are compared pairwise by
                // position.
                if (!common.Equality.equal(get(i), list.get(i))) return false;
            }
            return true;
        }
        // Otherwise both lists are walked with iterators. They are equal only if every pair
        // matches and both run out together.
        Iterator it = iterator();
        Iterator it2 = list.iterator();
        while (it.hasNext()) {
            if (!it2.hasNext() || !common.Equality.equal(it.next(), it2.next())) return false;
        }
        return !it2.hasNext();
    }

    @Override
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Uses the List.hashCode formula. For example, elements hashing to 2 and 3 give
            // (31+2)*31+3 = 1026. hashCode is called on each element, so every element must be
            // non-null here.
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null is never found. equals is called on the argument, not on the stored elements.
        if (obj == null) return -1;
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) return i;
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj == null) return -1;
        // Scans from the end, so the highest matching index is returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) return size;
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    @Deprecated
    public final E remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final E set(int i, E obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes the elements from offset on and returns the next free index. For example, 3 elements
     * at offset 2 fill slots 2 to 4 and return 5. The array must have room for them.
     */
    @Override
    public int copyIntoArray(Object[] array, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            array[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public ImmutableList<E> subList(int fromInclusive, int toExclusive) {
        com.google.android.gms.internal.ads.l1_2.v(fromInclusive, toExclusive, size());
        int length = toExclusive - fromInclusive;
        // A full-range request returns this list and an empty range returns the shared empty list.
        // Any other range gets a view that starts at fromInclusive and has length toExclusive -
        // fromInclusive.
        if (length == size()) return this;
        if (length == 0) return (ImmutableList<E>) ArrayImmutableList.EMPTY;
        return new ImmutableSubList(this, fromInclusive, length);
    }

    /**
     * An immutable list already serves as its own list view.
     */
    @Override
    @Deprecated
    public final ImmutableList<E> asList() {
        return this;
    }

    @Override
    public final UnmodifiableListIterator listIterator(int index) {
        com.google.android.gms.internal.ads.l1_2.u(index, size(), "index");
        // Every empty list shares EMPTY_ITERATOR, so no new iterator is built.
        if (isEmpty()) return EMPTY_ITERATOR;
        return new IndexedListIterator<>(this, index);
    }

    @Override
    @Deprecated
    public final void add(int index, E obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(int i, Collection<? extends E> collection) {
        throw new UnsupportedOperationException();
    }
}
