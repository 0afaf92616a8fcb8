/*
 * Once a Void task completes, signs the current Firebase user out only when the flag given at
 * construction is false. The task's outcome is never inspected, so a failed task still leads to
 * sign-out.
 */
package app.billing;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

import ru.mellerex.foodie.MainActivity;

public final class SignOutOnCompleteListener implements OnCompleteListener<Void> {

    public final MainActivity activity;
    public final boolean signOutOnComplete;

    public SignOutOnCompleteListener(boolean signOutOnComplete, MainActivity activity) {
        this.signOutOnComplete = signOutOnComplete;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        boolean signOutOnComplete = this.signOutOnComplete;
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        // The test is inverted: passing true skips the sign-out entirely.
        if (!signOutOnComplete) {
            activity.getFirebaseAuth().signOut();
        }
    }

}
