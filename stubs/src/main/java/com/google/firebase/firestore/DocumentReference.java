// Stand-in for Firestore's DocumentReference: one document (path -> map) of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    /** Stores the object's fields (see DocumentMapper), replacing the document. */
    public Task<Void> set(Object data) {
        firestore.store.write(path, DocumentMapper.toMap(data));
        // The store is written synchronously and the task is already complete, while Firestore
        // completes it after the server accepts the write.
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        firestore.store.write(path, null);
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.store.watch(path::equals, this::snapshot, listener);
    }

    private DocumentSnapshot snapshot() {
        return new DocumentSnapshot(getId(), firestore.store.read(path));
    }
}
