/*
 * Takes the GK exam (DescExam) and the current-affairs exam (AffairsExamScreen) from home through
 * the exam list, the answers and the result screen, and back again. Along the way it checks
 * colours, right and wrong counts, answers saved in UserProgressDatabase, and resuming or
 * restarting. In the fixed content the GK exams come first in the list, row 112 is the first
 * affairs exam, and each exam has three questions. Helpers read backgrounds by drawable name and
 * read texts from the latest dialog or the result screen.
 */
package noble.marathigk;

import android.app.Activity;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import noble.marathigk.affairsModule.AffairsExamScreen;
import noble.marathigk.db.UserProgressDatabase;
import noble.marathigk.model.AnsweredQuestion;
import noble.marathigk.model.McqQuestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest extends ScreenTestBase {

    IndexScreen examList() {
        return next(click(startHome(), R.id.img_exam), IndexScreen.class);
    }

    /** Taps the exam's row and answers its first dialog: start, resume (retest) or restart (menu). */
    <T extends Activity> T open(IndexScreen list, int row, Class<T> screen, int choice) {
        T exam = next(tapRow(list, R.id.recycler_index, row), screen);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return settle(exam);
    }

    static String background(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Gives the drawable's name, such as "draw_green" for a right answer or "draw_red" for a
        // wrong one.
        return drawableName(view, view.getBackground());
    }

    static String dialogText(int id) {
        // Reads from the latest dialog's decor view, so it sees whichever dialog opened last.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    static String result(ResultScreen result) {
        return text(result, R.id.dialog_txt_text);
    }

    @Test
    public void gkExamRunsFromHomeToItsResult() {
        IndexScreen list = examList();
        assertEquals("सराव परीक्षा 1", text(row(list, R.id.recycler_index, 0), R.id.txt_lv));
        DescExam exam = next(tapRow(list, R.id.recycler_index, 0), DescExam.class);
        // A first visit offers to start through the same retest button that later resumes an exam.
        assertEquals("परीक्षा सुरू करा", dialogText(R.id.dialog_txt_retest));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_retest).performClick();
        settle(exam);
        assertEquals("सराव परीक्षा 1", text(exam, R.id.txt_title));
        assertEquals("प्रश्न 1 / 3", text(exam, R.id.desc_no));

        // Option A is right on question 1, so A turns green, the right count becomes 1 and the
        // other options stop taking clicks.
        click(exam, R.id.desc_opt_a);
        assertEquals("draw_green", background(exam, R.id.desc_opt_a));
        assertEquals("1", text(exam, R.id.desc_txt_right));
        assertFalse(exam.findViewById(R.id.desc_opt_b).isClickable());
        // On question 2, A is wrong: A turns red, the right option B turns green and the wrong
        // count becomes 1. The chosen option text is saved for question 2.
        click(click(exam, R.id.next), R.id.desc_opt_a);
        assertEquals("draw_red", background(exam, R.id.desc_opt_a));
        assertEquals("draw_green", background(exam, R.id.desc_opt_b));
        assertEquals("1", text(exam, R.id.desc_txt_wrong));
        assertEquals("1942", UserProgressDatabase.getInstance(exam).getGkAnswer(2));
        click(click(exam, R.id.next), R.id.desc_opt_c);

        ResultScreen result = next(click(exam, R.id.next), ResultScreen.class);
        assertEquals("परिणाम", text(result, R.id.txt_title));
        // Option C was right on question 3, giving 3 total, 2 right and 1 wrong.
        assertTrue(result(result).startsWith("एकूण प्रश्न: 3 \nबरोबर उत्तरे: 2 \nचुकीची उत्तरे: 1 \n"));
        // Retesting from the result reopens the exam, this time with a dialog titled differently
        // from the first visit.
        next(click(result, R.id.dialog_txt_retest), DescExam.class);
        assertEquals("मागील निकाल", dialogText(R.id.dialog_txt_titlr));
    }

    @Test
    public void affairsExamRunsFromHomeToItsResultAndRetakes() {
        IndexScreen list = examList();
        assertEquals("चालू घडामोडी परीक्षा 1", text(row(list, R.id.recycler_index, 112), R.id.txt_lv));
        AffairsExamScreen exam = open(list, 112, AffairsExamScreen.class, R.id.dialog_txt_retest);
        assertEquals("चालू घडामोडी परीक्षा 1", text(exam, R.id.txt_title));
        assertEquals("भारताच्या राष्ट्रपतींचे अधिकृत निवासस्थान कोणते?", text(exam, R.id.desc_que));
        click(exam, R.id.desc_opt_b);
        assertEquals("draw_green", background(exam, R.id.desc_opt_b));
        // The affairs exam also saves the chosen option text, here under question 1.
        assertEquals("राष्ट्रपती भवन", UserProgressDatabase.getInstance(exam).getAffairsAnswer(1));
        click(click(exam, R.id.next), R.id.desc_opt_b);
        assertEquals("draw_red", background(exam, R.id.desc_opt_b));
        assertEquals("draw_green", background(exam, R.id.desc_opt_a));
        click(click(exam, R.id.next), R.id.desc_opt_c);
        // Right, wrong, right gives a right count of 2 after three answers.
        assertEquals("2", text(exam, R.id.desc_txt_right));

        ResultScreen result = next(click(exam, R.id.next), ResultScreen.class);
        assertTrue(result(result).startsWith("एकूण प्रश्न: 3 \nबरोबर उत्तरे: 2 \nचुकीची उत्तरे: 1 \n"));
        // Back on the result screen starts no activity.
        result.onBackPressed();
        assertNull(shadowOf(result).getNextStartedActivity());
        click(result, R.id.dialog_txt_retest);
        next(result, AffairsExamScreen.class);
        assertEquals("मागील निकाल", dialogText(R.id.dialog_txt_titlr));
    }

    @Test
    public void savedAnswersResumeOrRestart() {
        IndexScreen list = examList();
        DescExam exam = open(list, 0, DescExam.class, R.id.dialog_txt_retest);
        // Answering question 1, moving on, then leaving stores 1 as the last seen question of exam
        // "1".
        click(click(exam, R.id.desc_opt_a), R.id.next);
        exam.onBackPressed();
        assertEquals(1, UserProgressDatabase.getInstance(exam).getLastSeen("1"));

        list = next(exam, IndexScreen.class);
        // Resuming continues at question 2 and keeps the earlier right count.
        DescExam resumed = open(list, 0, DescExam.class, R.id.dialog_txt_retest);
        assertEquals("प्रश्न 2 / 3", text(resumed, R.id.desc_no));
        assertEquals("1", text(resumed, R.id.desc_txt_right));
        resumed.onBackPressed();

        list = next(resumed, IndexScreen.class);
        // The menu choice restarts the exam: question 1, zero right, options clickable again and
        // the saved answer cleared.
        DescExam restarted = open(list, 0, DescExam.class, R.id.dialog_txt_menu);
        assertEquals("प्रश्न 1 / 3", text(restarted, R.id.desc_no));
        assertEquals("0", text(restarted, R.id.desc_txt_right));
        assertTrue(restarted.findViewById(R.id.desc_opt_a).isClickable());
        assertNull(UserProgressDatabase.getInstance(restarted).getGkAnswer(1));
    }

    @Test
    public void nextNeedsAnAnswerAndPrevStopsAtTheFirst() {
        DescExam exam = open(examList(), 0, DescExam.class, R.id.dialog_txt_retest);
        // Next without a choice only shows a toast. Prev on question 1 shows a toast too, and the
        // position stays at 1 of 3.
        click(exam, R.id.next);
        assertEquals("कृपया एक पर्याय निवडा", ShadowToast.getTextOfLatestToast());
        click(exam, R.id.prev);
        assertEquals("हा पहिला प्रश्न आहे", ShadowToast.getTextOfLatestToast());
        assertEquals("प्रश्न 1 / 3", text(exam, R.id.desc_no));
    }

    @Test
    public void cancellingTheStartDialogLeavesTheExam() {
        DescExam exam = next(tapRow(examList(), R.id.recycler_index, 5), DescExam.class);
        // Cancelling the first dialog returns to the list and leaves the exam's last seen value at
        // 0. Row 5's exam is read under key "6", just as row 0's is read under "1".
        ShadowDialog.getLatestDialog().cancel();
        next(exam, IndexScreen.class);
        assertEquals(0, UserProgressDatabase.getInstance(exam).getLastSeen("6"));
    }

    @Test
    public void aTapOnTheQuestionThatDriftsAPixelStaysOnIt() {
        IndexScreen list = examList();
        // A 2-pixel drift on the question after answering counts as a tap, not a swipe, on both
        // exam kinds.
        DescExam exam = touch(click(open(list, 0, DescExam.class, R.id.dialog_txt_retest), R.id.desc_opt_a), R.id.desc_que, -2);
        assertEquals("प्रश्न 1 / 3", text(exam, R.id.desc_no));
        AffairsExamScreen affairs = open(list, 112, AffairsExamScreen.class, R.id.dialog_txt_retest);
        touch(click(affairs, R.id.desc_opt_b), R.id.desc_que, -2);
        assertEquals("प्रश्न 1 / 3", text(affairs, R.id.desc_no));
    }

    @Test
    public void anExamWithoutQuestionsSaysSo() {
        IndexScreen list = examList();
        // Deleting the rows of GK set 1 and affairs set 113 empties the first exam of each kind,
        // so both show the no-data text.
        deleteRows(list, "gk_data", "set_id = ?", "1");
        deleteRows(list, "affairs_data", "set_id = ?", "113");
        for (Activity exam : new Activity[] {next(tapRow(list, R.id.recycler_index, 0), DescExam.class),
                next(tapRow(list, R.id.recycler_index, 112), AffairsExamScreen.class)}) {
            assertEquals(View.VISIBLE, exam.findViewById(R.id.txt_no_data).getVisibility());
            assertEquals("प्रश्न उपलब्ध नाहीत", text(exam, R.id.txt_no_data));
        }
    }

    /** Answers every question with option A and goes back to the exam list from the result. */
    IndexScreen finish(IndexScreen list, int row, Class<? extends Activity> screen) {
        Activity exam = open(list, row, screen, R.id.dialog_txt_retest);
        // Three rounds of A then next; the last next leads to the result screen.
        for (int i = 0; i < 3; i++) {
            click(click(exam, R.id.desc_opt_a), R.id.next);
        }
        ResultScreen result = next(exam, ResultScreen.class);
        // The menu choice on the result screen returns to the exam list.
        return next(click(result, R.id.dialog_txt_menu), IndexScreen.class);
    }

    @Test
    public void finishedExamsShowTheirTicksAndTheListKeepsItsPlace() {
        IndexScreen list = finish(finish(examList(), 111, DescExam.class), 112, AffairsExamScreen.class);
        // After two finished exams the list comes back scrolled near them, with its first visible
        // row past 100.
        assertTrue(((ListView) list.findViewById(R.id.recycler_index)).getFirstVisiblePosition() > 100);
        for (int row = 110; row <= 113; row++) {
            // Among rows 110 to 113, only the two finished exams show the tick.
            boolean finished = row == 111 || row == 112;
            assertEquals(finished ? View.VISIBLE : View.GONE,
                    row(list, R.id.recycler_index, row).findViewById(R.id.img_true).getVisibility());
        }
    }

    @Test
    public void answeredQuestionSurvivesTheParcelItsFragmentIsRestoredFrom() {
        McqQuestion mcq = new McqQuestion(7, "c1s1", "प्रश्न?", "अ", "ब", "क", "ड", "ब", 1, 113);
        Parcel parcel = Parcel.obtain();
        new AnsweredQuestion(mcq, "क").writeToParcel(parcel, 0);
        // The read position must go back to 0 before reading, or createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        AnsweredQuestion copy = AnsweredQuestion.CREATOR.createFromParcel(parcel);
        assertEquals("क", copy.getSelectedAnswer());
        assertEquals(7, copy.getMcq().getId());
        assertEquals("प्रश्न?", copy.getMcq().getQuestion());
        assertEquals("ड", copy.getMcq().getOptionD());
        assertEquals("ब", copy.getMcq().getAnswer());
    }
}
