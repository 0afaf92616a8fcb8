/*
 * Live collection of a backing map's values: kind 0 wraps an EntryStore, kind 1 a CompactMap.
 * Size, clear and iteration go to the backing object, so clearing the view clears the map.
 */
package app.ads;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public final class ViewCollection extends AbstractCollection {
    public final int allocated;
    public final Object Collection;

    public ViewCollection(EntryStore store) {
        this.allocated = 0;
        this.Collection = store;
    }

    @Override
    public final void clear() {
        switch (this.allocated) {
            case 0:
                ((EntryStore) this.Collection).clearAll();
                return;
            default:
                ((CompactMap) this.Collection).clear();
                return;
        }
    }

    @Override
    public boolean contains(Object obj) {
        switch (this.allocated) {
            case 0:
                // The EntryStore answers directly through containsValue.
                return ((EntryStore) this.Collection).containsValue(obj);
            default:
                // A CompactMap gets AbstractCollection's contains, which scans iterator() and
                // compares with equals.
                return super.contains(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator entryIterator;
        switch (this.allocated) {
            case 0:
                return ((EntryStore) this.Collection).valueIterator();
            default:
                CompactMap map = (CompactMap) this.Collection;
                // When the compact map reports a fallback Map, that map's values are iterated
                // directly; otherwise a CompactMapIterator over the map itself is used.
                Map fallback = map.fallbackMap();
                if (fallback != null) {
                    entryIterator = fallback.values().iterator();
                } else {
                    entryIterator = new CompactMapIterator(map, 1);
                }
                return entryIterator;
        }
    }

    @Override
    public final int size() {
        switch (this.allocated) {
            case 0:
                return ((EntryStore) this.Collection).count();
            default:
                return ((CompactMap) this.Collection).size();
        }
    }

    public ViewCollection(CompactMap map) {
        this.allocated = 1;
        this.Collection = map;
    }
}
