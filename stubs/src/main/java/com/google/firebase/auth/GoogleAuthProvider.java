// Stand-in for Firebase Auth's GoogleAuthProvider (sign-in service): makes a credential from Google sign-in.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // The accessToken is ignored here; Firebase uses it and rejects both tokens being null.
        return new GoogleAuthCredential(idToken);
    }
}
