/*
 * Shows tiles from the same layout as a numbered RecyclerView list: in the GYAN section each tile
 * shows its 1-based position instead of a picture and may carry a book flag, while other sections
 * get a fixed picture loaded through Glide. Items come from setItems, which redraws every tile,
 * and taps are passed by position to the OnNumberClickListener given at construction.
 */
package app.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.util.AppConstants;
import app.util.PreferenceUtil;

import java.util.ArrayList;

import noble.marathigk.ContentItem;
import noble.marathigk.R;
import noble.marathigk.db.Section;

public class NumberTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnNumberClickListener {
        void onItemClick(int position);
    }

    private ArrayList<ContentItem> items;
    private OnNumberClickListener listener;

    public NumberTileAdapter(OnNumberClickListener listener) {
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

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.tile_sub_index_item, parent, false);
        return new NumberTileHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only NumberTileHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NumberTileHolder) holder).bind(position, listener);
    }

    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class NumberTileHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        TextView titleText;
        TextView numberText;
        ImageView image;
        ImageView trueIcon;
        ImageView bookFlag;

        NumberTileHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constrain_item);
            titleText = itemView.findViewById(R.id.txt_lv);
            numberText = itemView.findViewById(R.id.txt_no_lv);
            image = itemView.findViewById(R.id.img_lv);
            trueIcon = itemView.findViewById(R.id.img_true);
            bookFlag = itemView.findViewById(R.id.category_book_flg);
        }

        void bind(final int position, final OnNumberClickListener listener) {
            final ContentItem item = items.get(position);
            titleText.setText(item.getTitle());
           if (AppConstants.currentSection == Section.GYAN) {
                image.setVisibility(View.GONE);
                numberText.setVisibility(View.VISIBLE);
                // Numbers follow list order, not item ids: position 0 shows 1 and position 4 shows
                // 5.
                numberText.setText(String.valueOf(position+1));
                // The flag needs two stored values to match: the string under book_cat_id must
                // equal AppConstants.categoryId, and the int under book_id must equal this item's
                // id, with -1 standing in for any value not stored. For example, with book_cat_id
                // stored as "3", categoryId holding "3" and book_id stored as 12, only the tile
                // whose item id is 12 is flagged.
                if (AppConstants.categoryId.equals(PreferenceUtil.getString(image.getContext(), "book_cat_id", "-1"))
                        && item.getId() == PreferenceUtil.getInt(image.getContext(), "book_id", -1)) {
                    bookFlag.setVisibility(View.VISIBLE);
                } else{
                    bookFlag.setVisibility(View.GONE);
                }
            } else if (AppConstants.currentSection == Section.BANK) {
                Glide.with(image.getContext())
                        .load(R.drawable.img_index_bank)
                        .into(image);
            } else {
                // Every section other than GYAN and BANK, EXAM included, lands here and gets the
                // affairs picture.
                Glide.with(image.getContext())
                        .load(R.drawable.img_index_affairs)
                        .into(image);
            }

            // Captures this bind's position; setItems refreshes every tile, so the value stays in
            // step with the list.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
