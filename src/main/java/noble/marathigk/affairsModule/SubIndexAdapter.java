/*
 * Shows each SubAffair as a numbered row and reports taps back by position. setItems swaps in a
 * new list and refreshes every row. onBindViewHolder delegates to the holder's bind, which reads
 * from the adapter's current list. Because a null list counts as zero rows, binding can only
 * happen after setItems has supplied data. The listener passed to the constructor receives the
 * position of the tapped row.
 */
package noble.marathigk.affairsModule;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import noble.marathigk.R;
import noble.marathigk.model.SubAffair;

public class SubIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private SubIndexClickListener listener;
    private ArrayList<SubAffair> items;

    public SubIndexAdapter(SubIndexClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubIndexViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tile_sub_index_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SubIndexViewHolder) holder).bind(position, listener);
    }

    /**
     * Keeps the caller's list reference rather than a copy of it, and notifyDataSetChanged rebinds
     * every visible row.
     */
    public void setItems(ArrayList<SubAffair> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    class SubIndexViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout itemLayout;
        TextView nameText;
        ImageView lvImage;
        TextView numberText;
        ImageView checkImage;

        SubIndexViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.constrain_item);
            nameText = itemView.findViewById(R.id.txt_lv);
            lvImage = itemView.findViewById(R.id.img_lv);
            numberText = itemView.findViewById(R.id.txt_no_lv);
            checkImage = itemView.findViewById(R.id.img_true);

        }

        /**
         * Hides the level image and shows a number that starts at 1: position 0 displays "1" and
         * position 4 displays "5". The click handler captures the position at bind time, so a tap
         * reports the position the row was last bound at.
         */
        void bind(final int position, final SubIndexClickListener listener) {
            SubAffair subAffair = items.get(position);
            nameText.setText(subAffair.getName());
            lvImage.setVisibility(View.GONE);
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(String.valueOf(position + 1));
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Implemented by AffairsSubIndexScreen, which uses the position as the index into its loaded
     * list.
     */
    public interface SubIndexClickListener {
        void onItemClick(int position);
    }

}
