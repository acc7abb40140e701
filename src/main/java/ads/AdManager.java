/*
 * Works like AdLauncher, except that the constructor builds and loads the banner and interstitial
 * at once, so the static adsEnabled flag must be set before any instance is made. The static
 * AdConfig fields hold one config per screen for activities to share; the loader's getters produce
 * values of this type. Interstitials can be tied to leaving the screen (launchOnBack, whenShow
 * "back") or to a tap (launchOnClick, whenShow "click"). When the config does not match, the
 * intent starts and the activity finishes at once.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

public class AdManager {

    private Activity activity;

    private BannerConfig bannerConfig;

    private InterstitialConfig interstitialConfig;

    private BannerAdManager bannerManager;

    private InterstitialAdManager interstitialManager;

    /**
     * Global switch read on every call rather than cached, so changing it after construction
     * changes which managers the lifecycle methods try to reach.
     */
    public static boolean adsEnabled;

    public static AdConfig gyanIndexConfig, gyanSubIndexConfig, gyanDescConfig;

    public static AdConfig bankIndexConfig, bankSubIndexConfig, bankDescConfig;

    public static AdConfig caIndexConfig, caSubIndexConfig, caDescConfig;

    public static AdConfig examIndexConfig, examDescConfig, resultConfig;

    public AdManager(Activity activity, AdConfig config) {
        this.activity = activity;
        bannerConfig = config.banner;
        interstitialConfig = config.interstitial;
        initialize();
    }

    /**
     * Creating a manager runs its lock checks, which may update stored counters, so each
     * construction counts as one screen load.
     */
    private void initialize() {
        if (adsEnabled) {
            if (bannerConfig.enabled) {
                bannerManager = new BannerAdManager(activity, bannerConfig);
                showBanner();
            }
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter")) {
                interstitialManager = new InterstitialAdManager(activity, interstitialConfig);
                showInterstitial();
            }
        }
    }

    public void showBanner() {
        if (bannerConfig.enabled) {
            // BannerAdManager.showBanner logs the request once the lock rules let it show.
            bannerManager.showBanner();
        }
    }

    public void launchOnBack(Intent intent, ProgressBar progressBar) {
        if (adsEnabled && interstitialConfig.enabled &&
                interstitialConfig.whenShow.equals("back")) {
            switch (interstitialConfig.adType) {
                case "inter":
                    interstitialManager.showInterstitial(intent, progressBar);
                    return;
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }


    public void showInterstitial() {
        if (interstitialConfig.enabled)
            interstitialManager.loadInterstitial();
    }


    /**
     * Mirror of launchOnBack for the click timing; the interstitial manager launches the intent
     * after the ad is closed.
     */
    public void launchOnClick(Intent intent, ProgressBar progressBar) {
        if (adsEnabled && interstitialConfig.enabled &&
                interstitialConfig.whenShow.equals("click")) {
            switch (interstitialConfig.adType) {
                case "inter":
                    interstitialManager.showInterstitial(intent, progressBar);
                    return;
            }
        }
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * These repeat the conditions used by initialize, which is how they reach only managers that
     * were built.
     */
    public void onStart() {
        if (adsEnabled) {
            if (bannerConfig.enabled)
                bannerManager.onStart();
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter"))
                interstitialManager.onStart();
        }
    }

    public void onResume() {
        if (adsEnabled) {
            if (bannerConfig.enabled)
                bannerManager.onResume();
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter"))
                interstitialManager.onResume();
        }
    }

    public void onStop() {
        if (adsEnabled) {
            if (bannerConfig.enabled)
                bannerManager.onDestroy();
            if (interstitialConfig.enabled && interstitialConfig.adType.equals("inter"))
                interstitialManager.onDestroy();
        }
    }

}
