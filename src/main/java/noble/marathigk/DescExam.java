/*
 * Runs an exam of questions for AppConstants.examId. LoadExamTask loads the questions, tags each
 * with its stored answer from UserProgressDatabase and tallies right and wrong answers, then asks
 * the user either to start or to resume or restart. TestFragment reports each choice through
 * onAnswer, which scores and stores it, and next stays blocked until the shown question has an
 * answer. After the last question in the EXAM section, the score goes into AppConstants and
 * ResultScreen opens; back saves the position and returns to IndexScreen.
 */
package noble.marathigk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ads.AdManager;
import app.util.AnswerChecker;
import app.util.AppConstants;
import noble.marathigk.db.Section;
import noble.marathigk.db.UserProgressDatabase;
import noble.marathigk.fragment.TestFragment;

import java.util.ArrayList;

public class DescExam extends BaseActivity implements TestFragment.AnswerListener{
    TextView titleView, wrongCountView, rightCountView, questionNumberView;
    ImageView prevButton, nextButton;
    ProgressBar progressBar;

    ArrayList<ContentItem> questionList;
    ContentItem currentQuestion;
    RelativeLayout rootLayout;

    /**
     * The counts cover stored and new answers alike. onAnswer and the load loop raise them, and
     * the load and the restart button reset them.
     */
    int index = 0, rightCount = 0, wrongCount = 0;
    boolean movingForward;
    /**
     * The string "null" means the shown question has no answer; next refuses to move while it
     * holds that value.
     */
    String selectedOption = "null";

    Intent intent;
    Dialog dialog;
    NotesDatabase loader;
    UserProgressDatabase dbHelper;
    AdManager lifecycleHelper;
    TestFragment fragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    View dialogView;

    /**
     * Adds "e." to the end; DescBank.getKey uses it.
     */
    public static String appendSuffix(String s) {
        return s.concat("e.");
    }

    public static String getHomeTitle() {
        return HomeScreen.getAppPackage();
    }

