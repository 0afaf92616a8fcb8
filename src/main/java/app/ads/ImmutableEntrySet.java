/*
 * An immutable set of a map's entries, backed by the first length slots of an entries array.
 * Membership is checked against the map and not by scanning: an entry matches when its value
 * equals map.get(key). Iteration and copying go through the list view from createAsList, so their
 * order follows the array.
 */
package app.ads;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet<K, V> extends ImmutableSet<Map.Entry<K, V>> {
    public final transient Object[] entries;
    public final transient ImmutableMap<K, V> map;
    public final transient int length;

    public ImmutableEntrySet(ImmutableMap immutableMap, Object[] array, int count) {
        map = immutableMap;
        entries = array;
        length = count;
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // A null value never matches, so an entry with a null value reports as absent.
            return value != null && value.equals(map.get(key));
        }
        return false;
    }

    @Override
    public final UnmodifiableIterator<Map.Entry<K, V>> unmodifiableIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int copyIntoArray(Object[] array, int offset) {
        return asList().copyIntoArray(array, offset);
    }

    @Override
    public final ImmutableList<Map.Entry<K, V>> createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    protected boolean isPartialView() {
        throw new AbstractMethodError();
    }
}
