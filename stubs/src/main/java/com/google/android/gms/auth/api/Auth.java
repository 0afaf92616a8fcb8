// Stand-in for Play services' Auth entry point (com.google.android.gms.auth.api): the GoogleSignInApi.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /**
     * Unlike the library's api, this one only reads results: it has no sign-in intent, silent
     * sign-in, sign-out or revoke calls.
     */
    public static final GoogleSignInApi GoogleSignInApi = Auth::resultFromIntent;

    private Auth() {
    }

    private static GoogleSignInResult resultFromIntent(Intent data) {
        if (data == null || !(data.hasExtra("googleSignInAccount") || data.hasExtra("googleSignInStatus"))) return null;
        GoogleSignInAccount account = data.getParcelableExtra("googleSignInAccount");
        Status status = data.getParcelableExtra("googleSignInStatus");
        if (account != null) return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        return new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
    }
}
