/*
 * Robolectric tests of the notes path, from the home screen's notes button through a category list
 * and a note list to a note screen that pages by next, prev and swipe. Each step goes through
 * ScreenTestBase.next(), which fails unless the screen being left started the expected activity.
 * Bookmarks set on a note show as flags in list screens built later.
 */
package noble.marathigk;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GyanNotesTest extends ScreenTestBase {

    /**
     * Tapping row 0 twice reaches the first note of the first category; the tests that start on a
     * note share it.
     */
    DescGyan openFirstNote() {
        IndexScreen index = next(click(startHome(), R.id.img_gyan), IndexScreen.class);
        SubIndexScreen notes = next(tapRow(index, R.id.recycler_index, 0), SubIndexScreen.class);
        return next(tapRow(notes, R.id.recycler_sub_index, 0), DescGyan.class);
    }

    @Test
    public void noteOpensFromHomeAndASwipePagesOn() {
        HomeScreen home = startHome();
        // performClick instead of click() leaves the screen unsettled, so the progress bar can be
        // seen before the background load finishes and next() opens the index.
        home.findViewById(R.id.img_gyan).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.progress_bar).getVisibility());
        IndexScreen index = next(home, IndexScreen.class);
        assertEquals("भूगोल", text(row(index, R.id.recycler_index, 1), R.id.txt_lv));
        assertEquals("img_bhugol", image(row(index, R.id.recycler_index, 1), R.id.img_lv));
        SubIndexScreen notes = next(tapRow(index, R.id.recycler_index, 0), SubIndexScreen.class);
        assertEquals("इतिहास", text(notes, R.id.txt_title));
        assertEquals("img_itihas", image(notes, R.id.img_title));
        assertEquals("संयुक्त महाराष्ट्र चळवळ", text(row(notes, R.id.recycler_sub_index, 2), R.id.txt_lv));
        // The number column is one-based: row 2 shows 3.
        assertEquals("3", text(row(notes, R.id.recycler_sub_index, 2), R.id.txt_no_lv));

        DescGyan note = next(tapRow(notes, R.id.recycler_sub_index, 0), DescGyan.class);
        assertEquals("शिवनेरी किल्ला", text(note, R.id.txt_title));
        assertTrue(text(note, R.id.gyan_text).contains("19 फेब्रुवारी 1630"));
        // The finger goes down at x 300 and comes up at x 100 ten ms later, a 200-pixel drag to
        // the left, which pages forward; settle lets the page change finish before the new title
        // is read.
        note.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
        note.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 210, 0));
        settle(note);
        assertEquals("भारतीय स्वातंत्र्य", text(note, R.id.txt_title));
        assertTrue(text(note, R.id.gyan_text).contains("15 ऑगस्ट 1947"));
    }

    @Test
    public void bookmarkIsFlaggedInBothListsUntilRemoved() {
        DescGyan note = openFirstNote();
        // Paging once first puts the bookmark on the second note, so the flags checked below land
        // on row 1 and not on row 0.
        click(note, R.id.next);
        click(note, R.id.fav);
        assertEquals("बुकमार्क केले", ShadowToast.getTextOfLatestToast());
        // The icon is small_bookmark0 while bookmarked and small_bookmark1 after removal, as the
        // end of this test checks.
        assertEquals("small_bookmark0", image(note, R.id.fav));

        note.onBackPressed();
        SubIndexScreen notes = next(note, SubIndexScreen.class);
        assertEquals(View.GONE, row(notes, R.id.recycler_sub_index, 0).findViewById(R.id.category_book_flg).getVisibility());
        assertEquals(View.VISIBLE, row(notes, R.id.recycler_sub_index, 1).findViewById(R.id.category_book_flg).getVisibility());
        assertEquals("2", text(row(notes, R.id.recycler_sub_index, 1), R.id.txt_no_lv));

        notes.onBackPressed();
        IndexScreen index = next(notes, IndexScreen.class);
        // The category holding a bookmarked note is flagged in the category list; the other is
        // not.
        assertEquals(View.VISIBLE, row(index, R.id.recycler_index, 0).findViewById(R.id.category_book_flg).getVisibility());
        assertEquals(View.GONE, row(index, R.id.recycler_index, 1).findViewById(R.id.category_book_flg).getVisibility());

        // A note screen built fresh for the same note still shows the bookmark, so the state
        // outlives the screen that set it.
        note = next(tapRow(next(tapRow(index, R.id.recycler_index, 0), SubIndexScreen.class),
                R.id.recycler_sub_index, 1), DescGyan.class);
        assertEquals("small_bookmark0", image(note, R.id.fav));
        click(note, R.id.fav);
        assertEquals("बुकमार्क काढले", ShadowToast.getTextOfLatestToast());
        assertEquals("small_bookmark1", image(note, R.id.fav));
    }

    @Test
    public void firstPageRefusesPrevAndLastPageOffersRestartOrList() {
        DescGyan note = openFirstNote();
        // Prev on the first note gives a toast and leaves the title as it was.
        click(note, R.id.prev);
        assertEquals("हा पहिला लेख आहे", ShadowToast.getTextOfLatestToast());
        assertEquals("शिवनेरी किल्ला", text(note, R.id.txt_title));

        // Two nexts reach the third and last note; the third next stays on it and opens the end
        // dialog instead.
        click(click(click(note, R.id.next), R.id.next), R.id.next);
        assertEquals("संयुक्त महाराष्ट्र चळवळ", text(note, R.id.txt_title));
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        end.findViewById(R.id.dialog_txt_retest).performClick();
        DescGyan again = next(settle(note), DescGyan.class);
        assertEquals("शिवनेरी किल्ला", text(again, R.id.txt_title));

        click(click(click(again, R.id.next), R.id.next), R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_menu).performClick();
        SubIndexScreen list = next(settle(again), SubIndexScreen.class);
        assertEquals("इतिहास", text(list, R.id.txt_title));
        list.onBackPressed();
        IndexScreen index = next(list, IndexScreen.class);
        index.onBackPressed();
        next(index, HomeScreen.class);
    }

    @Test
    public void aTapThatDriftsAPixelStillBookmarks() {
        // With dx of 1, lifting the finger one pixel aside still counts as a tap on the bookmark
        // button, and the note does not page.
        DescGyan note = touch(openFirstNote(), R.id.fav, 1);
        assertEquals("बुकमार्क केले", ShadowToast.getTextOfLatestToast());
        assertEquals("शिवनेरी किल्ला", text(note, R.id.txt_title));
    }
}
