/*
 * Shows one multiple-choice question from the fragment arguments with its correct option already
 * marked, for review rather than answering. onCreate pulls the ContentItem out of the "mcq"
 * argument. onCreateView then binds the views, installs the swipe handler and fills the texts, in
 * that order, because the later two steps use the fields bindViews sets. A horizontal swipe on the
 * scroll view hands navigation to the activity's next and previous buttons.
 */
package noble.marathigk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ScrollView;
import android.widget.TextView;

import noble.marathigk.ContentItem;
import noble.marathigk.R;

public class McqFragment extends Fragment {

	/**
	 * Stays null when the fragment has no arguments, and populateOptions dereferences it without a
	 * check.
	 */
	ContentItem mcq;
	Animation fadeAnimation;
	/**
	 * Kept in fields so the down position recorded on one touch event is still there when the up
	 * event arrives.
	 */
	float upY, downY, upX, downX;

	TextView questionText, optionA, optionB, optionC, optionD;
	ScrollView scrollView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = getLayoutInflater().inflate(R.layout.fragment_mcq, null);
		bindViews(view);
		setupSwipe();
		populateOptions();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			mcq = bundle.getParcelable("mcq");

		fadeAnimation = new AlphaAnimation(1, 0); // to change visibility from
													// visible to invisible
		fadeAnimation.setDuration(750);
		fadeAnimation.setRepeatCount(2);

	}

	/**
	 * Needs bindViews to have run first and mcq to be set.
	 */
	public void populateOptions() {

		questionText.setText(mcq.getQuestion());
		optionA.setText(mcq.getOptionA());
		optionB.setText(mcq.getOptionB());
		optionC.setText(mcq.getOptionC());
		optionD.setText(mcq.getOptionD());
		colorAnswers();
	}

	/**
	 * Compares the answer, ignoring case, with options A to D in order and paints the first match
	 * green and the other three red. If two options share the same text, the earlier one wins. If
	 * none matches, no colour is changed.
	 */
	public void colorAnswers() {
		if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionA())) {
			optionA.setTextColor(getResources().getColor(
					R.color.colorGreen));
			optionB.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionC.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionD.setTextColor(getResources().getColor(
					R.color.colorRed));
		} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionB())) {
			optionB.setTextColor(getResources().getColor(
					R.color.colorGreen));
			optionA.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionC.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionD.setTextColor(getResources().getColor(
					R.color.colorRed));
		} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionC())) {
			optionC.setTextColor(getResources().getColor(
					R.color.colorGreen));
			optionB.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionA.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionD.setTextColor(getResources().getColor(
					R.color.colorRed));
		} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionD())) {
			optionD.setTextColor(getResources().getColor(
					R.color.colorGreen));
			optionB.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionC.setTextColor(getResources().getColor(
					R.color.colorRed));
			optionA.setTextColor(getResources().getColor(
					R.color.colorRed));
		}
	}

	void bindViews(View view) {

		questionText = view.findViewById(R.id.bank_txt_que);
		optionA = view.findViewById(R.id.bank_txt_a);
		optionB = view.findViewById(R.id.bank_txt_b);
		optionC = view.findViewById(R.id.bank_txt_c);
		optionD = view.findViewById(R.id.bank_txt_d);
		scrollView = view.findViewById(R.id.scroll_mcq);

	}

	// a horizontal swipe presses the activity's next or previous button
	@SuppressLint("ClickableViewAccessibility")
	void setupSwipe() {
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN has no break and falls into the ACTION_UP branch. Both points are
				// then the same, so both deltas are zero, the swipe test fails and control drops
				// to default, returning false so the ScrollView still gets the down event.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					upY = event.getY();
					// Deltas are start minus end, so a leftward drag is positive: down at x=300
					// and up at x=100 gives deltaX=200.
					float deltaY = downY - upY;
					float deltaX = downX - upX;
					// Only a drag wider than it is tall and longer than the touch slop counts as a
					// swipe. Anything else returns false, so the ScrollView keeps the event and scrolls.
					if (Math.abs(deltaX) > Math.abs(deltaY)
							&& Math.abs(deltaX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
						// A leftward swipe moves to the next item and a rightward one to the
						// previous; the hosting activity must have views with these ids.
						if (deltaX >= 0) {
							getActivity()
									.findViewById(R.id.next)
									.callOnClick();
						} else {
							getActivity()
									.findViewById(R.id.prev)
									.callOnClick();
						}
						// Returning true keeps the ScrollView's own touch handling from also
						// acting on this up event.
						return true;
					}
				default:
					return false;

				}
			}
		});
	}
}
