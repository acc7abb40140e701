/*
 * Binds ContentItems into RecyclerView tiles that show a title and a section-specific picture
 * loaded through Glide, and reports taps by adapter position to the OnImageClickListener given at
 * construction. Items arrive through setItems, which swaps the list and redraws every tile; until
 * then the adapter reports zero items. Each ImageTileHolder reads the outer items list and the
 * global AppConstants.currentSection only when bound, so a section change reaches visible tiles
 * only after another setItems or notify call.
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

public class ImageTileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the index of the tapped tile in the list last passed to setItems.
     */
    public interface OnImageClickListener {
        void onItemClick(int position);
    }

    private ArrayList<ContentItem> items;
    private OnImageClickListener listener;

    public ImageTileAdapter(OnImageClickListener listener) {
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
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the layout root's parameters are applied.
        View view = inflater.inflate(R.layout.tile_sub_index_item, parent, false);
        return new ImageTileAdapter.ImageTileHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only ImageTileHolder instances, whatever
     * the view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageTileAdapter.ImageTileHolder) holder).bind(position, listener);
    }

    /**
     * Keeps the caller's list reference, so later edits to that list appear only after another
     * notify call.
     */
    public void setItems(ArrayList<ContentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner class so bind can read the adapter's items list.
     */
    class ImageTileHolder extends RecyclerView.ViewHolder {

        ConstraintLayout container;
        TextView titleText;
        ImageView image;
        ImageView trueIcon;
        ImageView bookFlag;

        ImageTileHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.constrain_item);
            titleText = itemView.findViewById(R.id.txt_lv);
            image = itemView.findViewById(R.id.img_lv);
            trueIcon = itemView.findViewById(R.id.img_true);
            bookFlag = itemView.findViewById(R.id.category_book_flg);
        }

        void bind(final int position, final OnImageClickListener listener) {
            final ContentItem item = items.get(position);
            titleText.setText(item.getTitle());

            if (AppConstants.currentSection == Section.GYAN) {
                // The tile picture is found by treating item.getImage() as a drawable resource
                // name in the app package.
                Glide.with(image.getContext())
                        .load(image.getContext().getResources().getIdentifier(item.getImage(),
                                "drawable", image.getContext().getPackageName()))
                        .into(image);
                // The same key is read here as a string and parsed, while CategoryAdapter reads it
                // through getInt. A stored value that is not numeric makes parseInt throw
                // NumberFormatException. The default "-1" parses to -1, which flags nothing.
                if (item.getId() == Integer.parseInt(PreferenceUtil.getString(image.getContext(), "book_cat_id", "-1"))) {
                    bookFlag.setVisibility(View.VISIBLE);
                } else {
                    bookFlag.setVisibility(View.GONE);
                }
            } else if (AppConstants.currentSection == Section.BANK) {
                Glide.with(image.getContext())
                        .load(R.drawable.img_index_bank)
                        .into(image);
            }else if (AppConstants.currentSection == Section.AFFAIRS) {
                Glide.with(image.getContext())
                        .load(R.drawable.img_affairs)
                        .into(image);
            } else if (AppConstants.currentSection == Section.EXAM) {
                Glide.with(image.getContext())
                        .load(R.drawable.img_index_exam)
                        .into(image);
                // Holders are recycled, so both outcomes set visibility explicitly; without the
                // else a check mark shown for one exam would stay on the tile reused for another.
                if (item.getOrder() == 1) {
                    trueIcon.setVisibility(View.VISIBLE);
                } else {
                    trueIcon.setVisibility(View.GONE);
                }
            }

            // A new listener is set on each bind and captures this bind's position; setItems
            // rebinds all tiles through notifyDataSetChanged, which keeps that position in step
            // with the list.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }
    }
}
