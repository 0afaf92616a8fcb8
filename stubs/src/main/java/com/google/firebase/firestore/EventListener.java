// Stand-in for Firestore's EventListener: receives snapshots (the error is null unless the listen fails).
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
