package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import noble.marathigk.R;

/**
 * Decides once per construction whether this screen shows a banner. The decision uses counters and
 * deadlines kept in default shared preferences under tag-based keys.
 */
public class BannerAdManager {

    private Activity activity;

    private BannerConfig bannerConfig;

    private FirebaseAnalytics analytics;

    private FacebookAds facebookAds;

    private boolean enabled;

    private FrameLayout adBar;

    private LinearLayout dividerBottom;

    /**
     * Order matters: timestamps are seeded before shouldShowBanner reads them, and setupBanner
     * needs enabled to be set.
     */
    public BannerAdManager(Activity activity, BannerConfig bannerConfig) {
        this.activity = activity;
        this.bannerConfig = bannerConfig;
        analytics = FirebaseAnalytics.getInstance(activity);
        initTimestamps();
        enabled = shouldShowBanner();
        setupBanner();
    }

    /**
     * Example: minutes = 5 gives now + 300000 ms.
     */
    private long minutesFromNow(long minutes) {
        return System.currentTimeMillis() + minutes * (60 * 1000);
    }

    private long getStoredTime(String key) {
        return loadLong(activity, key, 0L);
    }

    private static void saveLong(Context context, String key, long timeInNumber) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, timeInNumber);
        // commit writes synchronously before returning.
        editor.commit();
    }

    private static long loadLong(Context context, String key, long defaultValue) {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getLong(key, defaultValue);
    }

    private void findViews() {
        adBar = activity.findViewById(R.id.fl_adsbar);
        dividerBottom = activity.findViewById(R.id.ll_divider_bottom);
    }

    /*
        If neither show time nor lock time is stored yet and a show time is configured,
        assign end time in Shared pref for banner ads show time
        and reset the Shared pref banner ads lock time to 0.
     */
    private void initTimestamps() {
        long showTime = loadLong(activity, bannerConfig.showTimeKey, 0L);
        long lockTime = loadLong(activity, bannerConfig.lockTimeKey, 0L);
        // Seeds a show deadline only while both keys are 0. Example: showTime 10 stores now +
        // 600000 ms.
        if (showTime == 0L && lockTime == 0L) {
            if (bannerConfig.showTime > 0) {
                long endTime = minutesFromNow(bannerConfig.showTime);
                saveLong(activity, bannerConfig.showTimeKey, endTime);
                saveLong(activity, bannerConfig.lockTimeKey, 0L);
            }
        }
    }

    /*
        if banner enabled or not
        type of lock use - non, load, time, click
        If non then banner ads always shown
        */
    private boolean shouldShowBanner() {
        if (!bannerConfig.enabled)
            return false;
        if (bannerConfig.lockType.equals("non"))
            return true;
        if (bannerConfig.lockType.equals("load"))
            return checkLoadCounter();
        else if (bannerConfig.lockType.equals("time"))
            return checkTimeWindow();
        else if (bannerConfig.lockType.equals("click"))
            return checkClickCounter();
        // Any unrecognised lockType hides the banner.
        return false;
    }

    /*
        If click counter is zero then shown ads
        else if locktime >= current time, reset shared pref click counter to 0 and return false
        else reset shared pref locktime to 0 and check click counter is < banner click counter goal
            if clickcounter value < click counter goal then return true else false
     */
    private boolean checkClickCounter() {
        // A click goal of 0 turns click locking off.
        if (bannerConfig.clickCounter == 0) {
            return true;
        } else {
            long cTime = System.currentTimeMillis();
            long lTime = getStoredTime(bannerConfig.lockTimeKey);
            // While the lock deadline set by FacebookAds.handleBannerClick is still ahead, the
            // banner stays hidden.
            if (lTime >= cTime) {
                saveLong(activity, bannerConfig.clickCounterKey, 0L);
                return false;
            } else {
                // The lock has expired or was never set. Clearing it keeps later checks reading 0.
                saveLong(activity, bannerConfig.lockTimeKey, 0L);
                long count = loadLong(activity, bannerConfig.clickCounterKey, 0L);
                // FacebookAds raises this count on each banner click and resets it to 0 when it
                // reaches the goal.
                return (count < bannerConfig.clickCounter);
            }
        }
    }

    /*
        If banner load counter is zero then return true
        else check banner counter is < banner load counter goal
            if counter < counter goal then increment counter value and return false
            else reset shared pref counter to 1 and return true
     */
    private boolean checkLoadCounter() {
        if (bannerConfig.loadCounter == 0) {
            return true;
        } else {
            // A missing counter starts at 1. Example with goal 3: stored 1 hides and saves 2,
            // stored 2 hides and saves 3, stored 3 shows and saves 1. That gives one banner in
            // every three constructions.
            long counter = loadLong(activity, bannerConfig.loadCounterKey, 1L);
            if (counter < bannerConfig.loadCounter) {
                saveLong(activity, bannerConfig.loadCounterKey, (counter + 1L));
                return false;
            } else {
                saveLong(activity, bannerConfig.loadCounterKey, 1L);
                return true;
            }
        }
    }

    /*
        If showTime or locktime is zero then shread pref showtime reset to 0
        else current timein milli second, shared pref showtime and shread pref locktime assign to variable
            if locktime zero then check showtime < cTime then assign shared pref locktime current time in milli + locktime in milli and shared pref showtime rest to 0 and return false
            else if showtime not zero return true as show banner Ads
            else if locktime (that mean end of locktime) >= current time then shared pref showtime rest to 0 and return false
            else assign shared pref showtime current time in milli + showtime in milli
        finally assign shared pref locktime value to 0
        then return true
     */
    private boolean checkTimeWindow() {
        // A zero show or lock duration turns time locking off. The show key is cleared and the
        // banner is shown.
        if (bannerConfig.showTime == 0 || bannerConfig.lockTime == 0) {
            saveLong(activity, bannerConfig.showTimeKey, 0L);
        } else {
            long cTime = System.currentTimeMillis();
            long sTime = getStoredTime(bannerConfig.showTimeKey);
            long lTime = getStoredTime(bannerConfig.lockTimeKey);
            // A lock of 0 means the show phase. Once the show deadline passes, a lock deadline of
            // lockTime minutes is stored and the banner is hidden. If both deadlines are stored,
            // the banner shows. A lock still ahead hides it, and an expired lock starts a new show
            // window.
            if (lTime == 0L) {
                if (sTime < cTime) {
                    saveLong(activity, bannerConfig.lockTimeKey, minutesFromNow(bannerConfig.lockTime));
                    saveLong(activity, bannerConfig.showTimeKey, 0L);
                    return false;
                }
            } else if (sTime != 0L) return true;
            else if (lTime >= cTime) {
                // Lock still running: the show key is cleared so the expired-lock branch can start
                // a fresh window later.
                saveLong(activity, bannerConfig.showTimeKey, 0L);
                return false;
            } else saveLong(activity, bannerConfig.showTimeKey, minutesFromNow(bannerConfig.showTime));
        }
        // Reached only when showing. Clearing the lock keeps the next check in the show phase.
        // Example: showTime 10 and lockTime 30 give 10 minutes of banners, then 30 minutes
        // without, repeating.
        saveLong(activity, bannerConfig.lockTimeKey, 0L);
        return true;
    }

    private void setupBanner() {
        findViews();
        if (enabled) {
            // Only "facebook" builds an ad object. For any other network facebookAds stays null,
            // and the later switches match no case.
            switch (bannerConfig.adsNetwork) {
                case "facebook":
                    facebookAds = new FacebookAds(activity, adBar, dividerBottom, bannerConfig);
            }
        }
    }

    public void showBanner() {
        if (enabled) {
            AnalyticsLogger.logBannerRequest(analytics, bannerConfig.tag);
            switch (bannerConfig.adsNetwork) {
                case "facebook":
                    facebookAds.loadBanner();
            }
        }
    }

    public void onStart() {
        if (enabled) {
            switch (bannerConfig.adsNetwork) {
                case "facebook":
            }
        }
    }

    public void onResume() {
        if (enabled) {
            switch (bannerConfig.adsNetwork) {
                case "facebook":
                    break;
            }
        }
    }

    public void onDestroy() {
        if (enabled) {
            switch (bannerConfig.adsNetwork) {
                case "facebook":
                    facebookAds.destroyAds();
            }
        }
    }
}
