package app.billing;

import ru.mellerex.foodie.MainActivity;

public final class SignOutOnCompleteListener implements g7.c_2 {

    public final MainActivity activity;
    public final boolean signOutOnComplete;

    public SignOutOnCompleteListener(boolean signOutOnComplete, MainActivity activity) {
        this.signOutOnComplete = signOutOnComplete;
        this.activity = activity;
    }

    @Override
    public final void b(g7.g_2 task) {
        boolean signOutOnComplete = this.signOutOnComplete;
        MainActivity activity = this.activity;
        int defaultCode = MainActivity.defaultCode;
        r5.j_2.f(activity, "this$0");
        r5.j_2.f(task, "it");
        // A sign-out through Firebase auth happens only when the flag is false, despite the flag's
        // name.
        if (!signOutOnComplete) {
            activity.getFirebaseAuth().e();
        }
    }

}
