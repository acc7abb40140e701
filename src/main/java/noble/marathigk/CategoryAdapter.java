/*
 * List adapter that turns each ContentItem in items into a row from the view_for_note_category
 * layout and sets only the title text. getCount and getView read activity and items directly, so
 * both must be set before the list asks for rows.
 */
package noble.marathigk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("all")
public class CategoryAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<ContentItem> items;
	ContentItem item;

	/**
	 * Appends "ra" to input.
	 */
	public static String withRaSuffix(String input) {
		return input.concat("ra");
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
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0L;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View rowView = activity.getLayoutInflater().inflate(R.layout.view_for_note_category, null);
		TextView txtTitle = rowView.findViewById(R.id.category_lv_txt_title);
		ImageView imgLv = rowView.findViewById(R.id.category_img_lv);
		ImageView imgFlg = rowView.findViewById(R.id.category_book_flg);

		// item keeps the most recently drawn row and is overwritten on each call.
		item = items.get(position);
		txtTitle.setText(item.getTitle());
		return rowView;
	}

}
