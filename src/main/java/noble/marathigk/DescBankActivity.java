package noble.marathigk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.util.AppConstants;
import app.util.PreferenceUtil;

/**
 * Question bank screen. currentIndex is zero-based, while the number typed into jumpEdit is
 * one-based.
 */
public class DescBankActivity extends BaseActivity {
	ArrayList<ContentItem>questions;
	NotesDatabase helper;
	ContentItem progress;
	TextView titleText, questionText, optionA, optionB, optionC, optionD, questionNo,
			sizeText;
	EditText jumpEdit;
	ImageView prevButton, nextButton;

	int currentIndex, jumpTo;

	ProgressBar progressBar;


	/**
	 * The key is built inside out: DescGyan.getCategoryName() first, then DescExam.appendSuffix,
	 * and "ma" is appended last.
	 */
	public static String getKey() {
		return AppendMa.appendMa(DescExam.appendSuffix(DescGyan.getCategoryName()));
	}

	void initViews() {
		titleText = (TextView) findViewById(R.id.txt_title);
		questionText = (TextView) findViewById(R.id.bank_txt_que);
		optionA = (TextView) findViewById(R.id.bank_txt_a);
		optionB = (TextView) findViewById(R.id.bank_txt_b);
		optionC = (TextView) findViewById(R.id.bank_txt_c);
		optionD = (TextView) findViewById(R.id.bank_txt_d);

		questionNo = (TextView)findViewById(R.id.bank_que_no);
		sizeText = (TextView)findViewById(R.id.bank_txt_size);

		jumpEdit = (EditText) findViewById(R.id.bank_et_jump_to);

		prevButton = (ImageView)findViewById(R.id.prev);
		nextButton = (ImageView)findViewById(R.id.next);

		progressBar = (ProgressBar)findViewById(R.id.progress_bar);
	}

	@Override
	public void onBackPressed() {
		// The progress bar is shown before IndexScreen starts. finish() removes this screen, so
		// back from IndexScreen does not return here.
		progressBar.setVisibility(View.VISIBLE);
		startActivity(new Intent(getActivity(), IndexScreen.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.desc_bank);
		// ensureDatabase and openDatabase must run before any query through helper.
		helper = new NotesDatabase(getActivity());
		helper.ensureDatabase();
		helper.openDatabase();
		questions = new ArrayList<>();
		progress = new ContentItem();
		initViews();
		titleText.setText(AppConstants.title);
		// A saved "textsize" preference overrides AppConstants.textSize. The current value is only
		// the fallback when nothing is saved.
		AppConstants.textSize = PreferenceUtil.getInt2(getActivity(), "textsize",
				AppConstants.textSize);

		// Jump to the question number typed by the user
		jumpEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the IME Done action or an actionId equal to KEYCODE_ENTER. Returning
				// true consumes the event; false lets other actions pass.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == KeyEvent.KEYCODE_ENTER) {

					if(jumpEdit.getText().toString().trim().length() > 0) {

						jumpTo =
								Integer.parseInt(jumpEdit.getText().toString());

						// Only 1..questions.size() is accepted. With 20 questions, typing 20 gives
						// currentIndex 19, and 0 or 21 shows the toast. An empty list rejects
						// every number.
						if(jumpTo <= questions.size() && jumpTo > 0) {

							currentIndex = jumpTo - 1;

							InputMethodManager imm =
									(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(jumpEdit.getWindowToken(), 0);

							jumpEdit.clearFocus();
						}
						else{
							Toast.makeText(getActivity(), getResources().getString(R.string.krupaya_sahi_prashn), Toast.LENGTH_SHORT).show();
						}

						// The field is cleared and the hint reset whether or not the number was
						// accepted.
						jumpEdit.setText("");
						jumpEdit.setHint(getResources().getString(R.string.prashn_chune));
					}
					else {
						Toast.makeText(getActivity(), getResources().getString(R.string.krupaya_sahi_prashn), Toast.LENGTH_SHORT).show();
					}

					return true;
				}
				return false;
			}
		});
	}
}
