/*
 * Presents one multiple-choice question as a quiz item the user answers once. onCreate reads the
 * ContentItem from the "mcq" argument and builds a fade animation. onCreateView then binds the
 * views, attaches click and swipe listeners and fills the texts. Tapping an option stores its text
 * as the item's tag, locks the options, reports the item to the AnswerListener, and marks the pick
 * red and the correct option green. resetOptions rebuilds that marked, locked state when
 * AnswerChecker reports the tag as answered, and otherwise leaves the options open.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import noble.marathigk.ContentItem;
import noble.marathigk.R;
import app.util.AnswerChecker;

public class TestFragment extends Fragment implements View.OnClickListener {

	ContentItem mcq;
	Animation fadeAnimation;
	/**
	 * Shared between touch events by the swipe listener, as in the review fragment.
	 */
	float upY, downY, upX, downX;
	RadioGroup radioGroup;

	TextView questionText;
	RadioButton optA, optB, optC, optD;
	ScrollView scrollView;

	/**
	 * Called right after the user picks an option, with the chosen text already stored as the
	 * item's tag.
	 */
	public interface AnswerListener {
		public void onAnswer(ContentItem mcq);
	}

	/**
	 * Set through setListener; showAnswer calls it without a null check, so it must be set before
	 * the first option tap.
	 */
	AnswerListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getLayoutInflater().inflate(R.layout.fragment_test,
				null);
		bindViews(view);
		setupListeners();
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
		// Fades from opaque to transparent over 750 ms. A repeat count of 2 plays it three times,
		// about 2.25 s in all, and without fill-after the view ends fully opaque again.
		fadeAnimation.setRepeatCount(2);

	}

	public void setListener(AnswerListener listener) {
		this.listener = listener;
	}

	public void populateOptions() {

		questionText.setText(mcq.getQuestion());
		optA.setText(mcq.getOptionA());
		optB.setText(mcq.getOptionB());
		optC.setText(mcq.getOptionC());
		optD.setText(mcq.getOptionD());
		resetOptions();
	}

	/**
	 * Order matters: the pick is painted red first and the answer green after, so a correct pick
	 * ends up green. For example, if tag and answer both equal option B, optB turns red, then
	 * green, then fades.
	 */
	public void showAnswer() {
		disableOptions();
		listener.onAnswer(mcq);
		if (mcq.getTag().equalsIgnoreCase(mcq.getOptionA())) {
			optA.setBackgroundResource(R.drawable.draw_red);
		} else if (mcq.getTag().equalsIgnoreCase(mcq.getOptionB())) {
			optB.setBackgroundResource(R.drawable.draw_red);
		} else if (mcq.getTag().equalsIgnoreCase(mcq.getOptionC())) {
			optC.setBackgroundResource(R.drawable.draw_red);
		} else if (mcq.getTag().equalsIgnoreCase(mcq.getOptionD())) {
			optD.setBackgroundResource(R.drawable.draw_red);
		}

		if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionA())) {
			optA.setBackgroundResource(R.drawable.draw_green);
			optA.startAnimation(fadeAnimation);

		} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionB())) {
			optB.setBackgroundResource(R.drawable.draw_green);
			optB.startAnimation(fadeAnimation);

		} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionC())) {
			optC.setBackgroundResource(R.drawable.draw_green);
			optC.startAnimation(fadeAnimation);

		} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionD())) {
			optD.setBackgroundResource(R.drawable.draw_green);
			optD.startAnimation(fadeAnimation);

		}
	}

	void disableOptions() {
		optA.setClickable(false);
		optB.setClickable(false);
		optC.setClickable(false);
		optD.setClickable(false);
	}

	/**
	 * Every option first gets the plain border, so red or green marks from an earlier state are
	 * cleared.
	 */
	public void resetOptions() {
		optA.setBackgroundResource(R.drawable.draw_border);
		optB.setBackgroundResource(R.drawable.draw_border);
		optC.setBackgroundResource(R.drawable.draw_border);
		optD.setBackgroundResource(R.drawable.draw_border);
		// Answered: check the chosen radio button and repeat showAnswer's red-then-green painting
		// without the animation or listener call, then lock the options.
		if (AnswerChecker.isAnswered(mcq.getTag())) {
			radioGroup.setSelected(true);
			if (mcq.getTag().equalsIgnoreCase(mcq.getOptionA())) {
				radioGroup.check(R.id.desc_opt_a);
				optA.setBackgroundResource(R.drawable.draw_red);
			} else if (mcq.getTag().equalsIgnoreCase(mcq.getOptionB())) {
				radioGroup.check(R.id.desc_opt_b);
				optB.setBackgroundResource(R.drawable.draw_red);
			} else if (mcq.getTag().equalsIgnoreCase(mcq.getOptionC())) {
				radioGroup.check(R.id.desc_opt_c);
				optC.setBackgroundResource(R.drawable.draw_red);
			} else if (mcq.getTag().equalsIgnoreCase(mcq.getOptionD())) {
				radioGroup.check(R.id.desc_opt_d);
				optD.setBackgroundResource(R.drawable.draw_red);
			}

			if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionA())) {
				optA.setBackgroundResource(R.drawable.draw_green);
			} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionB())) {
				optB.setBackgroundResource(R.drawable.draw_green);
			} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionC())) {
				optC.setBackgroundResource(R.drawable.draw_green);
			} else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionD())) {
				optD.setBackgroundResource(R.drawable.draw_green);
			}
			disableOptions();
		} else {
			// Unanswered: clear the selection state and make all four options clickable again,
			// undoing disableOptions.
			radioGroup.setSelected(false);
			radioGroup.check(0);
			optA.setClickable(true);
			optB.setClickable(true);
			optC.setClickable(true);
			optD.setClickable(true);
		}
	}

	void bindViews(View view) {
		radioGroup = view.findViewById(R.id.desc_radio_group);
		questionText = view.findViewById(R.id.desc_que);
		optA = view.findViewById(R.id.desc_opt_a);
		optB = view.findViewById(R.id.desc_opt_b);
		optC = view.findViewById(R.id.desc_opt_c);
		optD = view.findViewById(R.id.desc_opt_d);
		scrollView = view.findViewById(R.id.scroll_mcq);

	}

	// a horizontal swipe presses the activity's next or previous button
	@SuppressLint("ClickableViewAccessibility")
	void setupListeners() {
		optA.setOnClickListener(this);
		optB.setOnClickListener(this);
		optC.setOnClickListener(this);
		optD.setOnClickListener(this);
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN falls through into ACTION_UP with identical points, so the deltas
				// are zero and it ends at default returning false, leaving the down event to the
				// ScrollView.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
				case MotionEvent.ACTION_UP:
					upX = event.getX();
					upY = event.getY();
					float deltaY = downY - upY;
					float deltaX = downX - upX;
					// Only a drag wider than it is tall and longer than the touch slop counts as a
					// swipe; anything else returns false and lets the ScrollView scroll.
					if (Math.abs(deltaX) > Math.abs(deltaY)
							&& Math.abs(deltaX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
						// deltaX is start minus end: down at x=300 and up at x=100 gives 200, a
						// leftward swipe that goes to the next item.
						if (deltaX >= 0) {
							getActivity()
									.findViewById(R.id.next)
									.callOnClick();
						} else {
							getActivity()
									.findViewById(R.id.prev)
									.callOnClick();
						}
						return true;
					}
				default:
					return false;

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the four option ids set a tag; any other view returns early, so showAnswer runs
		// only after a real choice. The tag holds the option text, which showAnswer and
		// resetOptions match against the options ignoring case.
		switch (v.getId()) {
		case R.id.desc_opt_a:
			mcq.setTag(mcq.getOptionA());
			break;
		case R.id.desc_opt_b:
			mcq.setTag(mcq.getOptionB());
			break;
		case R.id.desc_opt_c:
			mcq.setTag(mcq.getOptionC());
			break;
		case R.id.desc_opt_d:
			mcq.setTag(mcq.getOptionD());
			break;
		default:
			return;
		}
		showAnswer();

	}
}
