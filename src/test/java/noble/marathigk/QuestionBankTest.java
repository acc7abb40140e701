/*
 * Robolectric tests of the question bank: the home screen's bank button leads to a category list,
 * a list of question sets and a set screen showing one question at a time with its answer
 * coloured. They cover paging by next, prev, jump-to and swipe, the end-of-set dialog, and the
 * message for an empty set.
 */
package noble.marathigk;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest extends ScreenTestBase {

    /**
     * The set row is zero-based: openSet(0) opens the first set of the first category.
     */
    DescBank openSet(int set) {
        IndexScreen categories = next(click(startHome(), R.id.img_bank), IndexScreen.class);
        SubIndexScreen sets = next(tapRow(categories, R.id.recycler_index, 0), SubIndexScreen.class);
        return next(tapRow(sets, R.id.recycler_sub_index, set), DescBank.class);
    }

    /** The right option's text is green and the other three red. */
    static void assertAnswerGreen(Activity activity, int rightOption) {
        for (int option : new int[] {R.id.bank_txt_a, R.id.bank_txt_b, R.id.bank_txt_c, R.id.bank_txt_d}) {
            // Colours are read through the app's colour resources, so the check follows them
            // rather than fixed values.
            int color = activity.getResources().getColor(option == rightOption ? R.color.colorGreen : R.color.colorRed);
            assertEquals(color, ((TextView) activity.findViewById(option)).getCurrentTextColor());
        }
    }

    @Test
    public void questionShowsWithTheRightOptionGreen() {
        DescBank bank = openSet(0);
        assertEquals("संच 1", text(bank, R.id.txt_title));
        // The counter text is matched exactly, trailing colon and space included.
        assertEquals("प्रश्न 1 / 3: ", text(bank, R.id.bank_que_no));
        assertEquals("शिवाजी महाराजांचा जन्म कोणत्या किल्ल्यावर झाला?", text(bank, R.id.bank_txt_que));
        assertEquals("शिवनेरी", text(bank, R.id.bank_txt_a));
        assertAnswerGreen(bank, R.id.bank_txt_a);

        click(bank, R.id.next);
        assertEquals("प्रश्न 2 / 3: ", text(bank, R.id.bank_que_no));
        assertAnswerGreen(bank, R.id.bank_txt_b);
        // The first prev returns to question 1; the second is refused with a toast and the counter
        // stays.
        click(bank, R.id.prev);
        click(bank, R.id.prev);
        assertEquals("हा पहिला प्रश्न आहे", ShadowToast.getTextOfLatestToast());
        assertEquals("प्रश्न 1 / 3: ", text(bank, R.id.bank_que_no));
        bank.onBackPressed();
        next(bank, SubIndexScreen.class);
    }

    @Test
    public void jumpShowsTheTypedQuestionAndRefusesOthers() {
        DescBank bank = openSet(0);
        EditText jump = bank.findViewById(R.id.bank_et_jump_to);
        jump.setText("3");
        // IME_ACTION_DONE triggers the jump as the keyboard's done key would; settle runs what it
        // posted.
        jump.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(bank);
        assertEquals("प्रश्न 3 / 3: ", text(bank, R.id.bank_que_no));
        assertEquals("भारतीय राज्यघटना कधी लागू झाली?", text(bank, R.id.bank_txt_que));
        // A valid jump clears the field, leaving only its hint.
        assertEquals("", jump.getText().toString());
        assertEquals("प्रश्न क्रमांक निवडा", jump.getHint().toString());

        // Empty text, 4 (past the last of 3) and 0 (before the first) are each refused with a
        // toast, and the counter stays at 3.
        for (String typed : new String[] {"", "4", "0"}) {
            // Resetting first makes the toast read below come from this attempt, not the one
            // before.
            ShadowToast.reset();
            jump.setText(typed);
            jump.onEditorAction(EditorInfo.IME_ACTION_DONE);
            settle(bank);
            assertEquals("कृपया योग्य प्रश्न क्रमांक टाका", ShadowToast.getTextOfLatestToast());
            assertEquals("प्रश्न 3 / 3: ", text(bank, R.id.bank_que_no));
        }
    }

    @Test
    public void lastQuestionOffersTheNextSetWrappingToTheFirst() {
        DescBank bank = openSet(1);
        assertEquals("संच 2", text(bank, R.id.txt_title));
        // Three nexts on a 3-question set: the last opens the end dialog, whose restart button
        // here opens the following set; from set 2 that wraps to set 1.
        click(click(click(bank, R.id.next), R.id.next), R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_retest).performClick();
        DescBank first = next(bank, DescBank.class);
        assertEquals("संच 1", text(first, R.id.txt_title));
        assertEquals("प्रश्न 1 / 3: ", text(first, R.id.bank_que_no));

        click(click(click(first, R.id.next), R.id.next), R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_menu).performClick();
        SubIndexScreen sets = next(first, SubIndexScreen.class);
        // The menu button goes back to the set list, which holds both sets.
        assertEquals(2, ((android.widget.ListView) sets.findViewById(R.id.recycler_sub_index)).getCount());
    }

    @Test
    public void onlyATravellingFingerOnALoadedSetIsASwipe() {
        DescBank loaded = openSet(0);
        // A second screen built from the same intent and not settled, so its background load has
        // not run when the first touch arrives; that swipe, on the title, leaves question 1, and
        // touch() settles after it.
        DescBank bank = Robolectric.buildActivity(DescBank.class, loaded.getIntent()).setup().get();
        touch(bank, R.id.txt_title, -200);
        assertEquals("प्रश्न 1 / 3: ", text(bank, R.id.bank_que_no));
        // A 2-pixel drift is not a swipe, while 200 pixels to the left on the question pages
        // forward.
        touch(bank, R.id.bank_txt_que, -2);
        assertEquals("प्रश्न 1 / 3: ", text(bank, R.id.bank_que_no));
        touch(bank, R.id.bank_txt_que, -200);
        assertEquals("प्रश्न 2 / 3: ", text(bank, R.id.bank_que_no));
    }

    @Test
    public void aSetWithoutQuestionsSaysSo() {
        IndexScreen categories = next(click(startHome(), R.id.img_bank), IndexScreen.class);
        // Runs after the category list has opened, when the installed database file exists, and
        // before the set is opened, so that set loads no questions.
        deleteRows(categories, "gk_data", "cat_id = ?", "g1s1");
        SubIndexScreen sets = next(tapRow(categories, R.id.recycler_index, 0), SubIndexScreen.class);
        DescBank bank = next(tapRow(sets, R.id.recycler_sub_index, 0), DescBank.class);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals("प्रश्न उपलब्ध नाहीत", text(bank, R.id.txt_no_data));
    }
}
