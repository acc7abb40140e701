/*
 * Fills a list view with one row per ContentItem in categories, picking each row's icon and flags
 * from the global AppConstants.currentSection. The class declares no constructor that sets
 * activity or categories, so both must be assigned before the list asks for a count or a row.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppConstants;
import app.util.PreferenceUtil;

import java.util.ArrayList;

import noble.marathigk.ContentItem;
import noble.marathigk.ExamHelper;
import noble.marathigk.R;
import noble.marathigk.db.Section;

public class CategoryAdapter extends BaseAdapter {
	Activity activity;
	ArrayList<ContentItem> categories;
	ContentItem selected;

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public static boolean isDefaultLanguage() {
		return ExamHelper.getExamKey().equalsIgnoreCase(ContentItem.resolveDataPath());
	}

	@Override
	public View getView(int position, View itemView, ViewGroup parent) {
		// A new row is inflated on every call and the recycled itemView is ignored, so no
		// visibility set for an earlier item carries over; that is why the flags below are only
		// ever switched on.
		itemView = activity.getLayoutInflater().inflate(R.layout.view_for_note_category, null);

		LinearLayout bg_lv = itemView.findViewById(R.id.category_main_lv);
		TextView txtTitle = itemView.findViewById(R.id.category_lv_txt_title);
		ImageView imageView = itemView.findViewById(R.id.category_img_lv);
		ImageView imgBookFlg = itemView.findViewById(R.id.category_book_flg);
		ImageView imgAttended = itemView.findViewById(R.id.category_attended);

		selected = categories.get(position);
		txtTitle.setText(selected.getTitle());

		if (AppConstants.currentSection == Section.GYAN) {
			// Treats the item's image string as a drawable name in this package; an unknown name
			// gives id 0, which getDrawable rejects with Resources.NotFoundException.
			imageView.setImageDrawable(activity.getResources().getDrawable(
					activity.getResources().getIdentifier(selected.getImage(),
							"drawable", activity.getPackageName())));


			// Shows the book flag on the category whose id equals the int stored under
			// book_cat_id, or -1 when nothing is stored.
			if (selected.getId() == PreferenceUtil.getInt(activity, "book_cat_id",-1)) {
				imgBookFlg.setVisibility(View.VISIBLE);
			}
		} else if (AppConstants.currentSection == Section.BANK) {
			imageView.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.img_index_bank));
		} else if (AppConstants.currentSection == Section.AFFAIRS) {
			imageView.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.img_index_affairs));
		} else if (AppConstants.currentSection == Section.EXAM) {
			imageView.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.img_index_exam));
			if (selected.getOrder() == 1) {
				bg_lv.setBackgroundResource(R.drawable.list_back2);
				imgAttended.setVisibility(View.VISIBLE);
			}
		}

		return itemView;
	}
}
