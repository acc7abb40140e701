/*
 * Shows a bank of questions one at a time. LoadQuestionsTask takes the detail and title of the
 * questionList entry at resultIndex, loads that category's questions from NotesDatabase, then
 * binds the views. Next, previous, a horizontal swipe or a typed number changes index and replaces
 * the McqFragment, which slides in the direction stored in movingForward. Past the last question,
 * a dialog either relaunches this screen for the following entry or returns to SubIndexScreen.
 */
package noble.marathigk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import ads.AdManager;
import app.util.AnswerChecker;
import app.util.AppConstants;
import app.util.PreferenceUtil;
import noble.marathigk.fragment.McqFragment;

import java.util.ArrayList;

public class DescBank extends BaseActivity
{
    ImageView prevButton, nextButton;
    TextView titleView, questionNumberView, textSizeView;
    ProgressBar progressBar;

    ArrayList<ContentItem> questions;
    ContentItem currentQuestion;

    EditText jumpEdit;

    /**
     * index is the zero-based position of the shown question; every navigation path changes it
     * before calling showQuestion.
     */
    int index = 0, jumpTo;
    float touchDownX, touchDownY;
    float touchUpX, touchUpY;
    /**
     * The nav listener sets this before calling showQuestion. It starts false, so the first
     * question uses the backward slide, and jumps reuse whatever direction was last set.
     */
    boolean movingForward;

    Intent intent;
    NotesDatabase loader;
    Dialog dialog;
    AdManager lifecycleHelper;
    McqFragment fragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Passes DescGyan.getCategoryName() through DescExam.appendSuffix, which adds "e.", and then
     * through AppendMa.appendMa; the nesting order decides the result.
     */
    public static String getKey() {
        return AppendMa.appendMa(DescExam.appendSuffix(DescGyan.getCategoryName()));
    }

    /**
     * Adds "bl" to the end, so "ab" becomes "abbl"; a null argument throws NullPointerException.
     */
    public static String appendSuffix(String mText) {
        return mText.concat("bl");
    }

    /**
     * Hands the start to the AdManager helper together with the progress bar, so initHelper must
     * have run.
     */
    void launch(Intent intent){
        lifecycleHelper.launchOnBack(intent, progressBar);
    }

