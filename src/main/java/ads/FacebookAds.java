/*
 * Wraps Audience Network banner and interstitial ads for one activity. Each constructor fills only
 * the fields for its own mode, so a banner instance must receive only banner calls and an
 * interstitial instance only interstitial calls. Ad clicks advance a per-config click counter in
 * default SharedPreferences. At the goal they write a lock end time that the managers' click
 * checks read on their next construction. showInterstitial saves the destination intent, which
 * starts at once when no ad is loaded, or else when the ad is dismissed.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;

import noble.marathigk.R;

public class FacebookAds {

    private Activity activity;

    /**
     * Destination saved by showInterstitial and started on dismissal; while null,
     * startPendingIntent does nothing.
     */
    private Intent intent = null;

    BannerConfig bannerConfig;

    InterstitialConfig interstitialConfig;

    private FrameLayout adContainer;

    private View dividerView;

    private AdView adView;

    private InterstitialAd interstitialAd;

    private RewardedVideoAd rewardedVideoAd;

    private String testDeviceId = "YOUR_TEST_DEVICE_ID";

    FacebookAds(Activity activity, FrameLayout adContainer, View dividerView, BannerConfig bannerConfig) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.dividerView = dividerView;
        this.bannerConfig = bannerConfig;
        AudienceNetworkAds.initialize(activity);
    }

    /**
     * Interstitial mode: bannerConfig, adContainer and dividerView stay null.
     */
    FacebookAds(Activity activity, InterstitialConfig interstitialConfig) {
        this.activity = activity;
        this.interstitialConfig = interstitialConfig;
        AudienceNetworkAds.initialize(activity);
    }

    /**
     * Scales dp by screen density; for example, 2 dp at density 3.0 gives 6 px, with the int cast
     * truncating any fraction.
     */
    private static int dpToPx(Activity activity, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                activity.getResources().getDisplayMetrics());
    }

    /**
     * Epoch millis the given number of minutes ahead; 30 gives now plus 1,800,000. The long
     * parameter keeps the product from overflowing int.
     */
    private long minutesFromNow(long minutes) {
        return System.currentTimeMillis() + minutes * (60 * 1000);
    }

    /**
     * commit writes synchronously, so the value is stored before the caller reads it back.
     */
    private static void saveLong(Context context, String key, long timeInNumber) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, timeInNumber);
        editor.commit();
    }

    /**
     * True only for an active, connected network; any exception while querying is logged and
     * counts as offline.
     */
    private boolean isNetworkAvailable(Activity activity) {
        boolean flag = false;
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            flag = info != null && info.isConnected();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    private static long loadLong(Context context, String key, long defaultValue) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defaultValue);
    }

    /**
     * Shows the ad bar and gives the divider dividerSize dp of height, anchored above the ad bar;
     * the divider's parent must be a RelativeLayout for these params to take effect.
     */
    private void showAdContainer() {
        adContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dpToPx(activity, bannerConfig.dividerSize));
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.fl_adsbar);
        dividerView.setLayoutParams(layoutParams);
    }

    private void startPendingIntent() {
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Example with clickCounter 3 and lockTime 10: clicks one and two store 1 and 2; click three
     * stores 3, then sets the lock end to now plus 10 minutes and resets the count to 0. With any
     * other lock type, or a goal of 0, clicks are not counted.
     */
    private void handleBannerClick() {
        Log.e("onFacebookBannerClick", "call");
        if (bannerConfig.lockType.equals("click")) {
            if (bannerConfig.clickCounter != 0) {
                long count = loadLong(activity, bannerConfig.clickCounterKey, 0L);
                if (count < bannerConfig.clickCounter) {
                    count = count + 1L;
                    Log.e("onFacebookBannerClick", " = " + count);
                    saveLong(activity, bannerConfig.clickCounterKey, count);
                    if (count == bannerConfig.clickCounter) {
                        long lockTime = minutesFromNow(bannerConfig.lockTime);
                        saveLong(activity, bannerConfig.lockTimeKey, lockTime);
                        saveLong(activity, bannerConfig.clickCounterKey, 0L);
                    }
                }
            }
        }
    }

    /**
     * Same counting as handleBannerClick, on the interstitial keys.
     */
    private void handleInterstitialClick() {
        if (interstitialConfig.lockType.equals("click")) {
            if (interstitialConfig.clickCounter != 0) {
                long count = loadLong(activity, interstitialConfig.clickCounterKey, 0L);
                if (count < interstitialConfig.clickCounter) {
                    count = count + 1L;
                    saveLong(activity, interstitialConfig.clickCounterKey, count);
                    if (count == interstitialConfig.clickCounter) {
                        long lockTime = minutesFromNow(interstitialConfig.lockTime);
                        saveLong(activity, interstitialConfig.lockTimeKey, lockTime);
                        saveLong(activity, interstitialConfig.clickCounterKey, 0L);
                    }
                }
            }
        }
    }


    /**
     * Skipped entirely when offline, leaving the ad bar as it was. The container is shown before
     * the load result arrives, and the test device is registered before each request.
     */
    void loadBanner() {
        if (isNetworkAvailable(activity)) {
            showAdContainer();
            AdSettings.addTestDevice(testDeviceId);
            adView = new AdView(activity, bannerConfig.adsId, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            com.facebook.ads.AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // The only callback acted on: clicks feed the banner click lock.
                    handleBannerClick();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            adView.setAdListener(adListener);
            adView.loadAd();
        }
    }

    void showInterstitial(final Intent intent, final ProgressBar progressBar) {
        this.intent = intent;
        // Null when loadInterstitial was skipped while offline, so this falls through to
        // navigating at once.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar stays visible for 2000 ms before the ad shows; the intent is
            // started later by the dismissal callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs the view change and the show on the UI thread whichever looper the
                    // Handler was built on.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    });
                }
            }, 2000);

        } else {
            startPendingIntent();
        }
    }

    /**
     * Does nothing when offline. Each call creates a new InterstitialAd and replaces the previous
     * reference.
     */
    void loadInterstitial() {
        if (isNetworkAvailable(activity)) {
            AdSettings.addTestDevice(testDeviceId);
            interstitialAd = new InterstitialAd(activity, interstitialConfig.adsId);
            interstitialAd.loadAd();
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Continues to the destination saved by showInterstitial and finishes this
                    // activity.
                    startPendingIntent();
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    handleInterstitialClick();
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            interstitialAd.setAdListener(adListener);
        }
    }

    /**
     * Each null check lets this run in either mode and before anything has loaded.
     */
    void destroyAds() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }
    }
}
