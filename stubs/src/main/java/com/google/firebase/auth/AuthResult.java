// Stand-in for Firebase Auth's AuthResult (sign-in service): the user a sign-in or link produced.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
