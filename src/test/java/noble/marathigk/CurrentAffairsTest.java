/*
 * Walks the current-affairs screens from home: the category list, a category's sets, and the
 * question bank. It covers the bank's prev and next buttons, the end-of-set dialog, swipes and
 * back navigation. The tests rely on fixed content: the first category has two sets, and its first
 * set's questions sit under cat_id "c3s1".
 */
package noble.marathigk;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import noble.marathigk.affairsModule.AffairsBankScreen;
import noble.marathigk.affairsModule.AffairsIndexScreen;
import noble.marathigk.affairsModule.AffairsSubIndexScreen;
import noble.marathigk.db.Section;
import app.util.AppConstants;

import static noble.marathigk.QuestionBankTest.assertAnswerGreen;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurrentAffairsTest extends ScreenTestBase {

    AffairsSubIndexScreen openFirstCategory() {
        AffairsIndexScreen categories = next(click(startHome(), R.id.img_ca), AffairsIndexScreen.class);
        assertEquals("क्रीडा", text(row(categories, R.id.recycler_index, 0), R.id.txt_lv));
        assertEquals("राष्ट्रीय", text(row(categories, R.id.recycler_index, 2), R.id.txt_lv));
        // Every test below that needs the set list starts from the first category's screen
        // returned here.
        return next(tapRow(categories, R.id.recycler_index, 0), AffairsSubIndexScreen.class);
    }

    @Test
    public void affairsQuestionOpensFromHomeWithItsAnswerGreen() {
        AffairsSubIndexScreen sets = openFirstCategory();
        assertEquals("क्रीडा", text(sets, R.id.txt_title));
        // Each set row shows a label and, in a separate view, its number: row 1 is set 2.
        assertEquals("संच 2", text(row(sets, R.id.recycler_index, 1), R.id.txt_lv));
        assertEquals("2", text(row(sets, R.id.recycler_index, 1), R.id.txt_no_lv));

        AffairsBankScreen bank = next(tapRow(sets, R.id.recycler_index, 0), AffairsBankScreen.class);
        assertEquals("क्रीडा - संच 1", text(bank, R.id.txt_title));
        // The header counts from 1 out of the set's two questions.
        assertEquals("प्रश्न 1 / 2: ", text(bank, R.id.bank_que_no));
        assertEquals("क्रिकेट संघात किती खेळाडू असतात?", text(bank, R.id.bank_txt_que));
        assertAnswerGreen(bank, R.id.bank_txt_a);
        click(bank, R.id.prev);
        // Prev on the first question only shows a toast and stays on that question.
        assertEquals("हा पहिला प्रश्न आहे", ShadowToast.getTextOfLatestToast());
        click(bank, R.id.next);
        assertAnswerGreen(bank, R.id.bank_txt_b);

        bank.onBackPressed();
        sets = next(bank, AffairsSubIndexScreen.class);
        // Back from the bank returns to the same category's two sets, and two more backs reach
        // home.
        assertEquals(2, ((ListView) sets.findViewById(R.id.recycler_index)).getCount());
        sets.onBackPressed();
        AffairsIndexScreen categories = next(sets, AffairsIndexScreen.class);
        categories.onBackPressed();
        next(categories, HomeScreen.class);
    }

    @Test
    public void lastQuestionOffersTheNextSetWrappingToTheFirst() {
        AffairsBankScreen bank = next(tapRow(openFirstCategory(), R.id.recycler_index, 1), AffairsBankScreen.class);
        assertEquals("क्रीडा - संच 2", text(bank, R.id.txt_title));
        // Two nexts from question 1 of set 2 pass its last question and open the dialog. The
        // retest choice opens the next set, which wraps to set 1 because set 2 is the last.
        click(click(bank, R.id.next), R.id.next);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_retest).performClick();
        AffairsBankScreen first = next(bank, AffairsBankScreen.class);
        assertEquals("क्रीडा - संच 1", text(first, R.id.txt_title));

        click(click(first, R.id.next), R.id.next);
        // At the end of set 1 the menu choice goes back to the set list instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_menu).performClick();
        next(first, AffairsSubIndexScreen.class);
    }

    @Test
    public void onlyATravellingFingerOnALoadedSetIsASwipe() {
        AffairsBankScreen loaded = next(tapRow(openFirstCategory(), R.id.recycler_index, 0), AffairsBankScreen.class);
        // A second bank screen is built from the loaded screen's intent, and the drags below act
        // on it.
        AffairsBankScreen bank = Robolectric.buildActivity(AffairsBankScreen.class, loaded.getIntent()).setup().get();
        // A 200-pixel drag on the title and a 2-pixel drag on the question both keep question 1.
        // Only a 200-pixel drag on the question moves to question 2.
        touch(bank, R.id.txt_title, -200);
        assertEquals("प्रश्न 1 / 2: ", text(bank, R.id.bank_que_no));
        touch(bank, R.id.bank_txt_que, -2);
        assertEquals("प्रश्न 1 / 2: ", text(bank, R.id.bank_que_no));
        touch(bank, R.id.bank_txt_que, -200);
        assertEquals("प्रश्न 2 / 2: ", text(bank, R.id.bank_que_no));
    }

    @Test
    public void aSetWithoutQuestionsSaysSo() {
        AffairsSubIndexScreen sets = openFirstCategory();
        // Removing cat_id "c3s1" empties the first set, so opening it shows the no-data text.
        deleteRows(sets, "affairs_data", "cat_id = ?", "c3s1");
        AffairsBankScreen bank = next(tapRow(sets, R.id.recycler_index, 0), AffairsBankScreen.class);
        assertEquals(View.VISIBLE, bank.findViewById(R.id.txt_no_data).getVisibility());
        assertEquals("प्रश्न उपलब्ध नाहीत", text(bank, R.id.txt_no_data));
    }

    @Test
    public void theIndexScreenListsTheAffairsCategoriesToo() {
        startHome();
        // With the static section set to AFFAIRS, IndexScreen lists the affairs categories in its
        // own order. Row 0 here is the category that sat at row 2 on AffairsIndexScreen.
        AppConstants.currentSection = Section.AFFAIRS;
        IndexScreen index = settle(Robolectric.buildActivity(IndexScreen.class).setup().get());
        assertEquals("चालू घडामोडी अभ्यास", text(index, R.id.txt_title));
        assertEquals("राष्ट्रीय", text(row(index, R.id.recycler_index, 0), R.id.txt_lv));
    }
}