    // A mainly horizontal movement between touch down and up triggers next or previous
    @Override
    public boolean dispatchTouchEvent(MotionEvent event){
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
            // ACTION_DOWN has no break and falls into this case. Here the up point equals the down
            // point, so both deltas are 0 and no swipe fires until the real release.
            case MotionEvent.ACTION_UP:
                touchUpX = event.getX();
                touchUpY = event.getY();
                // A positive deltaX means the finger moved left. Down at x=300 and up at x=100
                // gives 200, which presses next. A tap that drifts no further than the touch slop
                // is no swipe, and the buttons exist only once the questions have loaded.
                float deltaX = touchDownX - touchUpX;
                float deltaY = touchDownY - touchUpY;
                if (nextButton != null && Math.abs(deltaX) > Math.abs(deltaY)
                        && Math.abs(deltaX) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    (deltaX >= 0 ? nextButton : prevButton).callOnClick();
                    return true;
                }
        }
        // Moves, small drags and vertical drags go on to normal dispatch, so taps still reach the
        // buttons and the fragment.
        return super.dispatchTouchEvent(event);
    }

    void initHelper() {
        // onCreate calls this right after starting the load, and onPause, onResume and onDestroy
        // all use the helper.
        lifecycleHelper = new AdManager(this, AdManager.bankDescConfig);
    }

    /**
     * LoadQuestionsTask runs this before bindViews, which uses every view found here.
     */
    void findViews(){
        titleView =  findViewById(R.id.txt_title);
        questionNumberView = findViewById(R.id.bank_que_no);
        textSizeView = findViewById(R.id.bank_txt_size);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        jumpEdit = findViewById(R.id.bank_et_jump_to);
    }

    /**
     * Runs after loading. Each button gets its own listener, which switches on the clicked view's
     * id.
     */
    void bindViews(){
        titleView.setText(AppConstants.title);
        prevButton.setOnClickListener(createNavListener());
        nextButton.setOnClickListener(createNavListener());
        if (questions.isEmpty()) findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
        else showQuestion();
        // Jump to the question number typed by the user
        jumpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's Done action, or an action id equal to the Enter key code.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {

                    if(jumpEdit.getText().toString().trim().length() > 0) {

                        // parseInt throws NumberFormatException for text that is not a whole
                        // number or lies outside int range, such as 9999999999.
                        jumpTo =
                                Integer.parseInt(jumpEdit.getText().toString());

                        // Only 1..questions.size() is accepted. With 20 questions, typing 20 gives
                        // index 19, and 0 or 21 shows the toast. An empty list rejects
                        // every number.
                        if(jumpTo <= questions.size() && jumpTo > 0) {

                            index = jumpTo - 1;
                            showQuestion();

                            // The keyboard is hidden and focus dropped only after a valid jump, so
                            // a wrong number can be corrected at once.
                            InputMethodManager imm =
                                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(jumpEdit.getWindowToken(), 0);

                            jumpEdit.clearFocus();
                        }
                        else{
                            Toast.makeText(getActivity(), getResources().getString(R.string.krupaya_sahi_prashn), Toast.LENGTH_SHORT).show();
                        }

                        // Any non-empty entry, valid or not, is cleared and the hint restored.
                        jumpEdit.setText("");
                        jumpEdit.setHint(getResources().getString(R.string.prashn_chune));
                    }
                    else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.krupaya_sahi_prashn), Toast.LENGTH_SHORT).show();
                    }

                    // Returning true marks the action as handled, so the editor's default action
                    // for it does not also run.
                    return true;
                }
                return false;
            }
        });
    }

    @SuppressLint("SetTextI18n")
    void showQuestion(){
        // index must lie in 0..size-1; bindViews shows the no-data text instead for an empty list.
        // For index 0 of 10 questions the label ends "1 / 10: ".
        currentQuestion = questions.get(index);
        questionNumberView.setText(getResources()
                .getString(R.string.prashn) + " " + (index + 1) + " / " + questions.size() + ": ");

        Bundle bundle = new Bundle();
        // McqFragment reads the question from the "mcq" argument; a new fragment is built for each
        // question.
        bundle.putParcelable("mcq", currentQuestion);
        fragment = new McqFragment();
        fragment.setArguments(bundle);

        // Going forward slides the new question in from the right, and going backward slides it in
        // from the left.
        if (movingForward) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_right, R.anim.to_left);
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_left, R.anim.to_right);
        }
        // replace removes the previous question's fragment, so the frame holds one question at a
        // time.
        fragmentTransaction.replace(R.id.frame_fragment, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back always opens SubIndexScreen and finishes this screen, so the screen does not stay
        // on the back stack.
        progressBar.setVisibility(View.VISIBLE);
        intent = new Intent(getActivity(), SubIndexScreen.class);
        startActivity(intent);
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    class LoadQuestionsTask extends AsyncTask<Void, Void, ArrayList<ContentItem>> {
        @Override
        protected ArrayList<ContentItem> doInBackground(Void... params){
            // resultIndex must lie within questionList. The entry's detail picks the questions to
            // load, and its title is what bindViews shows.
            AppConstants.detail = AppConstants.questionList.get(AppConstants.resultIndex).getDetail();
            AppConstants.title = AppConstants.questionList.get(AppConstants.resultIndex).getTitle();
            fragmentManager = getSupportFragmentManager();
            loader = new NotesDatabase(getActivity());
            loader.ensureDatabase();
            loader.openDatabase();
            questions = new ArrayList<>();
            currentQuestion = new ContentItem();
            findViews();
            // The saved "textsize" preference replaces the shared size, which stays as it was when
            // nothing is saved.
            AppConstants.textSize = PreferenceUtil.getInt(getActivity(), "textsize", AppConstants.textSize);
            // Questions come from the table named by the third part of AppConstants.tableTriple,
            // which must already be set.
            questions = loader.getQuestionsByCategory(AppConstants.detail, AppConstants.tableTriple.getThird().getTableName());
            return null;
        }

        protected void onLoaded(ArrayList<ContentItem> questions) {
            super.onPostExecute(questions);
            // bindViews needs the loaded questions, so it runs here after loading, and then the
            // progress bar is hidden.
            bindViews();
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(ArrayList<ContentItem> result) { onLoaded(result); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_bank);

        progressBar = findViewById(R.id.progress_bar);
        // The load starts before initHelper, but the task's results reach the main thread only
        // after onCreate returns.
        new LoadQuestionsTask().execute();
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

    /**
     * Next past the last question opens the result dialog, and previous at the first question
     * shows a message instead of moving.
     */
    public View.OnClickListener createNavListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.next:
                        // With 10 questions at index 9, the test 10 < 10 fails, so next opens the
                        // dialog instead of moving.
                        if (index + 1 < questions.size()) {
                            index++;
                            movingForward = true;
                            showQuestion();
                        } else {
                            showResultDialog();
                        }
                        break;
                    case R.id.prev:
                        if (index > 0) {
                            index--;
                            movingForward = false;
                            showQuestion();
                        } else {
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.first_question));
                        }
                        break;
                }
            }
        };
    }

    /**
     * The dialog offers two ways on. One button moves resultIndex to the following questionList
     * entry and relaunches this screen through getIntent; the other opens SubIndexScreen.
     */
    public void showResultDialog(){
        dialog = new Dialog(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);
        TextView textView = dialogView.findViewById(R.id.dialog_txt_text);
        TextView retestView = dialogView.findViewById(R.id.dialog_txt_retest);
        TextView menuView = dialogView.findViewById(R.id.dialog_txt_menu);

        textView.setText(getResources().getString(R.string.next_mcq_dialog));
        retestView.setText(getResources().getString(R.string.ha));
        menuView.setText(getResources().getString(R.string.na));
        retestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Wraps to the start: with 5 entries, resultIndex 4 becomes 0 and 2 becomes 3.
                AppConstants.resultIndex = (AppConstants.resultIndex + 1 < AppConstants.questionList.size()) ? AppConstants.resultIndex + 1 : 0;
                launch(getIntent());
            }
        });

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                intent = new Intent(getActivity(), SubIndexScreen.class);
                launch(intent);
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature has to come before setContentView, and Android throws if the content is
        // already set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // The dialog is not cancelable, so back cannot close it without a choice.
        dialog.setCancelable(false);
        dialog.show();
    }

}
