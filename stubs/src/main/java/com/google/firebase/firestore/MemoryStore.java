// Part of the Firestore stand-in: the process-wide documents (path -> map) and the snapshot listeners on them.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

final class MemoryStore {
    private final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();
    private final List<Watch<?>> watches = new ArrayList<>();

    synchronized Map<String, Object> read(String path) {
        return documents.get(path);
    }

    /** The documents directly in the collection, keyed by id (so in id order). */
    synchronized SortedMap<String, Map<String, Object>> collection(String collectionPath) {
        TreeMap<String, Map<String, Object>> inCollection = new TreeMap<>();
        String prefix = collectionPath + "/";
        for (Map.Entry<String, Map<String, Object>> document : documents.tailMap(prefix).entrySet()) {
            if (!document.getKey().startsWith(prefix)) break;
            String id = document.getKey().substring(prefix.length());
            if (id.indexOf('/') < 0) inCollection.put(id, document.getValue());
        }
        return inCollection;
    }

    /** Stores (or, for null, deletes) a document, then refreshes the listeners it touches. */
    void write(String path, Map<String, Object> data) {
        List<Watch<?>> touched = new ArrayList<>();
        synchronized (this) {
            if (data == null) documents.remove(path);
            else documents.put(path, data);
            for (Watch<?> watch : watches) if (watch.touches.test(path)) touched.add(watch);
        }
        for (Watch<?> watch : touched) watch.refresh();
    }

    /**
     * Listeners are dropped silently, with no final event, whereas Firestore's clearPersistence
     * fails while the instance is running.
     */
    synchronized void clear() {
        documents.clear();
        for (Watch<?> watch : watches) watch.active = false;
        watches.clear();
    }

    <T> ListenerRegistration watch(Predicate<String> touches, Supplier<T> snapshot, EventListener<T> listener) {
        Watch<T> watch = new Watch<>(touches, snapshot, listener);
        synchronized (this) {
            watches.add(watch);
        }
        watch.refresh();
        return watch;
    }

    /** Delivers a snapshot on the main Looper when it differs from the last one delivered (first: always). */
    private final class Watch<T> implements ListenerRegistration {
        final Predicate<String> touches;
        final Supplier<T> snapshot;
        final EventListener<T> listener;
        volatile boolean active = true;
        private Object last = new Object();

        Watch(Predicate<String> touches, Supplier<T> snapshot, EventListener<T> listener) {
            this.touches = touches;
            this.snapshot = snapshot;
            this.listener = listener;
        }

        void refresh() {
            T value;
            synchronized (MemoryStore.this) {
                value = snapshot.get();
                if (Objects.equals(value, last)) return;
                last = value;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (active) listener.onEvent(value, null);
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (MemoryStore.this) {
                watches.remove(this);
            }
        }
    }
}
