// Stand-in for Firestore's FirebaseFirestoreException: the error a snapshot listener takes (the in-memory store raises none).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
