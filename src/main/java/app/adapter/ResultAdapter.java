/*
 * Builds a read-only review row for each answered question, showing the numbered question text and
 * its four options as radio buttons. The option whose text matches the item's tag is checked and
 * painted red, and the option matching its answer is painted green. No constructor sets activity
 * or items, so both must be assigned before use, and a fresh row is inflated on every call.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.util.CryptoUtil;

import java.util.ArrayList;

import noble.marathigk.ContentItem;
import noble.marathigk.R;

public class ResultAdapter extends BaseAdapter {

    Activity activity;
    ArrayList<ContentItem> items;
    ContentItem selected;

    public static boolean isDefaultLanguageForResults() {
        return CryptoUtil.isReady();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {

        itemView = activity.getLayoutInflater().inflate(R.layout.view_result_lv, null);

        TextView txtQuestion = itemView.findViewById(R.id.lv_txt_que);
        RadioGroup rg = itemView.findViewById(R.id.desc_radio_group);
        RadioButton optA = itemView.findViewById(R.id.desc_opt_a);
        RadioButton optB = itemView.findViewById(R.id.desc_opt_b);
        RadioButton optC = itemView.findViewById(R.id.desc_opt_c);
        RadioButton optD = itemView.findViewById(R.id.desc_opt_d);


        selected = items.get(position);

        // The question number is 1-based: position 2 reads as the prashn string, then " - 3: ",
        // then the question text.
        txtQuestion.setText(activity.getResources().getString(R.string.prashn) + " - " + (position + 1) + ": " + selected.getQuestion());


        optA.setText(selected.getOptionA());
        optB.setText(selected.getOptionB());
        optC.setText(selected.getOptionC());
        optD.setText(selected.getOptionD());

        rg.setSelected(true);


        //Set selected option
        if (selected.getTag().equalsIgnoreCase(selected.getOptionA())) {
            // Options are matched by text, ignoring case, and the chain stops at the first match,
            // so when two options share text only the earlier one is checked; a tag that matches
            // no option leaves nothing checked.
            rg.check(R.id.desc_opt_a);
            optA.setBackgroundResource(R.drawable.draw_red);

        } else if (selected.getTag().equalsIgnoreCase(selected.getOptionB())) {
            rg.check(R.id.desc_opt_b);
            optB.setBackgroundResource(R.drawable.draw_red);

        } else if (selected.getTag().equalsIgnoreCase(selected.getOptionC())) {
            rg.check(R.id.desc_opt_c);
            optC.setBackgroundResource(R.drawable.draw_red);


        } else if (selected.getTag().equalsIgnoreCase(selected.getOptionD())) {
            rg.check(R.id.desc_opt_d);
            optD.setBackgroundResource(R.drawable.draw_red);

        }

        //Set answer
        if (selected.getAnswer().equalsIgnoreCase(selected.getOptionA())) {
            // This pass runs after the red one, so when tag and answer name the same option its
            // background ends green while it stays checked; for example, tag and answer both equal
            // to option B's text give a checked, green B.
            optA.setBackgroundResource(R.drawable.draw_green);

        } else if (selected.getAnswer().equalsIgnoreCase(selected.getOptionB())) {
            optB.setBackgroundResource(R.drawable.draw_green);

        } else if (selected.getAnswer().equalsIgnoreCase(selected.getOptionC())) {
            optC.setBackgroundResource(R.drawable.draw_green);

        } else if (selected.getAnswer().equalsIgnoreCase(selected.getOptionD())) {
            optD.setBackgroundResource(R.drawable.draw_green);

        }

        // Turning off clicks keeps the shown choice fixed, so tapping cannot change the review.
        optA.setClickable(false);
        optB.setClickable(false);
        optC.setClickable(false);
        optD.setClickable(false);


        return itemView;
    }
}
