/*
 * Drives the ads for one activity from a per-screen AdConfig. The banner and interstitial managers
 * are created only when loadBanner or loadInterstitial is called, and only if the static
 * AdManager.adsEnabled switch and the matching config allow it. Navigation goes through
 * launchOnBack, which either hands the intent to the interstitial manager to launch after the ad,
 * or starts it and finishes the activity at once. The lifecycle methods forward to the managers,
 * so loadBanner must run before them whenever the banner config is enabled.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

public class AdLauncher {

    private Activity activity;

    private BannerConfig bannerConfig;

    private InterstitialConfig interstitialConfig;

    private BannerAdManager bannerManager;

    private InterstitialAdManager interstitialManager;


    public AdLauncher(Activity activity, AdConfig config) {
        this.activity = activity;
        bannerConfig = config.banner;
        interstitialConfig = config.interstitial;
    }

    /**
     * Builds the manager and requests the banner in one step; calling it again creates a fresh
     * manager, which re-runs the banner lock checks.
     */
    public void loadBanner() {
        if (AdManager.adsEnabled && bannerConfig.enabled) {
            bannerManager = new BannerAdManager(activity, bannerConfig);
            showBanner();
        }
    }

    public void launchOnBack(Intent intent, ProgressBar progressBar) {
        if (AdManager.adsEnabled && interstitialConfig.enabled &&
                interstitialConfig.whenShow.equals("back")) {
            switch (interstitialConfig.adType) {
                case "inter":
                    // Requires loadInterstitial to have run first, since that is the only place
                    // interstitialManager is assigned; the manager then starts the intent itself.
                    interstitialManager.showInterstitial(intent, progressBar);
                    return;
            }
        }
        // Any other timing or ad type navigates immediately.
        activity.startActivity(intent);
        activity.finish();
    }

    public void loadInterstitial() {
        if (AdManager.adsEnabled && interstitialConfig.enabled &&
                interstitialConfig.adType.equals("inter")) {
            interstitialManager = new InterstitialAdManager(activity, interstitialConfig);
            showInterstitial();
        }
    }

    public void showBanner() {
        if (bannerConfig.enabled) {
            // BannerAdManager.showBanner logs the request once the lock rules let it show.
            bannerManager.showBanner();
        }
    }

    public void showInterstitial() {
        if (interstitialConfig.enabled)
            interstitialManager.loadInterstitial();
    }

    public void onStart() {
        if (AdManager.adsEnabled) {
            if (bannerConfig.enabled)
                bannerManager.onStart();
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter")) {
                if (interstitialManager != null)
                    interstitialManager.onStart();
            }
        }
    }

    public void onResume() {
        if (AdManager.adsEnabled) {
            if (bannerConfig.enabled)
                bannerManager.onResume();
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter")) {
                if (interstitialManager != null)
                    interstitialManager.onResume();
            }
        }
    }

    public void onStop() {
        if (AdManager.adsEnabled) {
            if (bannerConfig.enabled)
                bannerManager.onDestroy();
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter")) {
                if (interstitialManager != null)
                    interstitialManager.onDestroy();
            }
        }
    }

}
