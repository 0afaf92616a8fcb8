// Stand-in for Google sign-in's GoogleSignInClient: the sign-in Intent and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The sign-in Intent already carries its answer (the local account, as the sign-in activity would
 * return it): a test finishes the launched activity with this Intent as the result data.
 */
public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("googleSignInAccount", LocalGoogleAccount.signIn(options.serverClientId != null))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /**
     * Only reports success; the real client also signs the account out.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
