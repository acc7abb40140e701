/*
 * Robolectric tests that drive BannerAdManager and InterstitialAdManager on one plain Activity.
 * They read the results through the ad bar's child count, the stored preference deadlines, started
 * activities and the progress bar. Each test works on a single screen, so banners from successive
 * opens pile up in the same fl_adsbar. The banner helper uses tag "test", so every key the config
 * derives starts with that tag.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

import noble.marathigk.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lock rules decide, from counters and deadlines in preferences, whether a screen shows its
 * banner (an ad view put into fl_adsbar) and whether a navigation goes through the interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    Activity screen;

    @Before
    public void screenWithAdBar() {
        // adsEnabled is static, so the value set here stays in place for later tests in the same
        // process.
        AdManager.adsEnabled = true;
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // This layout supplies both fl_adsbar and progress_bar, which the tests look up.
        screen.setContentView(R.layout.sub_index_screen);
    }

    static BannerConfig banner(String lock, int showTime, int lockTime, int clicks, int loads) {
        return new BannerConfig("test", true, "facebook", "test_banner", 2, lock, showTime, lockTime, clicks, loads);
    }

    /** Builds the screen's banner manager, as each screen does when it opens, and counts the banners shown. */
    int open(BannerConfig config) {
        new BannerAdManager(screen, config).showBanner();
        // The count is cumulative: it is how many banners all opens so far have added to this
        // screen's bar.
        return ((FrameLayout) screen.findViewById(R.id.fl_adsbar)).getChildCount();
    }

    long stored(String key) {
        return PreferenceManager.getDefaultSharedPreferences(screen).getLong(key, 0L);
    }

    void store(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putLong(key, value).commit();
    }

    @Test
    public void loadLockShowsEveryNthScreen() {
        // Load goal 2: the counts 0, 1, 1, 2 mean the second and fourth opens add a banner and the
        // first and third add none.
        BannerConfig config = banner("load", 0, 0, 0, 2);
        assertEquals(0, open(config));
        assertEquals(1, open(config));
        assertEquals(1, open(config));
        assertEquals(2, open(config));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fl_adsbar).getVisibility());
    }

    @Test
    public void timeLockShowsForItsWindowThenLocks() {
        BannerConfig config = banner("time", 10, 30, 0, 0);
        long now = System.currentTimeMillis();
        assertEquals(1, open(config));
        // Moving the show deadline into the past ends the show window. The next open adds no
        // banner and writes a lock deadline about lockTime (30) minutes ahead, which the assertion
        // checks with one minute of slack.
        store(config.showTimeKey, now - 1);
        assertEquals(1, open(config));
        long lockedUntil = stored(config.lockTimeKey);
        assertTrue(lockedUntil >= now + 29 * 60 * 1000);
        assertEquals(1, open(config));
        // An expired lock lets the banner show again and resets the stored deadline to 0.
        store(config.lockTimeKey, now - 1);
        assertEquals(2, open(config));
        assertEquals(0, stored(config.lockTimeKey));
    }

    @Test
    public void clickLockHidesTheBannerOnceTheGoalIsReached() {
        // Click goal 2: after one click the banner still shows on the next open. The second click
        // reaches the goal and sets a lock deadline in the future, so the third open adds nothing.
        BannerConfig config = banner("click", 0, 60, 2, 0);
        assertEquals(1, open(config));
        View ad = ((FrameLayout) screen.findViewById(R.id.fl_adsbar)).getChildAt(0);
        ad.performClick();
        assertEquals(2, open(config));
        ad.performClick();
        assertTrue(stored(config.lockTimeKey) > System.currentTimeMillis());
        assertEquals(2, open(config));
    }

    @Test
    public void unknownLockTypeHidesTheBanner() {
        assertEquals(0, open(banner("sometimes", 0, 0, 0, 0)));
    }

    @Test
    public void interstitialLoadLockAlternatesBetweenDirectAndThroughTheAd() {
        InterstitialConfig config = new InterstitialConfig("test", true, "inter", "facebook", "test_inter",
                "click", "load", 0, 0, 0, 2);
        ProgressBar progress = screen.findViewById(R.id.progress_bar);
        Intent target = new Intent(screen, Activity.class);

        // Without loadInterstitial, the target activity starts at once.
        new InterstitialAdManager(screen, config).showInterstitial(target, progress);
        assertNotNull(shadowOf(screen).getNextStartedActivity());

        InterstitialAdManager shown = new InterstitialAdManager(screen, config);
        // After a load the navigation waits: the progress bar shows and nothing starts until two
        // seconds of main-looper time pass. Then the bar hides and the target starts.
        shown.loadInterstitial();
        shown.showInterstitial(target, progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, progress.getVisibility());
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void malformedScreenValueGivesNoConfig() throws Exception {
        // parseAdConfig is private, so it is reached by reflection. A JSON value holding only
        // banner_tag gives null, and so does a value that is not JSON.
        Method parse = RemoteConfigLoader.class.getDeclaredMethod("parseAdConfig", String.class);
        parse.setAccessible(true);
        RemoteConfigLoader loader = new RemoteConfigLoader();
        assertNotNull(loader.getResultConfig());
        assertNull(parse.invoke(loader, "{\"banner_tag\":\"result\"}"));
        assertNull(parse.invoke(loader, "not json"));
    }
}
