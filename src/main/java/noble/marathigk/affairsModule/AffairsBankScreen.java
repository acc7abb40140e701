/*
 * Shows the questions of one MCQ set from the bundled asset database one at a time, paged with
 * arrow buttons or horizontal swipes. onCreate starts BankLoadTask, which reads the set picked by
 * AppConstants.resultIndex, finds the views and loads the set's questions off the main thread. Its
 * onPostExecute then shows the title and first question, and only then wires the arrows.
 * currentIndex and forward are the shared paging state: the nav listener moves the index, and
 * showQuestion swaps in a new fragment animated by direction. Past the last question a dialog
 * offers the next set, wrapping to the first, or the sub index.
 */
package noble.marathigk.affairsModule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AnswerChecker;
import app.util.AppConstants;
import app.util.PreferenceUtil;

import ads.AdManager;

import java.util.ArrayList;

import noble.marathigk.BaseActivity;
import noble.marathigk.R;
import noble.marathigk.model.McqQuestion;
import noble.marathigk.db.AssetDatabaseHelper;
import noble.marathigk.affairsModule.question.McqFragment;

/// MCQ Bank...
public class AffairsBankScreen extends BaseActivity {

    AdManager navigator;
    AssetDatabaseHelper database;
    ArrayList<McqQuestion> questions;
    McqQuestion currentQuestion;
    ImageView prevButton, nextButton;
    TextView titleText, numberText, sizeText, noDataText;
    ProgressBar progressBar;
    /**
     * Zero-based position in questions. The nav listener keeps it between 0 and
     * AppConstants.pageIndex - 1, so with 12 questions it runs from 0 to 11.
     */
    int currentIndex = 0;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;
    McqFragment fragment;
    /**
     * Set by the nav listener just before showQuestion. True slides the new question in from the
     * right; false, its starting value, slides it in from the left.
     */
    boolean forward;
    Dialog dialog;
    Intent intent;
    /**
     * Kept as fields across calls so that an up event can measure the swipe from the down event
     * that began it.
     */
    float downX, upX, downY, upY;

    void startScreen(Intent intent) {
        navigator.launchOnBack(intent, progressBar);
    }

    /**
     * Sees every touch before the child views do, so a swipe pages questions even when it starts
     * on the question fragment. Any event that is not a swipe goes on to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
            }

            case MotionEvent.ACTION_UP: {
                upX = ev.getX();
                upY = ev.getY();
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // A mainly horizontal swipe moves to the next or previous question once they
                // have loaded
                if (nextButton != null && Math.abs(deltaX) > Math.abs(deltaY)
                        && Math.abs(deltaX) > ViewConfiguration.get(this).getScaledTouchSlop()) {
                    // Example: down at (300, 100) and up at (100, 120) gives deltaX 200 and deltaY
                    // -20, so a leftward swipe goes to the next question. A tap that drifts no
                    // further than the touch slop is no swipe; a swipe is consumed.
                    if (deltaX >= 0) {
                        nextButton.callOnClick();
                    } else {
                        prevButton.callOnClick();
                    }
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    void initNavigator() {
        navigator = new AdManager(this, AdManager.caDescConfig);
    }

    void findViews() {
        titleText = findViewById(R.id.txt_title);
        numberText = findViewById(R.id.bank_que_no);
        sizeText = findViewById(R.id.bank_txt_size);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        progressBar = findViewById(R.id.progress_bar);
        noDataText = findViewById(R.id.txt_no_data);
    }

    /**
     * AppConstants.title is filled by BankLoadTask before onPostExecute calls this.
     */
    void showTitle() {
        titleText.setText(AppConstants.title);
    }

