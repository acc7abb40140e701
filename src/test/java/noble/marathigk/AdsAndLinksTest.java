/*
 * Runs the app from its home screen through ScreenTestBase helpers. It checks that a list screen
 * shows its banner and sends row taps through the interstitial, and that the rate and more-apps
 * buttons open store links only while a network is up.
 */
package noble.marathigk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLinksTest extends ScreenTestBase {

    @Test
    public void screenShowsItsBannerAndATapGoesThroughTheInterstitial() {
        IndexScreen index = next(click(startHome(), R.id.img_gyan), IndexScreen.class);
        FrameLayout bar = index.findViewById(R.id.fl_adsbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("AdView", bar.getChildAt(0).getClass().getSimpleName());
        // The expected height casts the density to an int before multiplying by 2. With density
        // 1.5 that gives 1 * 2 = 2 pixels.
        assertEquals(2 * (int) index.getResources().getDisplayMetrics().density,
                index.findViewById(R.id.ll_divider_bottom).getLayoutParams().height);

        row(index, R.id.recycler_index, 0).findViewById(R.id.constrain_item).performClick();
        assertEquals(View.VISIBLE, index.findViewById(R.id.progress_bar).getVisibility());
        // Nothing has started yet: the tap waits behind the progress bar before SubIndexScreen
        // opens.
        assertNull(shadowOf(index).getNextStartedActivity());
        next(index, SubIndexScreen.class);
    }

    @Test
    public void rateAndMoreAppsOpenTheStoreOnlineAndToastOffline() {
        HomeScreen home = startHome();
        click(home, R.id.img_rate);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=noble.marathigk", rate.getDataString());
        click(home, R.id.img_moreapp);
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(home).getNextStartedActivity().getDataString());

        // With a null active network there is no connection, so each button only shows a toast and
        // starts nothing.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int button : new int[] {R.id.img_rate, R.id.img_moreapp}) {
            // Toasts are cleared each round so the text read back comes from this click.
            ShadowToast.reset();
            click(home, button);
            assertEquals("इंटरनेट कनेक्शन उपलब्ध नाही", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }
}
