/*
 * Decides once per construction whether an interstitial may appear on this screen. It uses one of
 * four lock types kept in default SharedPreferences under the config's keys, then routes load,
 * show and lifecycle calls to the Facebook wrapper. The constructor seeds the time window,
 * evaluates the lock and stores the answer in enabled. The decision is therefore fixed for the
 * object's life, while stored counters advance once per construction. When disabled,
 * showInterstitial navigates directly.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ProgressBar;

public class InterstitialAdManager {

    private Activity activity;

    private InterstitialConfig interstitialConfig;

    private FacebookAds facebookAds;

    private boolean enabled;

    public InterstitialAdManager(Activity activity, InterstitialConfig interstitialConfig) {
        this.activity = activity;
        this.interstitialConfig = interstitialConfig;
        // Seeding must come before the lock check so that a first-run time window exists when
        // checkTimeWindow reads it.
        initTimestamps();
        enabled = shouldShowInterstitial();
        createFacebookAds();
    }

    /**
     * Example: 5 minutes at now = 1,000,000 gives 1,300,000. Inputs and result are written to the
     * error log under the config tag.
     */
    private long calculateEndTime(long minutes) {
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime + minutes * (60 * 1000);
        Log.e(interstitialConfig.tag, "currentTime = " + currentTime);
        Log.e(interstitialConfig.tag, "timeLap = " + minutes);
        Log.e(interstitialConfig.tag, "endTime = " + endTime);
        return endTime;
    }

    private long getStoredTime(String key) {
        return loadLong(activity, key, 0L);
    }

    private static void saveLong(Context context, String key, long timeInNumber) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, timeInNumber);
        editor.commit();
    }

    private static long loadLong(Context context, String key, long defaultValue) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defaultValue);
    }


    /**
     * Only the "facebook" network builds the wrapper; the public methods reach facebookAds only
     * under that same case.
     */
    private void createFacebookAds() {
        switch (interstitialConfig.adsNetwork) {
            case "facebook":
                facebookAds = new FacebookAds(activity, interstitialConfig);
        }
    }

    /**
     * Writes only when neither key has been stored (both read 0) and showTime is positive, opening
     * a show window of showTime minutes with no lock.
     */
    private void initTimestamps() {
        long showTime = loadLong(activity, interstitialConfig.showTimeKey, 0L);
        long lockTime = loadLong(activity, interstitialConfig.lockTimeKey, 0L);
        if (showTime == 0L && lockTime == 0L) {
            if (interstitialConfig.showTime > 0) {
                long endTime = calculateEndTime(interstitialConfig.showTime);
                saveLong(activity, interstitialConfig.showTimeKey, endTime);
                saveLong(activity, interstitialConfig.lockTimeKey, 0L);
            }
        }
    }

    /**
     * A disabled config gives false, "non" gives true, and an unrecognized lock type gives false;
     * the load, time and click checks may write preferences.
     */
    private boolean shouldShowInterstitial() {
        if (!interstitialConfig.enabled)
            return false;
        if (interstitialConfig.lockType.equals("non"))
            return true;
        if (interstitialConfig.lockType.equals("load"))
            return checkLoadCounter();
        else if (interstitialConfig.lockType.equals("time"))
            return checkTimeWindow();
        else if (interstitialConfig.lockType.equals("click"))
            return checkClickCounter();
        return false;
    }


    /**
     * A goal of 0 turns the lock off. While the stored lock end is still ahead, the count is reset
     * and the ad hidden; otherwise it shows while the count is below the goal. The click handler
     * resets the count to 0 on reaching the goal and sets the lock end instead.
     */
    private boolean checkClickCounter() {
        if (interstitialConfig.clickCounter == 0) {
            return true;
        } else {
            long cTime = System.currentTimeMillis();
            long lTime = getStoredTime(interstitialConfig.lockTimeKey);
            if (lTime >= cTime) {
                saveLong(activity, interstitialConfig.clickCounterKey, 0L);
                return false;
            } else {
                long loadTime = loadLong(activity, interstitialConfig.clickCounterKey, 0L);
                int flag;
                if (loadTime < interstitialConfig.clickCounter) {
                    flag = -1;
                } else
                    flag = loadTime == interstitialConfig.clickCounter ? 0 : 1;
                return (loadTime < interstitialConfig.clickCounter);
            }
        }
    }

    /**
     * Counts loads, starting at 1 when unset. Goal 3: reads 1, stores 2, hides; reads 2, stores 3,
     * hides; reads 3, stores 1, shows, so one show per three loads. Goal 1 shows every time.
     */
    private boolean checkLoadCounter() {
        if (interstitialConfig.loadCounter == 0) {
            return true;
        } else {
            long counter = loadLong(activity, interstitialConfig.loadCounterKey, 1L);
            if (counter < interstitialConfig.loadCounter) {
                saveLong(activity, interstitialConfig.loadCounterKey, (counter + 1L));
                return false;
            } else {
                saveLong(activity, interstitialConfig.loadCounterKey, 1L);
                return true;
            }
        }
    }

    /**
     * Cycles between a show window and a lock window. Example with showTime 10 and lockTime 5:
     * loads inside the seeded ten-minute window show; the first load after it starts a five-minute
     * lock and hides; loads during the lock hide; the first load after the lock opens a new window
     * and shows. If either duration is 0, it always shows.
     */
    private boolean checkTimeWindow() {
        if (interstitialConfig.showTime == 0 || interstitialConfig.lockTime == 0) {
            saveLong(activity, interstitialConfig.showTimeKey, 0L);
        } else {
            long cTime = System.currentTimeMillis();
            long sTime = getStoredTime(interstitialConfig.showTimeKey);
            long lTime = getStoredTime(interstitialConfig.lockTimeKey);
            if (lTime == 0L) {
                if (sTime < cTime) {
                    long lockTime = calculateEndTime(interstitialConfig.lockTime);
                    saveLong(activity, interstitialConfig.lockTimeKey, lockTime);
                    saveLong(activity, interstitialConfig.showTimeKey, 0L);
                    return false;
                }
            } else if (sTime != 0L) return false;
            else if (lTime >= cTime) {
                saveLong(activity, interstitialConfig.showTimeKey, 0L);
                return false;
            } else {
                long showTime = calculateEndTime(interstitialConfig.showTime);
                saveLong(activity, interstitialConfig.showTimeKey, showTime);
            }
        }
        // Reached only when showing; clearing the lock sends the next call to the show-window
        // branch.
        saveLong(activity, interstitialConfig.lockTimeKey, 0L);
        return true;
    }

    public void loadInterstitial() {
        if (enabled) {
            switch (interstitialConfig.adsNetwork) {
                case "facebook":
                    facebookAds.loadInterstitial();
            }
        }
    }

    public void showInterstitial(Intent intent, ProgressBar progressBar) {
        if (enabled) {
            switch (interstitialConfig.adsNetwork) {
                case "facebook":
                    facebookAds.showInterstitial(intent, progressBar);
            }
        } else {
            activity.startActivity(intent);
            activity.finish();
        }
    }

    public void onStart() {
        if (enabled) {
            switch (interstitialConfig.adsNetwork) {
                case "facebook":
            }
        }
    }

    public void onResume() {
        if (enabled) {
            switch (interstitialConfig.adsNetwork) {
                case "facebook":
            }
        }
    }

    public void onDestroy() {
        if (enabled) {
            switch (interstitialConfig.adsNetwork) {
                case "facebook":
                    facebookAds.destroyAds();
            }
        }
    }
}
