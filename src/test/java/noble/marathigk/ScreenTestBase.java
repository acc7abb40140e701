package noble.marathigk;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

import noble.marathigk.db.UserProgressDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user does: starts HomeScreen through the launcher intent, lets background
 * tasks, interstitial delays and animations finish, and opens each screen the app starts.
 */
public abstract class ScreenTestBase {

    PausedExecutorService background;

    @Before
    public void freshProcess() throws Exception {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Robolectric keeps static fields between tests; a new app run starts without the helper.
        Field instance = UserProgressDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    HomeScreen startHome() {
        Intent launch = StartApp.launchIntent();
        return settle(Robolectric.buildActivity(HomeScreen.class, launch).setup().get());
    }

    <T extends Activity> T settle(T activity) {
        do {
            background.runAll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } while (background.hasQueuedTasks());
        return activity;
    }

    /** Opens the screen that from started last, and checks that it is the expected one. */
    <T extends Activity> T next(Activity from, Class<T> expected) {
        settle(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return settle(Robolectric.buildActivity(expected, intent).setup().get());
    }

    /** Taps the row at position in the list with that id. */
    <T extends Activity> T tapRow(T activity, int listId, int position) {
        row(activity, listId, position).findViewById(R.id.constrain_item).performClick();
        return settle(activity);
    }

    /** The row at position in the list with that id, scrolled into view. */
    View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not shown", row);
        return row;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The name of the drawable resource that drawable was made from, or "" for none. */
    static String drawableName(View view, Drawable drawable) {
        int id = drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
        return id == 0 ? "" : view.getResources().getResourceEntryName(id);
    }

    static String image(View root, int id) {
        ImageView view = root.findViewById(id);
        return drawableName(view, view.getDrawable());
    }

    static String image(Activity activity, int id) {
        return image(activity.getWindow().getDecorView(), id);
    }

    /** Puts a finger down on the centre of the view with that id and lifts it dx pixels aside. */
    <T extends Activity> T touch(T activity, int id, float dx) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x + dx, y, 0));
        return settle(activity);
    }

    /** Deletes rows from the app's installed copy of the content database. */
    static void deleteRows(Activity activity, String table, String where, String... args) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("noble_marathi_gkca_1.5.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.delete(table, where, args);
        db.close();
    }

    <T extends Activity> T click(T activity, int id) {
        activity.findViewById(id).performClick();
        return settle(activity);
    }
}
