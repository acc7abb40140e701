/*
 * Shows one question as four radio options that can be answered once. After a choice it marks the
 * chosen option red and the correct one green, and reports the answer through AnswerListener.
 * onCreate reads an AnsweredQuestion from the "mcq" argument. onCreateView binds the views,
 * installs the click and swipe listeners, and then populateOptions fills the text and calls
 * restoreState, so a question answered earlier comes back locked with its colours. onClick stores
 * the chosen option's text on the question and calls markAnswer, which locks the options, notifies
 * the listener and paints the result. A mostly horizontal swipe clicks the host activity's next or
 * prev view.
 */
package noble.marathigk.affairsModule.question;

import app.util.AnswerChecker;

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

import noble.marathigk.R;
import noble.marathigk.model.AnsweredQuestion;

public class TestFragment extends Fragment implements View.OnClickListener {

    RadioGroup optionGroup;
    TextView questionText;
    RadioButton optionA;
    RadioButton optionB;
    RadioButton optionC;
    RadioButton optionD;
    ScrollView scrollView;
    Animation blinkAnimation;
    float downY;
    float downX;
    float upY;
    float upX;
    /**
     * Shared with whoever receives onAnswered. setSelectedAnswer in onClick writes into this same
     * object, and restoreState reads the stored choice back from it.
     */
    AnsweredQuestion question;
    /**
     * Must be set through setAnswerListener before any option is tapped, because markAnswer calls
     * it directly.
     */
    AnswerListener listener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_test, null);
        bindViews(view);
        setupListeners();
        populateOptions();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            question = b.getParcelable("mcq");
        }
        // Used only on the correct option when an answer is first made: it fades out over 750 ms
        // and repeats twice more.
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(750);
        blinkAnimation.setRepeatCount(2);
    }

    public void setAnswerListener(AnswerListener listener) {
        this.listener = listener;
    }

    public void populateOptions() {
        questionText.setText(question.getMcq().getQuestion());
        optionA.setText(question.getMcq().getOptionA());
        optionB.setText(question.getMcq().getOptionB());
        optionC.setText(question.getMcq().getOptionC());
        optionD.setText(question.getMcq().getOptionD());
        restoreState();
    }

    /**
     * Options are disabled first, so further taps no longer reach onClick. The listener is then
     * told, with the question already holding its selected answer. The chosen option is painted
     * red before the correct one is painted green, so when they are the same option green replaces
     * red and a right answer shows only green. Only the correct option blinks.
     */
    public void markAnswer() {
        disableOptions();
        listener.onAnswered(question);
        // Selected and correct answers are compared by option text, ignoring case, and the first
        // match in A to D order is painted.
        if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionA())) {
            optionA.setBackgroundResource(R.drawable.draw_red);
        } else if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionB())) {
            optionB.setBackgroundResource(R.drawable.draw_red);
        } else if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionC())) {
            optionC.setBackgroundResource(R.drawable.draw_red);
        } else if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionD())) {
            optionD.setBackgroundResource(R.drawable.draw_red);
        }
        if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionA())) {
            optionA.setBackgroundResource(R.drawable.draw_green);
            optionA.startAnimation(blinkAnimation);
        } else if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionB())) {
            optionB.setBackgroundResource(R.drawable.draw_green);
            optionB.startAnimation(blinkAnimation);
        } else if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionC())) {
            optionC.setBackgroundResource(R.drawable.draw_green);
            optionC.startAnimation(blinkAnimation);
        } else if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionD())) {
            optionD.setBackgroundResource(R.drawable.draw_green);
            optionD.startAnimation(blinkAnimation);
        }
    }

    void disableOptions() {
        optionA.setClickable(false);
        optionB.setClickable(false);
        optionC.setClickable(false);
        optionD.setClickable(false);
    }

    /**
     * All four backgrounds are reset to the plain border first, so only the colours decided below
     * remain. If a stored answer exists, its radio button is checked and painted with the same
     * red-then-green order as markAnswer, but without the blink, and then locked. For example, a
     * stored "Pune" with A "Mumbai" correct and C "Pune" checks C in red and paints A green.
     * Without a stored answer, the four options become clickable so the question can be answered.
     */
    public void restoreState() {
        optionA.setBackgroundResource(R.drawable.draw_border);
        optionB.setBackgroundResource(R.drawable.draw_border);
        optionC.setBackgroundResource(R.drawable.draw_border);
        optionD.setBackgroundResource(R.drawable.draw_border);
        if (AnswerChecker.isAnswered(question.getSelectedAnswer())) {
            // The group is marked selected only while a stored answer is shown, and the else
            // branch sets it back to false.
            optionGroup.setSelected(true);
            if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionA())) {
                optionGroup.check(R.id.desc_opt_a);
                optionA.setBackgroundResource(R.drawable.draw_red);
            } else if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionB())) {
                optionGroup.check(R.id.desc_opt_b);
                optionB.setBackgroundResource(R.drawable.draw_red);
            } else if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionC())) {
                optionGroup.check(R.id.desc_opt_c);
                optionC.setBackgroundResource(R.drawable.draw_red);
            } else if (question.getSelectedAnswer().equalsIgnoreCase(question.getMcq().getOptionD())) {
                optionGroup.check(R.id.desc_opt_d);
                optionD.setBackgroundResource(R.drawable.draw_red);
            }
            if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionA())) {
                optionA.setBackgroundResource(R.drawable.draw_green);
            } else if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionB())) {
                optionB.setBackgroundResource(R.drawable.draw_green);
            } else if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionC())) {
                optionC.setBackgroundResource(R.drawable.draw_green);
            } else if (question.getMcq().getAnswer().equalsIgnoreCase(question.getMcq().getOptionD())) {
                optionD.setBackgroundResource(R.drawable.draw_green);
            }
            disableOptions();
        } else {
            optionGroup.setSelected(false);
            optionGroup.check(0);
            optionA.setClickable(true);
            optionB.setClickable(true);
            optionC.setClickable(true);
            optionD.setClickable(true);
        }
    }

    void bindViews(View view) {
        optionGroup = view.findViewById(R.id.desc_radio_group);
        questionText = view.findViewById(R.id.desc_que);
        optionA = view.findViewById(R.id.desc_opt_a);
        optionB = view.findViewById(R.id.desc_opt_b);
        optionC = view.findViewById(R.id.desc_opt_c);
        optionD = view.findViewById(R.id.desc_opt_d);
        scrollView = view.findViewById(R.id.scroll_mcq);
    }

    @SuppressLint("ClickableViewAccessibility")
    void setupListeners() {
        // This fragment handles clicks on all four options in onClick, which tells them apart by
        // view id.
        optionA.setOnClickListener(this);
        optionB.setOnClickListener(this);
        optionC.setOnClickListener(this);
        optionD.setOnClickListener(this);

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    // ACTION_DOWN has no break and runs into the ACTION_UP block with identical
                    // points. The zero deltas fail the slop test, so false is returned and the
                    // scroll view keeps the touch.
                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                    }
                    case MotionEvent.ACTION_UP: {
                        upX = motionEvent.getX();
                        upY = motionEvent.getY();

                        float deltaX = downX - upX;
                        float deltaY = downY - upY;

                        // a mostly horizontal swipe longer than the touch slop moves to the next or
                        // previous question
                        if (Math.abs(deltaX) > Math.abs(deltaY)
                                && Math.abs(deltaX) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                            // Down at x 400 and up at x 100 gives a deltaX of 300, which clicks
                            // next; the reverse swipe gives -300 and clicks prev.
                            if (deltaX >= 0) {
                                getActivity().findViewById(R.id.next).callOnClick();
                            } else {
                                getActivity().findViewById(R.id.prev).callOnClick();
                            }

                            // Only a swipe that triggers navigation is consumed; any other event
                            // returns false.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The ids desc_opt_a to desc_opt_d are the radio buttons bound in bindViews. The option's
        // text is stored rather than a letter, because markAnswer and restoreState compare by
        // text.
        switch (view.getId()) {
            case R.id.desc_opt_a:
                question.setSelectedAnswer(question.getMcq().getOptionA());
                markAnswer();
                break;
            case R.id.desc_opt_b:
                question.setSelectedAnswer(question.getMcq().getOptionB());
                markAnswer();
                break;
            case R.id.desc_opt_c:
                question.setSelectedAnswer(question.getMcq().getOptionC());
                markAnswer();
                break;
            case R.id.desc_opt_d:
                question.setSelectedAnswer(question.getMcq().getOptionD());
                markAnswer();
                break;
        }
    }

    /**
     * Called from markAnswer once the options are disabled, with the question already carrying its
     * selected answer.
     */
    public interface AnswerListener {
        void onAnswered(AnsweredQuestion question);
    }
}
