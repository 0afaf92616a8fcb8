// Stand-in for Cloud Firestore (a server that can't be had here): one in-memory store for the process.
// clearPersistence() is a test hook: the app never calls it; tests use it to empty the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseFirestore {
    private static final FirebaseFirestore instance = new FirebaseFirestore();

    final MemoryStore store = new MemoryStore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Empties the store and drops its snapshot listeners (a test's fresh start). */
    public Task<Void> clearPersistence() {
        // This always succeeds here, while Firestore refuses it while the instance is running.
        store.clear();
        return Tasks.forResult(null);
    }
}
