/*
 * Shows one multiple-choice question for review, colouring the correct option green and the others
 * red, and turns horizontal swipes into clicks on the host activity's next and prev views.
 * onCreate reads the McqQuestion from the "mcq" argument and prepares a blink animation.
 * onCreateView then inflates the layout, binds the views, installs the swipe listener and fills in
 * the text, in that order, because the later steps use the bound views. The swipe code needs the
 * hosting activity to have views with the ids next and prev.
 */
package noble.marathigk.affairsModule.question;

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

import noble.marathigk.R;

public class McqFragment extends Fragment {

    TextView questionText;
    TextView optionA;
    TextView optionB;
    TextView optionC;
    TextView optionD;
    ScrollView scrollView;
    /**
     * Touch points in the scroll view's coordinates. The down values stay in these fields between
     * events, so the up event can measure the distance of the swipe.
     */
    float downY;
    float downX;
    float upY;
    float upX;
    Animation blinkAnimation;
    noble.marathigk.model.McqQuestion mcq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.fragment_mcq, null);
        bindViews(view);
        setupSwipe();
        populateOptions();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // The question arrives under the "mcq" argument key, the same key that TestFragment
            // reads.
            mcq = b.getParcelable("mcq");
        }
        // Fades from full opacity to none over 750 ms, then repeats twice more, for three fades in
        // total.
        blinkAnimation = new AlphaAnimation(1.0f, 0.0f);
        blinkAnimation.setDuration(750);
        blinkAnimation.setRepeatCount(2);
    }

    public void populateOptions() {
        questionText.setText(mcq.getQuestion());
        optionA.setText(mcq.getOptionA());
        optionB.setText(mcq.getOptionB());
        optionC.setText(mcq.getOptionC());
        optionD.setText(mcq.getOptionD());
        colorAnswers();
    }

    /**
     * The answer is matched against the option text, ignoring case, rather than against an option
     * letter, and the first match in A to D order wins. For example, the answer "paris" with
     * option B "Paris" makes B green and A, C and D red. If no option matches, all four keep the
     * layout's colours.
     */
    public void colorAnswers() {
        if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionA())) {
            optionA.setTextColor(getResources().getColor(R.color.colorGreen));
            optionB.setTextColor(getResources().getColor(R.color.colorRed));
            optionC.setTextColor(getResources().getColor(R.color.colorRed));
            optionD.setTextColor(getResources().getColor(R.color.colorRed));
        } else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionB())) {
            optionB.setTextColor(getResources().getColor(R.color.colorGreen));
            optionA.setTextColor(getResources().getColor(R.color.colorRed));
            optionC.setTextColor(getResources().getColor(R.color.colorRed));
            optionD.setTextColor(getResources().getColor(R.color.colorRed));
        } else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionC())) {
            optionC.setTextColor(getResources().getColor(R.color.colorGreen));
            optionB.setTextColor(getResources().getColor(R.color.colorRed));
            optionA.setTextColor(getResources().getColor(R.color.colorRed));
            optionD.setTextColor(getResources().getColor(R.color.colorRed));
        } else if (mcq.getAnswer().equalsIgnoreCase(mcq.getOptionD())) {
            optionD.setTextColor(getResources().getColor(R.color.colorGreen));
            optionB.setTextColor(getResources().getColor(R.color.colorRed));
            optionC.setTextColor(getResources().getColor(R.color.colorRed));
            optionA.setTextColor(getResources().getColor(R.color.colorRed));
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

    @SuppressLint("ClickableViewAccessibility")
    void setupSwipe() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN has no break, so it runs on into the ACTION_UP block with the up
                // point equal to the down point. Both deltas are then 0, the slop test fails and
                // false is returned, which leaves the touch to the scroll view. ACTION_MOVE
                // reaches no case and also returns false.
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                    }
                    case MotionEvent.ACTION_UP: {
                        upX = motionEvent.getX();
                        upY = motionEvent.getY();

                        // A positive deltaX means the finger moved left. For example, down at x
                        // 400 and up at x 100 gives 300, which clicks next as long as the vertical
                        // movement is under 300 and 300 exceeds the slop.
                        float deltaX = downX - upX;
                        float deltaY = downY - upY;

                        // a mostly horizontal swipe longer than the touch slop moves to the next or
                        // previous question
                        if (Math.abs(deltaX) > Math.abs(deltaY)
                                && Math.abs(deltaX) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                            if (deltaX >= 0) {
                                getActivity().findViewById(R.id.next).callOnClick();
                            } else {
                                getActivity().findViewById(R.id.prev).callOnClick();
                            }

                            // Returning true consumes the up event that triggered navigation;
                            // every other path returns false so the ScrollView still scrolls.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
    }
}