    @SuppressLint("SetTextI18n")
    public void showQuestion(int index) {
        currentQuestion = questionList.get(index);
        questionNumberView.setText(getResources()
                .getString(R.string.prashn) + " " + (index+1) + " / " + questionList.size());

        Bundle bundle = new Bundle();
        bundle.putParcelable("mcq", currentQuestion);
        fragment = new TestFragment();
        fragment.setListener(this);
        fragment.setArguments(bundle);
        if (movingForward) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_right, R.anim.to_left);
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_left, R.anim.to_right);
        }
        fragmentTransaction.replace(R.id.frame_fragment, fragment);
        fragmentTransaction.commit();

        // Runs after currentQuestion changes, so returning to an answered question allows next and
        // an unanswered one blocks it again.
        updateSelected();
        updateScore();
        enableNext();
    }

    void launch(Intent intent){
        // Unlike DescBank, this goes through the helper's launchOnClick.
        lifecycleHelper.launchOnClick(intent, progressBar);
    }

    void initHelper() {
        lifecycleHelper = new AdManager(this, AdManager.examDescConfig);
    }

    void findViews(){
        titleView = findViewById(R.id.txt_title);
        wrongCountView = findViewById(R.id.desc_txt_wrong);
        rightCountView = findViewById(R.id.desc_txt_right);
        questionNumberView = findViewById(R.id.desc_no);
        nextButton = findViewById(R.id.next);
        prevButton = findViewById(R.id.prev);
        rootLayout = findViewById(R.id.rl_main);
    }

    void bindViews(){
        titleView.setText(AppConstants.title);
        nextButton.setOnClickListener(createNavListener());
        prevButton.setOnClickListener(createNavListener());
        setTouchListener(rootLayout);
    }

    void enableNext() {
        // showQuestion calls this after each change of question.
        nextButton.setClickable(true);
    }

    @SuppressLint("SetTextI18n")
    public void updateScore() {
        wrongCountView.setText(""+wrongCount);
        rightCountView.setText(""+rightCount);
    }

    @Override
    public void onBackPressed() {
        progressBar.setVisibility(View.VISIBLE);
        // Stores the current index with 0 as the third argument, where showResult passes 1; the
        // resume dialog later asks getLastSeen for the position.
        dbHelper.saveExamProgress(String.valueOf(AppConstants.examId), index, 0);
        intent = new Intent(getActivity(), IndexScreen.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    class LoadExamTask extends AsyncTask<Void, Void, ArrayList<ContentItem>> {
        @Override
        protected ArrayList<ContentItem> doInBackground(Void... params){
            loader = new NotesDatabase(getActivity());
            loader.ensureDatabase();
            loader.openDatabase();
            dbHelper = UserProgressDatabase.getInstance(getActivity());
            fragmentManager = getSupportFragmentManager();
            questionList = new ArrayList<>();
            currentQuestion = new ContentItem();
            findViews();
            rightCount = 0;
            wrongCount = 0;
            questionList = loader.getQuestionsBySet(AppConstants.examId);
            // This local index shadows the field, so the shown position stays 0 during loading.
            int index = 0;
            for (ContentItem item : questionList) {
                item.setTag(dbHelper.getGkAnswer(item.getId()));
                // Writes the same tagged item back into its slot while the loop runs.
                questionList.set(index++, item);
                // Questions without an answer count neither way. Answered ones are compared
                // ignoring case, so stored answers B, c and A against keys B, C and D give right 2
                // and wrong 1.
                if (AnswerChecker.isAnswered(item.getTag())) {
                    if (item.getTag().equalsIgnoreCase(item.getAnswer())) {
                        rightCount++;
                    } else {
                        wrongCount++;
                    }
                }
            }
            return null;
        }

        protected void onLoaded(ArrayList<ContentItem> questions) {
            super.onPostExecute(questions);
            progressBar.setVisibility(View.GONE);
            // With no stored answers the exam starts fresh. Otherwise the user chooses to resume
            // or restart. An exam without questions shows the no-data text instead.
            if (questionList.isEmpty()) findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
            else if (rightCount == 0 && wrongCount == 0) showStartExamDialog();
            else showPreviousResultDialog();
            // bindViews runs for every outcome, including an empty list, after the chosen dialog
            // is shown.
            bindViews();
        }

        @Override
        protected void onPostExecute(ArrayList<ContentItem> result) { onLoaded(result); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_exam);

        progressBar = findViewById(R.id.progress_bar);
        new LoadExamTask().execute();
        initHelper();
    }

    @Override
    protected void onDestroy() {
        lifecycleHelper.onStop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        lifecycleHelper.onStart();
        super.onPause();
    }

    @Override
    protected void onResume() {
        lifecycleHelper.onResume();
        super.onResume();
    }

    public void updateSelected() {
        // A tag that AnswerChecker does not count as answered becomes the "null" marker.
        selectedOption = AnswerChecker.isAnswered(currentQuestion.getTag()) ? currentQuestion.getTag() : "null";
    }

    @Override
    public void onAnswer(ContentItem mcq) {
        // Every call adds one to a count, whatever was stored for this question before. The
        // comparison ignores case, and a null answer key throws NullPointerException.
        currentQuestion.setTag(mcq.getTag());
        selectedOption = mcq.getTag();
        if (currentQuestion.getAnswer().equalsIgnoreCase(selectedOption)) {
            rightCount++;
        } else {
            wrongCount++;
        }
        // The choice is saved for this exam and question, and getGkAnswer reads it back by
        // question id when the exam loads again.
        dbHelper.saveGkAnswer("" + AppConstants.examId, currentQuestion.getId(), currentQuestion.getTag());
        questionList.set(index, currentQuestion);
        updateScore();
    }

    public View.OnClickListener createNavListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.next:
                        if (selectedOption.equalsIgnoreCase("null")){
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.select_any_option));
                        } else if (index + 1 < questionList.size()) {
                            index++;
                            movingForward = true;
                            showQuestion(index);
                        } else {
                            // At the last question, results open only in the EXAM section; in any
                            // other section next does nothing.
                            if (AppConstants.currentSection == Section.EXAM)
                                showResult();
                        }
                        break;
                    case R.id.prev:
                        if (index > 0) {
                            index--;
                            movingForward = false;
                            showQuestion(index);
                        } else {
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.first_question));
                        }
                        break;
                }
            }
        };
    }

    public void showResult(){
        // ResultScreen gets the question count as pageIndex along with the two counts, and the
        // progress is stored with 1 as its third argument.
        AppConstants.pageIndex = questionList.size();
        AppConstants.rightCount = rightCount;
        AppConstants.wrongCount = wrongCount;
        dbHelper.saveExamProgress(String.valueOf(AppConstants.examId), index, 1);
        intent = new Intent(getActivity(), ResultScreen.class);
        launch(intent);
    }

    @SuppressLint("InflateParams")
    public void showPreviousResultDialog(){
        dialog = new Dialog(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);
        TextView textView = dialogView.findViewById(R.id.dialog_txt_text);
        TextView menuView = dialogView.findViewById(R.id.dialog_txt_menu);
        TextView retestView = dialogView.findViewById(R.id.dialog_txt_retest);
        TextView titleView = dialogView.findViewById(R.id.dialog_txt_titlr);

        titleView.setText(getResources().getString(R.string.previous_result));
        textView.setText(getResources().getString(R.string.kya_aap));
        menuView.setText(getResources().getString(R.string.na));
        retestView.setText(getResources().getString(R.string.ha));
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Resets the field index too, because the local index below is declared only
                // afterwards.
                wrongCount = rightCount = index = 0;
                dbHelper.clearGkExam("" + AppConstants.examId);
                int index = 0;
                for (ContentItem item : questionList) {
                    item.setTag(null);
                    questionList.set(index, item);
                    index++;
                }
                // DescExam.this.index reaches the field past the local of the same name, and it is
                // 0 here.
                showQuestion(DescExam.this.index);
                updateScore();
                dialog.dismiss();
            }
        });

        retestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned position must lie inside the question list, or showQuestion throws
                // IndexOutOfBoundsException.
                index = dbHelper.getLastSeen("" + AppConstants.examId);
                showQuestion(index);
                updateScore();
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature must come before setContentView, or Android throws when the feature is
        // requested.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @SuppressLint("InflateParams")
    public void showStartExamDialog(){
        dialog = new Dialog(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);
        TextView textView = dialogView.findViewById(R.id.dialog_txt_text);
        TextView menuView = dialogView.findViewById(R.id.dialog_txt_menu);
        TextView retestView = dialogView.findViewById(R.id.dialog_txt_retest);

        // Hides the second button, so starting is the only choice besides cancelling.
        menuView.setVisibility(View.GONE);
        textView.setText(getResources().getString(R.string.exam_start_dialog));
        retestView.setText(getResources().getString(R.string.exam_shuru_kare));
        retestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(index);
                updateScore();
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

}
