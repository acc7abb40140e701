/*
 * Runs an exam one question at a time, scoring each answer as it is given and storing it so an
 * attempt can be resumed. ExamLoadTask loads the exam's questions and joins each with its stored
 * answer. It also rebuilds the right and wrong counts from those answers. onPostExecute then opens
 * a start or resume dialog, and the first question appears only after a choice. Each TestFragment
 * reports a choice through onAnswered, which updates the counters, the progress store and the
 * list. The next arrow advances only once selectedAnswer holds an answer; at the last question in
 * the exam section it passes the counts to the result screen.
 */
package noble.marathigk.affairsModule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.AnswerChecker;
import app.util.AppConstants;

import ads.AdManager;

import java.util.ArrayList;

import noble.marathigk.BaseActivity;
import noble.marathigk.ContentItem;
import noble.marathigk.IndexScreen;
import noble.marathigk.R;
import noble.marathigk.ResultScreen;
import noble.marathigk.model.AnsweredQuestion;
import noble.marathigk.model.McqQuestion;
import noble.marathigk.db.AssetDatabaseHelper;
import noble.marathigk.db.Section;
import noble.marathigk.db.UserProgressDatabase;
import noble.marathigk.affairsModule.question.TestFragment;

/// Affairs Exam Screen Class...
public class AffairsExamScreen extends BaseActivity implements TestFragment.AnswerListener {

    TextView titleText, wrongText, rightText, numberText;
    ImageView nextButton, prevButton;
    ProgressBar progressBar;
    TextView noDataText;
    RelativeLayout mainLayout;
    AdManager navigator;
    UserProgressDatabase examStore;
    AssetDatabaseHelper database;
    TestFragment questionFragment;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    Runnable hideProgressRunnable;
    Handler handler = new Handler();
    /**
     * True slides the next question in from the right; false, its starting value, slides it in
     * from the left.
     */
    boolean forward;
    Intent intent;
    /**
     * Zero-based position in questions, kept between 0 and pageIndex - 1 by the nav listener. The
     * two counters below are rebuilt from stored answers at load and then raised by onAnswered.
     */
    int currentIndex = 0;
    int correctCount = 0;
    int wrongCount = 0;
    Animation blinkAnimation, fadeAnimation;
    /**
     * The answer on the shown question, or the literal string "null" when there is none. The next
     * arrow compares against that string, ignoring case, so an unanswered question blocks moving
     * on.
     */
    String selectedAnswer = "null";
    Dialog dialog;
    View dialogView;
    ArrayList<AnsweredQuestion> questions;
    AnsweredQuestion currentQuestion;

