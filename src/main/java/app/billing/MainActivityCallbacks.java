package app.billing;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;

import fc.l0_2;

import g7.q_2;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import ru.mellerex.foodie.MainActivity;
import ru.mellerex.foodie.R;
import ru.mellerex.foodie.data.DialogData;
import ru.mellerex.foodie.data.UiModel;

import app.common.q0_2;

/**
 * One class covers several callbacks. The kind, fixed in the constructor, selects the branch in
 * each shared method.
 */
public final class MainActivityCallbacks implements g7.e_2, g7.d_2, u8.b_2, androidx.activity.result.b_2, h4.i_2, h4.k_2, h4.h_2 {

    // Selects which of the callbacks this instance performs.
    public final int kind;
    public final MainActivity activity;

    public void f(h4.f_2 result, List list) {
        switch (kind) {
            case 11: {
                MainActivity activity = this.activity;
                int responseCode = result.a;
                // Any nonzero billing response code is reported as it is. A success with a null
                // list is reported as code 13.
                if (responseCode != 0) {
                    int defaultCode = MainActivity.defaultCode;
                    activity.handleBillingError(responseCode);
                } else if (list == null) {
                    int defaultCode = MainActivity.defaultCode;
                    activity.handleBillingError(13);
                } else {
                    activity.getUiModel()
                            .setBillingProducts(new mb.e_2<>(activity.getUiModel().getBillingProducts().z, nb.q_2.e0(list)));
                    q0_2.j(j8.d_2.j(activity.getUiModel()), l0_2.c, null, new SkuDetailsInappCoroutine(activity, null), 2, null);
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                int responseCode = result.a;
                if (responseCode != 0) {
                    int defaultCode = MainActivity.defaultCode;
                    activity.handleBillingError(responseCode);
                } else if (list == null) {
                    int defaultCode = MainActivity.defaultCode;
                    activity.handleBillingError(13);
                } else {
                    activity.getUiModel()
                            .setBillingProducts(new mb.e_2<>(nb.q_2.e0(list), activity.getUiModel().getBillingProducts().A));
                }
                return;
            }
        }
    }

    public void e(h4.f_2 result, List purchases) {
        MainActivity activity = this.activity;
        r5.j_2.f(activity, "this$0");
        r5.j_2.f(result, "result");
        int responseCode = result.a;
        if (responseCode != 0) {
            int defaultCode = MainActivity.defaultCode;
            activity.handleBillingError(responseCode);
        } else if (purchases != null) {
            // A null purchase list with a success code is ignored without a message.
            MainActivity.processPurchases(activity, purchases);
        }
    }

    public void b(h4.f_2 result, List list) {
        switch (kind) {
            case 13: {
                MainActivity activity = this.activity;
                int responseCode = result.a;
                if (responseCode != 0) {
                    int defaultCode = MainActivity.defaultCode;
                    activity.handleBillingError(responseCode);
                } else {
                    q0_2.j(j8.d_2.j(activity.getUiModel()), l0_2.c, null, new RefreshInappCoroutine(activity, null), 2, null);
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                int responseCode = result.a;
                if (responseCode != 0) {
                    int defaultCode = MainActivity.defaultCode;
                    activity.handleBillingError(responseCode);
                } else {
                    q0_2.j(j8.d_2.j(activity.getUiModel()), l0_2.c, null, new RefreshPurchasesCoroutine(activity, null), 2, null);
                }
                return;
            }
        }
    }

    @Override
    public void d(h4.f_2 status, List purchases) {
        MainActivity activity = this.activity;
        int responseCode = status.a;
        if (responseCode != 0) {
            int defaultCode = MainActivity.defaultCode;
            activity.handleBillingError(responseCode);
        } else {
            q0_2.j(j8.d_2.j(activity.getUiModel()), l0_2.c, null, new CheckPurchasesCoroutine(activity, purchases, null), 2, null);
        }
    }

    @Override
    public void c(Object data) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                f9.d_2 authResult = (f9.d_2) data;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                FirebaseAnalytics analytics = activity.analytics;
                // The analytics field must be set before a sign-up result arrives. Otherwise this
                // throws.
                if (analytics == null) {
                    r5.j_2.k("analytics");
                    throw null;
                }
                Bundle params = new Bundle();
                params.putString("method", "anonymous");
                analytics.a("sign_up", params);
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                ReviewInfo reviewInfo = (ReviewInfo) data;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                ((r8.a_2) activity.preferencesStore.getValue()).a(activity, reviewInfo);
                return;
            }
            case 3: {
                MainActivity activity = this.activity;
                j8.a_2 updateInfo = (j8.a_2) data;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                // An update flow starts only when the status is 2 and an update type 1 option is
                // present. 777 is the request code.
                if (updateInfo.a == 2 && updateInfo.a(j8.c_2.c(1)) != null) {
                    ((j8.b_2) activity.appComponent.getValue()).b(updateInfo, 1, activity, 777);
                }
                return;
            }
            case 6: {
                MainActivity activity = this.activity;
                f9.d_2 authResult = (f9.d_2) data;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                FirebaseAnalytics analytics2 = activity.analytics;
                if (analytics2 == null) {
                    r5.j_2.k("analytics");
                    throw null;
                }
                Bundle params2 = new Bundle();
                params2.putString("method", "google");
                analytics2.a("sign_up", params2);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Void result = (Void) data;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                activity.getUiModel().redrawByMarker();
                return;
            }
        }
    }

    @Override
    public void k(Exception e) {
        switch (kind) {
            case 1: {
                MainActivity activity = this.activity;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                r5.j_2.f(e, "it");
                activity.getErrorReporter().b(e);
                activity.getUiModel().setDialogData(activity.createSignInErrorDialog());
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                r5.j_2.f(e, "it");
                activity.setSignInEnabled(true);
                // A credential collision shows a link-failure dialog and is not reported. Other
                // errors are reported and show the generic sign-in error.
                boolean isCollision = e instanceof FirebaseAuthUserCollisionException;
                Boolean noValue = null;
                FirebaseAuthException authException;
                if (isCollision) {
                    authException = (FirebaseAuthUserCollisionException) e;
                } else {
                    authException = null;
                }
                Boolean alreadyInUse = authException != null
                        ? Boolean.valueOf(r5.j_2.a(authException.z, "ERROR_CREDENTIAL_ALREADY_IN_USE")) : noValue;
                UiModel model = activity.getUiModel();
                DialogData dialogData;
                if (r5.j_2.a(alreadyInUse, Boolean.TRUE)) {
                    dialogData = new DialogData(activity.getString(R.string.link_fail_title),
                            activity.getString(R.string.link_fail_mess), null, null, null, null,
                            activity.getString(R.string.close_label), null, null, null, 956, null);
                } else {
                    activity.getErrorReporter().b(e);
                    dialogData = activity.createSignInErrorDialog();
                }
                model.setDialogData(dialogData);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                int defaultCode = MainActivity.defaultCode;
                r5.j_2.f(activity, "this$0");
                r5.j_2.f(e, "it");
                activity.setSignInEnabled(true);
                activity.getErrorReporter().b(e);
                activity.getUiModel().setDialogData(activity.createSignInErrorDialog());
                return;
            }
        }
    }

    @Override
    public void a(Object data) {
        MainActivity activity = this.activity;
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) data;
        int defaultCode = MainActivity.defaultCode;
        r5.j_2.f(activity, "this$0");
        Intent intent = activityResult.A;
        k6.a_2 logger = d6.l_2.a;
        ApiException apiException = null;
        Object isNetworkError = null;
        c6.b_2 signInResult;
        // If there is no result intent, or no account in it, sign-in fails with Status.G or the
        // status found in the intent.
        if (intent == null) {
            signInResult = new c6.b_2(null, Status.G);
        } else {
            Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (signedInAccount == null) {
                signInResult = new c6.b_2(null, status == null ? Status.G : status);
            } else {
                signInResult = new c6.b_2(signedInAccount, Status.E);
            }
        }
        GoogleSignInAccount account = signInResult.A;
        g7.g_2 task;
        if (signInResult.z.M() && account != null) {
            task = g7.j_2.e(account);
        } else {
            task = g7.j_2.d(h6.b_2.a(signInResult.z));
        }
        boolean successful = task.o();
        boolean isTrue = true;
        if (successful) {
            try {
                GoogleSignInAccount resultAccount = (GoogleSignInAccount) task.l(ApiException.class);
                // An account without an id token is treated as a failed sign-in.
                if ((resultAccount == null ? null : resultAccount.B) == null) {
                    throw new ApiException(Status.G);
                }
                String idToken = resultAccount.B;
                r5.j_2.c(idToken);
                f9.j_2 credential = new f9.j_2(idToken, null);
                f9.g_2 currentUser = activity.getFirebaseAuth().f;
                // With a current user and the condition met, the Google credential goes through
                // signInWithCredential. Otherwise it signs in directly, with kind 6 handling
                // success and kind 7 handling failure.
                if (currentUser == null || !ru.mellerex.foodie.R() ? false : isTrue) {
                    activity.signInWithCredential(credential, resultAccount.D);
                } else {
                    g7.g_2<f9.d_2> signInTask = activity.getFirebaseAuth().d(credential);
                    MainActivityCallbacks onSuccess = new MainActivityCallbacks(activity, 6);
                    q_2 pendingTask = (q_2) signInTask;
                    Objects.requireNonNull(pendingTask);
                    Executor executor = g7.i_2.a;
                    pendingTask.f(executor, onSuccess);
                    pendingTask.d(executor, new MainActivityCallbacks(activity, 7));
                }
            } catch (ApiException caught) {
                activity.getErrorReporter().b(caught);
                activity.getUiModel().setDialogData(activity.createSignInErrorDialog());
            }
        } else {
            Exception error = task.j();
            if (error != null) {
                activity.getErrorReporter().b(error);
                if (error instanceof ApiException) {
                    apiException = (ApiException) error;
                    isNetworkError = apiException;
                }
                // Only an ApiException with status code 7 shows the generic error dialog.
                // Everything else, including a null error, shows the cancel dialog.
                isNetworkError = isNetworkError == null || apiException.z.A != 7 ? false : isTrue;
            }
            activity.getUiModel()
                    .setDialogData(r5.j_2.a(isNetworkError, Boolean.TRUE) ? activity.createSignInErrorDialog()
                            : new DialogData(activity.getString(R.string.sign_in_cancel_title),
                            activity.getString(R.string.sign_in_cancel_mess), null, null, null, null,
                            activity.getString(R.string.close_label), null, null, null, 956, null));
        }
    }

    /**
     * Every kind stores the same activity. The kind only steers which branch each callback method
     * takes.
     */
    public MainActivityCallbacks(MainActivity activity, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.activity = activity;
                break;
            case 2:
                this.activity = activity;
                break;
            case 3:
                this.activity = activity;
                break;
            case 4:
                this.activity = activity;
                break;
            case 5:
                this.activity = activity;
                break;
            case 6:
                this.activity = activity;
                break;
            case 7:
                this.activity = activity;
                break;
            case 8:
                this.activity = activity;
                break;
            case 9:
                this.activity = activity;
                break;
            case 10:
                this.activity = activity;
                break;
            case 11:
                this.activity = activity;
                break;
            case 12:
                this.activity = activity;
                break;
            case 13:
                this.activity = activity;
                break;
            case 14:
                this.activity = activity;
                break;
            default:
                this.activity = activity;
        }
    }

}
