// Stand-in for Google sign-in's GoogleSignInApi: reads the sign-in activity's result Intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    /** Null when there is no result Intent or it carries neither an account nor a Status (cancelled). */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
