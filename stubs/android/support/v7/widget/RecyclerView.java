/*
 * Backs RecyclerView with a platform ListView, so it has ListView methods such as setSelection,
 * which the library's class lacks; setAdapter wraps the adapter in a BaseAdapter that finds a
 * recycled row's holder through the row's tag.
 */
package android.support.v7.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for the support library's RecyclerView: a platform ListView that shows, scrolls and
 * recycles the rows of a RecyclerView-style adapter. The layout manager keeps the scroll position.
 */
public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        layoutManager.recyclerView = this;
    }

    /**
     * Ignored here; in the library it is only a layout-size optimisation hint.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(final Adapter adapter) {
        adapter.rows = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            @SuppressWarnings("unchecked")
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder = convertView == null
                        ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                adapter.onBindViewHolder(holder, position);
                return holder.itemView;
            }
        };
        setAdapter(adapter.rows);
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        BaseAdapter rows;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public final void notifyDataSetChanged() {
            if (rows != null) {
                rows.notifyDataSetChanged();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * The saved state is the first shown row and its offset; restoring null leaves the list as it is.
     */
    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        public Parcelable onSaveInstanceState() {
            Bundle state = new Bundle();
            state.putInt("position", recyclerView.getFirstVisiblePosition());
            View first = recyclerView.getChildAt(0);
            state.putInt("top", first == null ? 0 : first.getTop());
            return state;
        }

        public void onRestoreInstanceState(Parcelable state) {
            if (state != null) {
                Bundle bundle = (Bundle) state;
                recyclerView.setSelectionFromTop(bundle.getInt("position"), bundle.getInt("top"));
            }
        }
    }
}