    /**
     * Passes questions[currentIndex] to a new McqFragment as the "mcq" parcelable and replaces
     * whatever frame_fragment holds. The list must be non-empty and the index in range, or get
     * throws. For index 2 of 12 questions, the counter shows 3 / 12.
     */
    @SuppressLint("SetTextI18n")
    void showQuestion() {
        currentQuestion = questions.get(currentIndex);
        numberText.setText(getResources().getString(R.string.prashn) + " " + (currentIndex + 1) + " / " + AppConstants.pageIndex + ": ");
        sizeText.setText(" / " + AppConstants.pageIndex);
        Bundle bundle = new Bundle();
        bundle.putParcelable("mcq", currentQuestion);
        fragment = new McqFragment();
        fragment.setArguments(bundle);
        if (forward) {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.from_right, R.anim.to_left);
        } else {
            transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.from_left, R.anim.to_right);
        }
        transaction.replace(R.id.frame_fragment, fragment);
        transaction.commit();
    }

    /**
     * Finishes this activity after starting the sub index, so back does not return here.
     */
    @Override
    public void onBackPressed() {
        progressBar.setVisibility(View.VISIBLE);
        startActivity(new Intent(getActivity(), AffairsSubIndexScreen.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_bank);
        // The task starts before the navigator exists; it never touches navigator, which is needed
        // only when a dialog choice launches a screen.
        new BankLoadTask().execute();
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
     * One listener serves both arrows, chosen by view id. Next at the last index (index 11 of 12)
     * opens the end dialog instead of moving. With no questions pageIndex is 0, so next goes
     * straight to the dialog. Prev at index 0 only shows a toast. Any other id returns without
     * redrawing.
     */
    public View.OnClickListener createNavListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.next:
                        if (currentIndex + 1 >= AppConstants.pageIndex) {
                            showEndDialog();
                            return;
                        } else {
                            currentIndex++;
                            forward = true;
                        }
                        break;
                    case R.id.prev:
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
                showQuestion();
            }
        };
    }

    /**
     * Not cancelable, so the user must pick. Yes moves resultIndex to the next set, wrapping after
     * the last (with 5 sets, 4 becomes 0). It relaunches this screen with its own intent, so a
     * fresh load reads the new set. No goes to the sub index.
     */
    public void showEndDialog() {
        dialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);
        TextView dialogText = view.findViewById(R.id.dialog_txt_text);
        TextView mainMenuText = view.findViewById(R.id.dialog_txt_menu);
        TextView nextText = view.findViewById(R.id.dialog_txt_retest);

        dialogText.setText(getResources().getString(R.string.next_mcq_dialog));
        nextText.setText(getResources().getString(R.string.ha));
        mainMenuText.setText(getResources().getString(R.string.na));

        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                AppConstants.resultIndex = AppConstants.resultIndex + 1 < AppConstants.examList.size() ?
                        AppConstants.resultIndex + 1 : 0;
                startScreen(getIntent());
            }
        });
        mainMenuText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                intent = new Intent(getActivity(), AffairsSubIndexScreen.class);
                startScreen(intent);
            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * doInBackground returns null; onPostExecute ignores its argument and reads the questions
     * field filled in the background.
     */
    @SuppressLint("StaticFieldLeak")
    class BankLoadTask extends AsyncTask<Void, Integer, ArrayList<McqQuestion>> {

        @Override
        protected ArrayList<McqQuestion> doInBackground(Void... voids) {
            // The chosen set's id keys its questions in loadMcqs below; categoryId keeps the
            // category for the sub index. title is stored for showTitle in onPostExecute.
            String setId = AppConstants.examList.get(AppConstants.resultIndex).getId();
            AppConstants.title = AppConstants.examList.get(AppConstants.resultIndex).getOrder();

            database = new AssetDatabaseHelper(getActivity());
            database.prepareDatabase();
            database.openDatabase();

            questions = new ArrayList<>();
            // These fields are filled here so that onPostExecute, back on the main thread, can use
            // them.
            fragmentManager = getSupportFragmentManager();
            findViews();
            // Loads the saved "textsize" preference into the shared constant, passing its current
            // value as the fallback.
            AppConstants.textSize = PreferenceUtil.getInt(getActivity(), "textsize", AppConstants.textSize);
            questions = database.loadMcqs(setId, AppConstants.tableTriple.getThird().getTableName());
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<McqQuestion> result) {
            super.onPostExecute(result);
            showTitle();
            // pageIndex is the shared count that the counter text and the next limit read, so it
            // must be set before showQuestion runs.
            AppConstants.pageIndex = questions.size();
            if (questions.isEmpty()) noDataText.setVisibility(View.VISIBLE);
            else showQuestion();
            // Listeners go on only after loading. Until then, taps and swipes find no click
            // listener and do nothing.
            prevButton.setOnClickListener(createNavListener());
            nextButton.setOnClickListener(createNavListener());
            progressBar.setVisibility(View.GONE);
        }
    }
}
