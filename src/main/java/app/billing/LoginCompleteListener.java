/*
 * Once ad SDK initialization completes, marks ads as initialized on the activity and then runs its
 * ad check with the animate and forceRefresh flags captured at construction. The status argument
 * is ignored, and the flag is always set before checkAds is called.
 */
package app.billing;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ru.mellerex.foodie.MainActivity;

public final class LoginCompleteListener implements OnInitializationCompleteListener {

    public final MainActivity activity;
    public final boolean animate;
    public final boolean forceRefresh;

    public LoginCompleteListener(MainActivity activity, boolean animate, boolean forceRefresh) {
        this.activity = activity;
        this.animate = animate;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        boolean animate = this.animate;
        boolean forceRefresh = this.forceRefresh;
        this.activity.setAdsInitialized(true);
        this.activity.checkAds(animate, forceRefresh);
    }

}
