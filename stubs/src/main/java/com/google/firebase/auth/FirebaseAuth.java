// Stand-in for Firebase Auth (sign-in service): guests and the local Google account, kept in this process.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.LocalGoogleAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Auth state listeners are called on the main Looper when added and after every sign-in or sign-out. */
public class FirebaseAuth {
    /**
     * Unlike the library, this instance needs no initialised Firebase app, and its signed-in user
     * is lost when the process ends instead of being kept on the device.
     */
    private static final FirebaseAuth instance = new FirebaseAuth();
    private static final SecureRandom random = new SecureRandom();

    /**
     * No removeAuthStateListener exists here, so an added listener stays registered for the life
     * of the instance.
     */
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    /** The accounts "on the server": a Google account id to the user it signs in as. */
    private final Map<String, FirebaseUser> usersByGoogleId = new ConcurrentHashMap<>();
    private volatile FirebaseUser currentUser;

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        notify(listener);
    }

    /** Keeps an anonymous user who is already signed in, as the real service does. */
    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user == null || !user.isAnonymous()) {
            user = new FirebaseUser(this, newUid(), null, null);
            setCurrentUser(user);
        }
        return Tasks.forResult(resultOf(user));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = verify(credential);
        if (account == null) return Tasks.forException(invalidCredential());
        FirebaseUser user = usersByGoogleId.computeIfAbsent(account.getId(),
                googleId -> new FirebaseUser(this, newUid(), googleId, account.getDisplayName()));
        setCurrentUser(user);
        return Tasks.forResult(resultOf(user));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        GoogleSignInAccount account = verify(credential);
        if (account == null) return Tasks.forException(invalidCredential());
        if (!user.isAnonymous()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider."));
        }
        if (usersByGoogleId.putIfAbsent(account.getId(), user) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        user.linked(account.getId(), account.getDisplayName());
        return Tasks.forResult(resultOf(user));
    }

    Task<Void> delete(FirebaseUser user) {
        if (user.googleId != null) usersByGoogleId.remove(user.googleId, user);
        if (currentUser == user) signOut();
        return Tasks.forResult(null);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : listeners) notify(listener);
    }

    private void notify(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuthStateChanged(this));
    }

    /**
     * Only Google credentials whose id token came from the local sign-in pass; any other
     * credential fails as invalid, where the library accepts other providers too.
     */
    private static GoogleSignInAccount verify(AuthCredential credential) {
        return credential instanceof GoogleAuthCredential
                ? LocalGoogleAccount.forIdToken(((GoogleAuthCredential) credential).idToken) : null;
    }

    private static FirebaseAuthException invalidCredential() {
        return new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    private static AuthResult resultOf(FirebaseUser user) {
        return () -> user;
    }

    private static String newUid() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(chars.charAt(random.nextInt(chars.length())));
        return uid.toString();
    }
}
