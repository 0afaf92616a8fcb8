/*
 * Routes Play Billing, Firebase Auth, Play review and update, and Google sign-in results back to
 * MainActivity, choosing the branch from the kind number given at construction. A billing response
 * with a nonzero code goes to handleBillingError. A successful one updates the UiModel's billing
 * product pair or launches a coroutine on the IO dispatcher in the UiModel's viewModelScope. Auth
 * and sign-in outcomes log analytics events, record exceptions to Crashlytics or set a dialog on
 * the UiModel. onActivityResult turns a Google sign-in result intent into a Firebase credential
 * and, when it signs in directly, creates kind 6 and kind 7 instances to handle the task.
 */
package app.billing;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.ViewModelKt;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import ru.mellerex.foodie.MainActivity;
import ru.mellerex.foodie.R;
import ru.mellerex.foodie.data.DialogData;
import ru.mellerex.foodie.data.UiModel;

/**
 * Methods that several kinds share switch on kind; onPurchasesUpdated, onQueryPurchasesResponse
 * and onActivityResult ignore it and behave the same for every instance.
 */
public final class MainActivityCallbacks implements OnSuccessListener<Object>, OnFailureListener, PurchasesUpdatedListener,
        ActivityResultCallback<ActivityResult>, PurchasesResponseListener, SkuDetailsResponseListener,
        PurchaseHistoryResponseListener, com.google.android.play.core.tasks.OnSuccessListener<Object> {

    // Selects which of the callbacks this instance performs.
    public final int kind;
    /**
     * Activity whose UiModel, Firebase and Play services every branch uses; it is stored the same
     * way whatever the kind.
     */
    public final MainActivity activity;

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
        // Kind 11 fills the second slot of the billing products pair and then starts
        // SkuDetailsInappCoroutine; every other kind fills the first slot and starts nothing.
        switch (kind) {
            case 11: {
                MainActivity activity = this.activity;
                int responseCode = result.getResponseCode();
                // A code of 0 is BillingClient's OK; any other code is passed straight to
                // handleBillingError, and a null list on OK is reported as code 13.
                if (responseCode != 0) {
                    activity.handleBillingError(responseCode);
                } else if (list == null) {
                    activity.handleBillingError(13);
                } else {
                    // The pair is rebuilt rather than mutated, keeping the current first slot: (A,
                    // B) with a new list L becomes (A, copy of L).
                    activity.getUiModel()
                            .setBillingProducts(new Pair<>(activity.getUiModel().getBillingProducts().getFirst(), CollectionsKt.toList(list)));
                    // The coroutine runs on the IO dispatcher inside the UiModel's viewModelScope,
                    // so it is cancelled if that ViewModel is cleared.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(activity.getUiModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> new SkuDetailsInappCoroutine(activity).run(continuation));
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                int responseCode = result.getResponseCode();
                if (responseCode != 0) {
                    activity.handleBillingError(responseCode);
                } else if (list == null) {
                    activity.handleBillingError(13);
                } else {
                    // Mirror of kind 11 for the first slot: (A, B) with list L becomes (copy of L,
                    // B).
                    activity.getUiModel()
                            .setBillingProducts(new Pair<>(CollectionsKt.toList(list), activity.getUiModel().getBillingProducts().getSecond()));
                }
                return;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        int responseCode = result.getResponseCode();
        if (responseCode != 0) {
            activity.handleBillingError(responseCode);
        } else if (purchases != null) {
            activity.processPurchases(purchases);
        }
    }

    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> list) {
        switch (kind) {
            case 13: {
                MainActivity activity = this.activity;
                int responseCode = result.getResponseCode();
                if (responseCode != 0) {
                    activity.handleBillingError(responseCode);
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(activity.getUiModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> new RefreshInappCoroutine(activity).run(continuation));
                }
                return;
            }
            default: {
                MainActivity activity = this.activity;
                int responseCode = result.getResponseCode();
                if (responseCode != 0) {
                    activity.handleBillingError(responseCode);
                } else {
                    BuildersKt.launch(ViewModelKt.getViewModelScope(activity.getUiModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> new RefreshPurchasesCoroutine(activity).run(continuation));
                }
                return;
            }
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult status, List<Purchase> purchases) {
        MainActivity activity = this.activity;
        int responseCode = status.getResponseCode();
        if (responseCode != 0) {
            activity.handleBillingError(responseCode);
        } else {
            BuildersKt.launch(ViewModelKt.getViewModelScope(activity.getUiModel()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> new CheckPurchasesCoroutine(activity, purchases).run(continuation));
        }
    }

    @Override
    public void onSuccess(Object data) {
        switch (kind) {
            case 0: {
                MainActivity activity = this.activity;
                AuthResult authResult = (AuthResult) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics analytics = activity.analytics;
                // Reading analytics before it has been assigned throws
                // UninitializedPropertyAccessException instead of quietly skipping the event.
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                    throw null;
                }
                Bundle params = new Bundle();
                // Kinds 0 and 6 log the same sign_up event and differ only in the method
                // parameter: anonymous here, google in kind 6.
                params.putString("method", "anonymous");
                analytics.logEvent("sign_up", params);
                return;
            }
            case 2: {
                MainActivity activity = this.activity;
                ReviewInfo reviewInfo = (ReviewInfo) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Uses the ReviewInfo just obtained to start the review flow; the task this
                // returns is not observed.
                activity.getReviewManager().launchReviewFlow(activity, reviewInfo);
                return;
            }
            case 3: {
                MainActivity activity = this.activity;
                AppUpdateInfo updateInfo = (AppUpdateInfo) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The update flow starts only when both checks pass; 777 is the request code that
                // the result of the flow comes back under.
                if (updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(1)) {
                    activity.getAppUpdateManager().startUpdateFlowForResult(updateInfo, 1, activity, 777);
                }
                return;
            }
            case 6: {
                MainActivity activity = this.activity;
                AuthResult authResult = (AuthResult) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                FirebaseAnalytics analytics2 = activity.analytics;
                if (analytics2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analytics");
                    throw null;
                }
                Bundle params2 = new Bundle();
                params2.putString("method", "google");
                analytics2.logEvent("sign_up", params2);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Void result = (Void) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Kinds without a case here treat success as a bare completion and only ask the
                // UiModel to redraw by its marker.
                activity.getUiModel().redrawByMarker();
                return;
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Kind 1 and every kind without a case, kind 7 among them, record the exception and show
        // the generic sign-in error dialog; kind 5 first checks for an already-used credential.
        switch (kind) {
            case 1: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                FirebaseCrashlytics.getInstance().recordException(e);
                activity.getUiModel().setDialogData(activity.createSignInErrorDialog());
                return;
            }
            case 5: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                // alreadyInUse ends up TRUE only for a FirebaseAuthUserCollisionException whose
                // error code is ERROR_CREDENTIAL_ALREADY_IN_USE. Other collisions give FALSE and
                // non-collision errors give null.
                boolean isCollision = e instanceof FirebaseAuthUserCollisionException;
                Boolean noValue = null;
                FirebaseAuthException authException;
                if (isCollision) {
                    authException = (FirebaseAuthUserCollisionException) e;
                } else {
                    authException = null;
                }
                Boolean alreadyInUse = authException != null
                        ? Boolean.valueOf(Intrinsics.areEqual(authException.getErrorCode(), "ERROR_CREDENTIAL_ALREADY_IN_USE")) : noValue;
                UiModel model = activity.getUiModel();
                DialogData dialogData;
                // areEqual against Boolean.TRUE treats null and FALSE alike, so both take the
                // generic path that records to Crashlytics.
                if (Intrinsics.areEqual(alreadyInUse, Boolean.TRUE)) {
                    // This outcome gets its own link-failure dialog with only a close label and is
                    // not recorded to Crashlytics.
                    dialogData = new DialogData(activity.getString(R.string.link_fail_title),
                            activity.getString(R.string.link_fail_mess), null, null, null, null,
                            activity.getString(R.string.close_label), null, null, null);
                } else {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    dialogData = activity.createSignInErrorDialog();
                }
                model.setDialogData(dialogData);
                return;
            }
            default: {
                MainActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(e, "it");
                FirebaseCrashlytics.getInstance().recordException(e);
                activity.getUiModel().setDialogData(activity.createSignInErrorDialog());
                return;
            }
        }
    }

    @Override
    public void onActivityResult(ActivityResult data) {
        MainActivity activity = this.activity;
        ActivityResult activityResult = data;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intent intent = activityResult.getData();
        ApiException apiException = null;
        Object isNetworkError = null;
        GoogleSignInResult signInResult;
        // If there is no result intent, or no account in it, sign-in fails with
        // Status.RESULT_INTERNAL_ERROR or the status found in the intent.
        if (intent == null) {
            signInResult = new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
        } else {
            Status status = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount signedInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (signedInAccount == null) {
                signInResult = new GoogleSignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
            } else {
                signInResult = new GoogleSignInResult(signedInAccount, Status.RESULT_SUCCESS);
            }
        }
        GoogleSignInAccount account = signInResult.getSignInAccount();
        Task<GoogleSignInAccount> task;
        // Success needs both a success status and a non-null account; anything else becomes a
        // failed task carrying an ApiException built from the status.
        if (signInResult.getStatus().isSuccess() && account != null) {
            task = Tasks.forResult(account);
        } else {
            task = Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus()));
        }
        boolean successful = task.isSuccessful();
        boolean isTrue = true;
        if (successful) {
            try {
                GoogleSignInAccount resultAccount = task.getResult(ApiException.class);
                // An account without an ID token cannot yield a Firebase credential, so it is
                // turned into an ApiException and handled by the catch below like any other
                // sign-in failure.
                if ((resultAccount == null ? null : resultAccount.getIdToken()) == null) {
                    throw new ApiException(Status.RESULT_INTERNAL_ERROR);
                }
                String idToken = resultAccount.getIdToken();
                Intrinsics.checkNotNull(idToken);
                AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
                FirebaseUser currentUser = activity.getFirebaseAuth().getCurrentUser();
                // With an anonymous current user, the Google credential is linked through
                // signInWithCredential. Otherwise it signs in directly, with kind 6 handling
                // success and kind 7 handling failure.
                if (currentUser == null || !currentUser.isAnonymous() ? false : isTrue) {
                    activity.signInWithCredential(credential, resultAccount.getDisplayName());
                } else {
                    Task<AuthResult> signInTask = activity.getFirebaseAuth().signInWithCredential(credential);
                    // Kind 6 logs the google sign_up event on success. Kind 7 has no failure case
                    // of its own, so it records the error and shows the generic sign-in error
                    // dialog.
                    MainActivityCallbacks onSuccess = new MainActivityCallbacks(activity, 6);
                    Objects.requireNonNull(signInTask);
                    // Both listeners are delivered on the main thread.
                    Executor executor = TaskExecutors.MAIN_THREAD;
                    signInTask.addOnSuccessListener(executor, onSuccess);
                    signInTask.addOnFailureListener(executor, new MainActivityCallbacks(activity, 7));
                }
            } catch (ApiException caught) {
                FirebaseCrashlytics.getInstance().recordException(caught);
                activity.getUiModel().setDialogData(activity.createSignInErrorDialog());
            }
        } else {
            // isNetworkError becomes true only for an ApiException with status code 7, which shows
            // the generic error dialog. Any other failure, or a task without an exception, shows
            // the sign-in cancelled dialog.
            Exception error = task.getException();
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error);
                if (error instanceof ApiException) {
                    apiException = (ApiException) error;
                    isNetworkError = apiException;
                }
                // For a non-ApiException error isNetworkError is still null here, so the
                // short-circuit stops apiException from being dereferenced.
                isNetworkError = isNetworkError == null || apiException.getStatusCode() != 7 ? false : isTrue;
            }
            activity.getUiModel()
                    .setDialogData(Intrinsics.areEqual(isNetworkError, Boolean.TRUE) ? activity.createSignInErrorDialog()
                            : new DialogData(activity.getString(R.string.sign_in_cancel_title),
                            activity.getString(R.string.sign_in_cancel_mess), null, null, null, null,
                            activity.getString(R.string.close_label), null, null, null));
        }
    }

    /**
     * Every kind, including values outside 1 to 14, stores the same activity; kind only affects
     * which branch the callback methods take later.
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
