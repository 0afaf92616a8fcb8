// Stand-in for Firebase Auth's FirebaseUser (sign-in service): a guest or a user linked to the Google account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    volatile String googleId;
    private volatile String displayName;

    FirebaseUser(FirebaseAuth auth, String uid, String googleId, String displayName) {
        this.auth = auth;
        this.uid = uid;
        this.googleId = googleId;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public boolean isAnonymous() {
        return googleId == null;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Deletes the account; deleting the current user also signs it out. */
    public Task<Void> delete() {
        // This always succeeds here; Firebase Auth can refuse it with a recent-login error.
        return auth.delete(this);
    }

    /** Turns a guest into the Google account's user; the uid stays. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    void linked(String googleId, String displayName) {
        this.googleId = googleId;
        this.displayName = displayName;
    }
}
