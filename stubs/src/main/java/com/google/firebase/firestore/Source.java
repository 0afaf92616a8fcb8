// Stand-in for Firestore's Source; the in-memory store is both server and cache, so a cache read reads the same data.
package com.google.firebase.firestore;

public enum Source {
    /**
     * Only CACHE here; Firestore also defines DEFAULT and SERVER.
     */
    CACHE
}
