/*
 * Shows the affairs categories as image tiles and hands the tapped category on to
 * AffairsSubIndexScreen. onCreate sets the layout and progress bar, starts LoadIndexTask and then
 * builds the AdManager. The task loads the categories in the background and attaches each one's
 * stored attempt value; onPostExecute then wires the RecyclerView and fills the adapter. The
 * category id, the title and the list's scroll position pass between screens through static
 * AppConstants fields, and every screen change goes through the AdManager together with the
 * progress bar.
 */
package noble.marathigk.affairsModule;

import app.adapter.ImageTileAdapter;
import app.util.AppConstants;
import ads.AdManager;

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

import java.util.ArrayList;

import noble.marathigk.HomeScreen;
import noble.marathigk.R;
import noble.marathigk.db.AssetDatabaseHelper;
import noble.marathigk.db.UserProgressDatabase;

public class AffairsIndexScreen extends noble.marathigk.BaseActivity implements ImageTileAdapter.OnImageClickListener{


    TextView titleText;
    ImageView titleImage;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    noble.marathigk.db.AssetDatabaseHelper database;
    noble.marathigk.db.UserProgressDatabase store;
    ArrayList<noble.marathigk.ContentItem> affairs;
    ImageTileAdapter adapter;
    /**
     * Built in onCreate after the load task starts; clicks, back presses and the lifecycle
     * callbacks all go through it.
     */
    AdManager navigator;
    Intent intent;
    ArrayList<Integer> selectedIds;


    @Override
    public void onItemClick(int position) {
        progressBar.setVisibility(View.VISIBLE);
        AppConstants.indexListState = layoutManager.onSaveInstanceState();
        intent = new Intent(getActivity(), noble.marathigk.affairsModule.AffairsSubIndexScreen.class);
        // These statics must be written before openScreen, because the next screen reads
        // categoryId in its loader and categoryTitle for its heading.
        AppConstants.categoryId = affairs.get(position).getCategoryId();
        AppConstants.categoryTitle = affairs.get(position).getTitle();
        openScreen(intent);
    }

    void openScreen(Intent intent) {
        navigator.launchOnClick(intent, progressBar);
    }

    void returnToScreen(Intent intent) {
        navigator.launchOnBack(intent, progressBar);
    }

    void initNavigator() {
        navigator = new AdManager(this, AdManager.caIndexConfig);
    }

    void bindViews() {
        titleText = findViewById(R.id.txt_title);
        titleImage = findViewById(R.id.img_title);
        recyclerView = findViewById(R.id.recycler_index);
    }

    void showTitle() {
        titleText.setText(getResources().getString(R.string.txt_abyas));
    }

    /**
     * The scroll state is restored only after the items are set, so the layout manager has rows to
     * position. The saved value comes from onItemClick, or is null after onBackPressed.
     */
    void applyData() {
        adapter.setItems(affairs);
        layoutManager.onRestoreInstanceState(AppConstants.indexListState);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Clearing the saved state means the next entry from HomeScreen has no scroll position to
        // restore.
        AppConstants.indexListState = null;
        returnToScreen(new Intent(getActivity(), HomeScreen.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_screen);
        progressBar = findViewById(R.id.progress_bar);
        new LoadIndexTask().execute();
        initNavigator();
    }

    @SuppressLint("StaticFieldLeak")
    class LoadIndexTask extends AsyncTask<Void, Void, ArrayList<noble.marathigk.ContentItem>> {

        @Override
        protected ArrayList<noble.marathigk.ContentItem> doInBackground(Void... voids) {
            // The asset database is prepared before it is opened, and both steps run off the main
            // thread together with the category query.
            database = new AssetDatabaseHelper(getActivity());
            database.prepareDatabase();
            database.openDatabase();
            store = UserProgressDatabase.getInstance(getActivity());
            affairs = new ArrayList<>();
            selectedIds = new ArrayList<>();
            // Views are looked up here, so recyclerView and titleText are set before onPostExecute
            // uses them.
            bindViews();
            // The adapter and layout manager are created in the background step but attached to
            // the RecyclerView only in onPostExecute.
            adapter = new ImageTileAdapter(AffairsIndexScreen.this);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            int index = 0;
            affairs = database.loadCategories();
            for (noble.marathigk.ContentItem item : affairs) {
                // The attempt value stored for its level goes into the item's order; the title
                // stays what the tile shows and what onItemClick passes on as the category title.
                item.setOrder(store.getAffairsAttempt(String.valueOf(item.getLevel())));
                // index follows the loop so that each item is written back to its own slot; for
                // example, the third category goes back into slot 2.
                affairs.set(index, item);
                index++;
            }
            return affairs;
        }

        @Override
        protected void onPostExecute(ArrayList<noble.marathigk.ContentItem> contentItems) {
            super.onPostExecute(contentItems);
            // This runs on the main thread. The layout manager and adapter are attached before
            // applyData fills the rows and restores the scroll state.
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
            showTitle();
            applyData();
        }

    }

    @Override
    protected void onDestroy() {
        // Each lifecycle callback forwards to the AdManager before calling the superclass:
        // onDestroy forwards to onStop, onPause to onStart and onResume to onResume.
        navigator.onStop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        navigator.onStart();
        super.onPause();
    }

    @Override
    protected void onResume() {
        navigator.onResume();
        super.onResume();
    }
}
