/*
 * Read-only Map base whose shared methods treat the instance as an ArrayReadOnlyMap and read its
 * keysAndValues array through StrideList, keys from start 0 and values from start 1. The entry
 * set, key set and values views are built on first use and cached in transient fields, so a
 * deserialized map rebuilds them. Every mutator throws UnsupportedOperationException, and lookups,
 * equality and printing go through get, size or the views.
 */
package app.ads;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public abstract class ReadOnlyMap<K, V> implements Map<K, V>, Serializable {
    public transient ReadOnlySet<Map.Entry<K, V>> entrySetView;
    public transient ReadOnlySet<K> keySetView;
    public transient ReadOnlyCollection<V> Collection;

    @Override
    public abstract V get(Object obj);

    @Override
    public final ReadOnlySet<Map.Entry<K, V>> entrySet() {
        ReadOnlySet<Map.Entry<K, V>> entrySet = this.entrySetView;
        if (entrySet == null) {
            ArrayReadOnlyMap map = (ArrayReadOnlyMap) this;
            ReadOnlySet<Map.Entry<K, V>> created = new ImmutableEntrySet<>(map, map.keysAndValues, map.count);
            this.entrySetView = created;
            return created;
        }
        return entrySet;
    }

    @Override
    public final ReadOnlyCollection<V> values() {
        ReadOnlyCollection<V> collection = this.Collection;
        if (collection == null) {
            ArrayReadOnlyMap map = (ArrayReadOnlyMap) this;
            ReadOnlyCollection<V> created = (ReadOnlyCollection<V>) new StrideList(map.keysAndValues, 1, map.count);
            this.Collection = created;
            return created;
        }
        return collection;
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Relies on get returning null only for absent keys.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        return values().contains(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Map) {
            Map map = (Map) obj;
            // Comparing entry sets makes this map equal to any Map with the same mappings,
            // whatever its class.
            return ((Map) this).entrySet().equals(map.entrySet());
        }
        return false;
    }

    @Override
    public final V getOrDefault(Object obj, V defaultValue) {
        V found = get(obj);
        // An absent key, or a stored null, returns defaultValue.
        return found != null ? found : defaultValue;
    }

    @Override
    public final int hashCode() {
        return com.google.android.gms.internal.ads.l1_2.a(entrySet());
    }

    @Override
    public final boolean isEmpty() {
        return ((ArrayReadOnlyMap) this).size() == 0;
    }

    @Override
    public final Set keySet() {
        ReadOnlySet<K> keySet = this.keySetView;
        if (keySet == null) {
            ArrayReadOnlyMap map = (ArrayReadOnlyMap) this;
            // The key set wraps a StrideList over the keys in a MapKeySet tied to this map.
            MapKeySet keys = new MapKeySet(map, new StrideList(map.keysAndValues, 0, map.count));
            this.keySetView = keys;
            return keys;
        }
        return keySet;
    }

    @Override
    @Deprecated
    public final V put(K key, V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map<? extends K, ? extends V> map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final V remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        int size = ((ArrayReadOnlyMap) this).size();
        com.google.android.gms.internal.ads.e_2.g(size, "size");
        // Capacity guesses 8 characters per entry, computed in long and capped at 2^30: 10 entries
        // start at 80.
        StringBuilder sb = new StringBuilder((int) Math.min(size * 8L, 1073741824L));
        sb.append('{');
        boolean z = true;
        for (Map.Entry<K, V> entry : entrySet()) {
            // The separator goes before every entry except the first, giving {a=1, b=2}.
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }
}
