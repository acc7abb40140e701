/*
 * Checks that the launcher intent names HomeScreen and that the home screen shows each of its six
 * image buttons with the expected drawable.
 */
package noble.marathigk;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends ScreenTestBase {

    @Test
    public void launcherOpensHomeScreenWithItsSixButtons() {
        // Goes through StartApp.launchIntent, so a change of the launcher activity fails here.
        assertEquals(HomeScreen.class.getName(), StartApp.launchIntent().getComponent().getClassName());
        HomeScreen home = startHome();
        int[] buttons = {R.id.img_gyan, R.id.img_bank, R.id.img_ca, R.id.img_exam, R.id.img_rate, R.id.img_moreapp};
        String[] images = {"home_gyan", "home_bank", "home_ca", "home_exam", "home_rate", "home_moreapp"};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(View.VISIBLE, home.findViewById(buttons[i]).getVisibility());
            assertEquals(images[i], image(home, buttons[i]));
        }
    }
}
