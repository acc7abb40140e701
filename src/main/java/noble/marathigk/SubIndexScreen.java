/*
 * Lists the entries of one category as tiles through NumberTileAdapter and opens the one that is
 * tapped. onCreate starts LoadItemsTask, which opens the database and loads either notes by
 * category (Section.GYAN) or rows of the second table in AppConstants.tableTriple. On the main
 * thread it then sets the header, attaches the adapter and restores any saved scroll state.
 * AppConstants.currentSection decides which AdManager configuration is used and which screen a tap
 * opens. The data shared with the next screen is passed through AppConstants fields.
 */
package noble.marathigk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ads.AdManager;
import app.adapter.NumberTileAdapter;
import app.util.AppConstants;
import com.bumptech.glide.Glide;
import noble.marathigk.db.Section;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SubIndexScreen extends BaseActivity implements NumberTileAdapter.OnNumberClickListener {

	RecyclerView.LayoutManager layoutManager;
	TextView txtTitle;
	ImageView imgTitle;
	ArrayList<ContentItem> items;
	RecyclerView recyclerView;
	NumberTileAdapter adapter;
	NotesDatabase database;
	ProgressBar progressBar;
	AdManager navigationHelper;

	@Override
	public void onItemClick(int position) {
		progressBar.setVisibility(View.VISIBLE);
		Intent intent;
        // Only the GYAN and BANK sections navigate; any other section returns without launching
        // anything.
        if (AppConstants.currentSection == Section.GYAN) {
            // Saving the scroll state lets onPostExecute put the list back in place when this
            // screen is created again.
            AppConstants.layoutState = layoutManager.onSaveInstanceState();
            intent = new Intent(getActivity(), DescGyan.class);
            // DescGyan receives the note id and the list size as extras, while the BANK branch
            // shares the tapped index and the whole list through AppConstants.
            intent.putExtra("id", items.get(position).getId());
            intent.putExtra("size", items.size());
        } else if (AppConstants.currentSection == Section.BANK) {
            intent = new Intent(getActivity(), DescBank.class);
            AppConstants.resultIndex = position;
            AppConstants.questionList = items;
        } else {
			return;
		}
		launchIntent(intent);
	}

	void launchIntent(Intent intent) {
		navigationHelper.launchOnClick(intent, progressBar);
	}

	void openIntent(Intent intent) {
		navigationHelper.launchOnBack(intent, progressBar);
	}

	void initHelper() {
		AdManager helper;
		// navigationHelper is set only for GYAN and BANK, and the lifecycle methods below call it
		// directly, so this screen relies on being opened in one of those sections.
		if (AppConstants.currentSection == Section.GYAN) {
			helper = new AdManager(SubIndexScreen.this,
					AdManager.gyanSubIndexConfig);
		} else if (AppConstants.currentSection == Section.BANK) {
			helper = new AdManager(SubIndexScreen.this,
					AdManager.bankSubIndexConfig);
		} else {
			return;
		}
		navigationHelper = helper;
	}

	void bindViews() {
		txtTitle = findViewById(R.id.txt_title);
		imgTitle = findViewById(R.id.img_title);
		recyclerView = findViewById(R.id.recycler_sub_index);
	}

	void setupHeader() {
		txtTitle.setText(AppConstants.title);
		// Looks up the drawable named by AppConstants.titleImage; getIdentifier returns 0 if no
		// drawable has that name.
		int id = getResources().getIdentifier(AppConstants.titleImage,
				"drawable", getPackageName());
		Glide.with(getActivity())
				.load(id).into(imgTitle);
	}
	
	/**
	 * Appends "gk" to input.
	 */
	public static String withGkSuffix(String input) {
		return input.concat("gk");
	}


	@Override
	public void onBackPressed() {
		progressBar.setVisibility(View.VISIBLE);
		// Clearing the saved state makes the next visit to this list start from the top.
		AppConstants.layoutState = null;
		Intent intent = new Intent(getActivity(), IndexScreen.class);
		openIntent(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_index_screen);

		progressBar = findViewById(R.id.progress_bar);
		// Loading runs off the main thread; initHelper runs right after, on the main thread, so
		// navigationHelper is set before onResume.
		new LoadItemsTask().execute();
		initHelper();
	}

	@SuppressLint("StaticFieldLeak")
	class LoadItemsTask extends AsyncTask<Void, Void, ArrayList<ContentItem>> {

		@Override
		protected ArrayList<ContentItem> doInBackground(Void... arg0) {
			// The database copy and open run on the background thread. bindViews only looks the
			// views up here; text, image and adapter are applied in onPostExecute on the main
			// thread.
			database = new NotesDatabase(getActivity());
			database.ensureDatabase();
			database.openDatabase();
			items = new ArrayList<>();
			bindViews();
			adapter = new NumberTileAdapter(SubIndexScreen.this);
			layoutManager = new LinearLayoutManager(getActivity(),
					LinearLayoutManager.VERTICAL, false);
			// GYAN reads notes by category; every other section reads the second table of
			// AppConstants.tableTriple for the same category id.
			if (AppConstants.currentSection == Section.GYAN) {
				items = database.getNotesByCategory(AppConstants.categoryId);
			} else {
				items = database.getItemsFromTable(AppConstants.tableTriple
						.getSecond().getTableName(), AppConstants.categoryId);
			}
			return items;
		}

		@Override
		protected void onPostExecute(ArrayList<ContentItem> items) {
			super.onPostExecute(items);
			setupHeader();
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setHasFixedSize(true);
			recyclerView.setAdapter(adapter);
			// The adapter receives the list returned by doInBackground.
			adapter.setItems(items);
			if (AppConstants.layoutState != null) {
				// Restores the position saved in onItemClick, so returning from a note lands on
				// the same spot in the list.
				layoutManager.onRestoreInstanceState(AppConstants.layoutState);
			}
			progressBar.setVisibility(View.GONE);
		}

	}
	
	@Override
	protected void onDestroy() {
		navigationHelper.onStop();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		navigationHelper.onResume();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		navigationHelper.onStart();
		super.onPause();
	}

}
