// Stand-in for Firebase Auth's AuthCredential (sign-in service): proof of an identity to sign in or link with.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }
}
