// Stand-in part of Google sign-in: the one local Google account and the id tokens issued for it.
package com.google.android.gms.auth.api.signin;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Not a real API: lets the Firebase Auth stand-in check an id token, as the real server does. */
public final class LocalGoogleAccount {
    public static final String ID = "100000000000000000001";
    public static final String DISPLAY_NAME = "Local User";

    /**
     * Never cleared, so tokens here never expire; real Google id tokens do.
     */
    private static final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();

    private LocalGoogleAccount() {
    }

    /** A sign-in of the local account; it carries a new id token when one was requested. */
    static GoogleSignInAccount signIn(boolean requestIdToken) {
        String idToken = null;
        if (requestIdToken) {
            idToken = "local-id-token-" + UUID.randomUUID();
            issuedTokens.add(idToken);
        }
        return new GoogleSignInAccount(ID, idToken, DISPLAY_NAME);
    }

    /** The account an id token was issued for, or null for a token this sign-in never issued. */
    public static GoogleSignInAccount forIdToken(String idToken) {
        return idToken != null && issuedTokens.contains(idToken) ? new GoogleSignInAccount(ID, idToken, DISPLAY_NAME) : null;
    }
}
