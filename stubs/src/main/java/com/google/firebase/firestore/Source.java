// Stand-in for Firestore's Source; the in-memory store is both server and cache, so all read the same data.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
