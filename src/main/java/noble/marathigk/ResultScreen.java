/*
 * Shows the end-of-test summary built from AppConstants counters: pageIndex as the total,
 * rightCount and wrongCount. One option returns to IndexScreen with the section set to EXAM, and
 * the other starts the test again. Both go through the AdManager built in initHelper, and
 * onResume, onPause and onDestroy are forwarded to it. The back key is ignored, so the user leaves
 * only through these two options.
 */
package noble.marathigk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.AdManager;
import app.util.AppConstants;
import noble.marathigk.affairsModule.AffairsExamScreen;
import noble.marathigk.db.Section;

@SuppressWarnings("all")
public class ResultScreen extends BaseActivity {

	ProgressBar progressBar;
	TextView txtTitle, txtText, txtMenu, txtRetest;
	ImageView smily;
	AdManager navigationHelper;

	void startWithProgress(Intent intent) {
		// Passes the intent and the progress bar to AdManager.launchOnBack, which decides what
		// happens before the next screen starts.
		navigationHelper.launchOnBack(intent, progressBar);
	}

	void initHelper() {
		navigationHelper = new AdManager(ResultScreen.this,
				AdManager.resultConfig);
	}

	void bindViews() {
		progressBar = findViewById(R.id.progress_bar);
		txtTitle = findViewById(R.id.txt_title);
		txtText = findViewById(R.id.dialog_txt_text);
		txtMenu = findViewById(R.id.dialog_txt_menu);
		txtRetest = findViewById(R.id.dialog_txt_retest);
		smily = findViewById(R.id.dialog_smily);
		smily.setVisibility(View.VISIBLE);
	}

	void setupContent() {
		// Each count is on its own line. For 10 questions with 7 right and 3 wrong, the lines
		// carry 10, 7 and 3, followed by the closing message.
		String text = getResources().getString(R.string.total_question) + " "
				+ AppConstants.pageIndex + " \n"
				+ getResources().getString(R.string.right_question) + " "
				+ AppConstants.rightCount + " \n"
				+ getResources().getString(R.string.wrong_question) + " "
				+ AppConstants.wrongCount + " \n"
				+ getResources().getString(R.string.desc_dialog_5);
		txtTitle.setText(getResources().getString(R.string.parinam));
		txtText.setText(text);
		txtMenu.setText(getResources().getString(R.string.na));
		txtRetest.setText(getResources().getString(R.string.ha));

		txtMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the section before leaving, so IndexScreen opens in EXAM mode.
				AppConstants.currentSection = Section.EXAM;
				Intent intent = new Intent(getActivity(), IndexScreen.class);
				startWithProgress(intent);
			}
		});

		txtRetest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// From the AFFAIRS section, a retest resets the section to EXAM and opens
				// AffairsExamScreen; every other section opens DescExam.
				if (AppConstants.currentSection == Section.AFFAIRS) {
					AppConstants.currentSection = Section.EXAM;
					intent = new Intent(getActivity(),
							noble.marathigk.affairsModule.AffairsExamScreen.class);
				} else {
					intent = new Intent(getActivity(), DescExam.class);
				}
				startWithProgress(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_screen);

		bindViews();
		setupContent();
		progressBar.setVisibility(View.GONE);
		// initHelper runs after the listeners are attached, but they use navigationHelper only
		// when clicked, and onResume runs after onCreate, so the field is already set by then.
		initHelper();
	}
	
	@Override
	protected void onDestroy() {
		navigationHelper.onStop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		navigationHelper.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Forwards pause to navigationHelper.onStart() before the superclass call.
		navigationHelper.onStart();
		super.onPause();
	}

}
