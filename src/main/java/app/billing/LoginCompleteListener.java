package app.billing;

import ru.mellerex.foodie.MainActivity;

/**
 * Runs when ad initialization completes, then triggers the ad check.
 */
public final class LoginCompleteListener implements p5.c_2 {

    public final MainActivity activity;
    public final boolean animate;
    public final boolean forceRefresh;

    public LoginCompleteListener(MainActivity activity, boolean animate, boolean forceRefresh) {
        this.activity = activity;
        this.animate = animate;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void a(p5.b_2 status) {
        boolean animate = this.animate;
        boolean forceRefresh = this.forceRefresh;
        // The flag is set before checkAds, so the check sees ads as initialized.
        this.activity.adsLoaded = true;
        this.activity.checkAds(animate, forceRefresh);
    }

}