    /**
     * Builds a TestFragment for questions[index] with this activity as its answer listener and
     * swaps it into frame_fragment. It then refreshes selectedAnswer from that question's stored
     * answer, so an answered question can be left with next. For index 3 of 20 the counter shows 4
     * / 20.
     */
    @SuppressLint("SetTextI18n")
    public void showQuestion(final int index) {
        currentQuestion = questions.get(index);
        numberText.setText(getResources().getString(R.string.prashn) + " " + (index + 1) + " / " + AppConstants.pageIndex);
        Bundle bundle = new Bundle();
        bundle.putParcelable("mcq", currentQuestion);
        questionFragment = new TestFragment();
        questionFragment.setAnswerListener(this);
        questionFragment.setArguments(bundle);

        if (forward) {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left);
        } else {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.from_left, R.anim.to_right);
        }
        transaction.replace(R.id.frame_fragment, questionFragment);
        transaction.commit();
        updateSelection();
        updateScores();
    }

    /**
     * Takes only the selected answer from the report and applies it to currentQuestion, the one
     * showQuestion last displayed. It scores by a case-insensitive match with the correct answer,
     * raising exactly one counter per call. It then saves the choice under the exam id and
     * question id, and writes the question back at currentIndex.
     */
    @Override
    public void onAnswered(AnsweredQuestion question) {
        selectedAnswer = question.getSelectedAnswer();
        currentQuestion.setSelectedAnswer(selectedAnswer);
        if (currentQuestion.getMcq().getAnswer().equalsIgnoreCase(selectedAnswer)) {
            correctCount++;
        } else {
            wrongCount++;
        }
        examStore.saveAffairsAnswer("" + AppConstants.examId, currentQuestion.getMcq().getId(), currentQuestion.getSelectedAnswer());
        questions.set(currentIndex, currentQuestion);
        updateScores();
    }

    /**
     * Used for forward moves such as the result screen; startScreen uses the ad manager's
     * back-navigation launch instead.
     */
    void replaceScreen(Intent intent) {
        navigator.launchOnClick(intent, progressBar);
    }

    void startScreen(Intent intent) {
        navigator.launchOnBack(intent, progressBar);
    }

    void initNavigator() {
        navigator = new AdManager(this, AdManager.examDescConfig);
    }

    void findViews() {
        progressBar = findViewById(R.id.progress_bar);
        titleText = findViewById(R.id.txt_title);
        wrongText = findViewById(R.id.desc_txt_wrong);
        rightText = findViewById(R.id.desc_txt_right);
        numberText = findViewById(R.id.desc_no);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        noDataText = findViewById(R.id.txt_no_data);
        mainLayout = findViewById(R.id.rl_main);

        // Fades fully out over 500 ms and plays four times in all: the first run plus three
        // repeats.
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setRepeatCount(3);
        blinkAnimation.setDuration(500);

        // A single 300 ms fade, played on an arrow when it is tapped.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);
    }

    /**
     * Runs last in onPostExecute. The title is whatever AppConstants.title already holds, since
     * this screen never sets it.
     */
    void setupScreen() {
        titleText.setText(AppConstants.title);
        updateScores();
        setTouchListener(mainLayout);
    }

    @SuppressLint("SetTextI18n")
    public void updateScores() {
        wrongText.setText("" + wrongCount);
        rightText.setText("" + correctCount);
    }

    /**
     * Saves the current index with 0 as the third value, where showResult passes 1, then leaves
     * for the index screen. Answers need no saving here because onAnswered stores each one as it
     * comes.
     */
    @Override
    public void onBackPressed() {
        progressBar.setVisibility(View.VISIBLE);
        examStore.saveAffairsProgress("" + AppConstants.examId, currentIndex, 0);
        intent = new Intent(getActivity(), IndexScreen.class);
        startScreen(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_exam);
        new ExamLoadTask().execute();
        initNavigator();
    }

    @Override
    protected void onDestroy() {
        navigator.onStop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        navigator.onStart();
        super.onPause();
    }

    @Override
    protected void onResume() {
        navigator.onResume();
        super.onResume();

    }

    /**
     * Called from showQuestion so selectedAnswer always reflects the question on screen, not the
     * one before it.
     */
    public void updateSelection() {
        selectedAnswer = AnswerChecker.isAnswered(currentQuestion.getSelectedAnswer()) ?
                currentQuestion.getSelectedAnswer() : "null";
    }

    /**
     * Next first requires an answer on the shown question. At the last index it shows a toast, and
     * opens the results only while AppConstants.currentSection is Section.EXAM; otherwise the user
     * stays put. With 20 questions, index 19 gives 19 + 1 >= 20, so there is no move. Prev at
     * index 0 only shows a toast.
     */
    public View.OnClickListener createNavListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.next:
                        nextButton.startAnimation(fadeAnimation);
                        if (selectedAnswer.equalsIgnoreCase("null")) {
                            AnswerChecker.showToast(getActivity(), getResources().getString(R.string.select_any_option));
                            return;
                        } else if (currentIndex + 1 >= AppConstants.pageIndex) {
                            AnswerChecker.showToast(getActivity(), getResources().getString(R.string.last_question));
                            if (AppConstants.currentSection == Section.EXAM) {
                                showResult();
                            }
                            return;
                        } else {
                            currentIndex++;
                            forward = true;
                        }
                        break;

                    case R.id.prev:
                        prevButton.startAnimation(fadeAnimation);
                        if (currentIndex <= 0) {
                            AnswerChecker.showToast(getActivity(), getResources().getString(R.string.first_question));
                            return;
                        } else {
                            currentIndex--;
                            forward = false;
                        }
                        break;
                    default:
                        return;
                }
                showQuestion(currentIndex);
            }
        };
    }

    /**
     * Hands the counts to ResultScreen through AppConstants and records progress with 1 as the
     * third value. It also switches the shared section to AFFAIRS before launching.
     */
    public void showResult() {
        AppConstants.rightCount = correctCount;
        AppConstants.wrongCount = wrongCount;
        examStore.saveAffairsProgress("" + AppConstants.examId, currentIndex, 1);
        AppConstants.currentSection = Section.AFFAIRS;
        intent = new Intent(getActivity(), ResultScreen.class);
        replaceScreen(intent);
    }

    /**
     * Not cancelable, so one choice must be made. No wipes this exam's stored answers, zeroes the
     * counters and index, clears each question's selection and starts at question 1. Yes jumps to
     * the index last stored for this exam. In both cases showQuestion refreshes selectedAnswer for
     * the question shown.
     */
    @SuppressLint("InflateParams")
    public void showResumeDialog() {
        dialog = new Dialog(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);
        TextView bodyText = dialogView.findViewById(R.id.dialog_txt_text);
        TextView mainMenuText = dialogView.findViewById(R.id.dialog_txt_menu);
        TextView nextText = dialogView.findViewById(R.id.dialog_txt_retest);
        TextView titleText = dialogView.findViewById(R.id.dialog_txt_titlr);

        titleText.setText(getResources().getString(R.string.previous_result));
        bodyText.setText(getResources().getString(R.string.kya_aap));
        mainMenuText.setText(getResources().getString(R.string.na));
        nextText.setText(getResources().getString(R.string.ha));

        mainMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                examStore.clearAffairsExam("" + AppConstants.examId);
                wrongCount = correctCount = currentIndex = 0;
                int i = 0;
                for (AnsweredQuestion question : questions) {
                    question.setSelectedAnswer(null);
                    questions.set(i, question);
                    i++;
                }
                showQuestion(currentIndex);
                updateScores();
                dialog.dismiss();
            }
        });

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentIndex = examStore.getAffairsLastSeen("" + AppConstants.examId);
                showQuestion(currentIndex);
                updateScores();
                dialog.dismiss();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Offers only a start button, with the menu option hidden. Unlike the resume dialog it stays
     * cancelable. Cancelling it, for example with back, runs onBackPressed, which saves progress
     * and leaves for the index screen.
     */
    @SuppressLint("InflateParams")
    public void showStartDialog() {
        dialog = new Dialog(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);
        TextView bodyText = dialogView.findViewById(R.id.dialog_txt_text);
        TextView mainMenuText = dialogView.findViewById(R.id.dialog_txt_menu);
        TextView nextText = dialogView.findViewById(R.id.dialog_txt_retest);
        mainMenuText.setVisibility(View.GONE);
        bodyText.setText(getResources().getString(R.string.exam_start_dialog));
        nextText.setText(getResources().getString(R.string.exam_shuru_kare));

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showQuestion(currentIndex);
                updateScores();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                onBackPressed();
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * doInBackground returns null; onPostExecute works from the fields the background step fills.
     */
    @SuppressLint("StaticFieldLeak")
    class ExamLoadTask extends AsyncTask<Void, Integer, ArrayList<ContentItem>> {

        @Override
        protected ArrayList<ContentItem> doInBackground(Void... voids) {
            database = new AssetDatabaseHelper(getActivity());
            database.prepareDatabase();
            database.openDatabase();
            examStore = UserProgressDatabase.getInstance(getActivity());
            fragmentManager = getSupportFragmentManager();
            questions = new ArrayList<>();
            findViews();
            // Reset so the loop rebuilds the counts only from stored answers. For example, 3
            // stored answers with 2 matching give 2 right and 1 wrong.
            correctCount = wrongCount = 0;
            ArrayList<ContentItem> list = database.loadQuestions(AppConstants.examId);

            for (ContentItem item : list) {
                // The stored answer becomes the item's tag and then the selection in its
                // AnsweredQuestion, so revisited questions come back answered.
                String selection = examStore.getAffairsAnswer(item.getId());
                item.setTag(selection);
                McqQuestion question = new McqQuestion(item.getId(), item.getCategoryId(), item.getQuestion(),
                        item.getOptionA(), item.getOptionB(), item.getOptionC(),
                        item.getOptionD(), item.getAnswer(), 1, AppConstants.examId);
                questions.add(new AnsweredQuestion(question, item.getTag()));
                if (AnswerChecker.isAnswered(item.getTag())) {
                    // Ignores case, as the check in onAnswered does.
                    if (item.getTag().equalsIgnoreCase(item.getAnswer())) {
                        correctCount++;
                    } else {
                        wrongCount++;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<ContentItem> result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // The shared question count read by the counter text and the next-arrow limit.
            AppConstants.pageIndex = questions.size();

            // No stored answer on any question means a fresh attempt. Any stored answer offers to
            // resume. The first question appears only after a dialog choice; an exam without
            // questions shows the no-data text instead.
            if (questions.isEmpty()) {
                noDataText.setVisibility(View.VISIBLE);
            } else if (correctCount == 0 && wrongCount == 0) {
                showStartDialog();
            } else {
                showResumeDialog();
            }
            nextButton.setOnClickListener(createNavListener());
            prevButton.setOnClickListener(createNavListener());
            handler.removeCallbacks(hideProgressRunnable);
            progressBar.setVisibility(View.GONE);
            // Runs after any dialog is shown; its updateScores call displays the rebuilt totals.
            setupScreen();
        }
    }
}
