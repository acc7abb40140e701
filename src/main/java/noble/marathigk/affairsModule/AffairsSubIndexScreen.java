/*
 * Lists the sets of the category chosen on AffairsIndexScreen and opens AffairsBankScreen at the
 * tapped set. LoadSubIndexTask opens the asset database in the background, reads the rows for
 * AppConstants.categoryId from the table named by AppConstants.tableTriple, and closes the
 * database. onPostExecute then builds the list, fills the SubIndexAdapter and restores any saved
 * scroll position. The tapped position and the whole loaded list go to the next screen through
 * static AppConstants fields, and navigation in both directions goes through the AdManager with
 * the progress bar.
 */
package noble.marathigk.affairsModule;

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

import noble.marathigk.R;
import noble.marathigk.db.AssetDatabaseHelper;
import noble.marathigk.model.SubAffair;

public class AffairsSubIndexScreen extends noble.marathigk.BaseActivity implements SubIndexAdapter.SubIndexClickListener {

    RecyclerView recyclerView;
    SubIndexAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    noble.marathigk.db.AssetDatabaseHelper database;
    ProgressBar progressBar;
    TextView titleText, noDataText, tryAgainText;
    ImageView titleImage;
    AdManager navigator;
    /**
     * Replaced by the loader's result. Tiles exist only after onPostExecute has handed this same
     * list to the adapter, so a tap's position always indexes into the rows that were loaded.
     */
    ArrayList<SubAffair> items = new ArrayList<>();
    Intent intent;

    @Override
    public void onItemClick(int position) {
        progressBar.setVisibility(View.VISIBLE);
        intent = new Intent(getActivity(), noble.marathigk.affairsModule.AffairsBankScreen.class);
        // The next screen receives both the position and the full list, so it can read the chosen
        // set and its neighbours.
        AppConstants.resultIndex = position;
        AppConstants.examList = items;
        openScreen(intent);
    }

    void openScreen(Intent intent) {
        navigator.launchOnClick(intent, progressBar);
    }

    void returnToScreen(Intent intent) {
        navigator.launchOnBack(intent, progressBar);
    }

    void initNavigator() {
        navigator = new AdManager(this, AdManager.caSubIndexConfig);
    }

    void bindViews() {
        recyclerView = findViewById(R.id.recycler_index);
        // The progress bar is looked up here rather than in onCreate, so it is set only once the
        // loader's background step has run.
        progressBar = findViewById(R.id.progress_bar);
        titleText = findViewById(R.id.txt_title);
        titleImage = findViewById(R.id.img_title);
        noDataText = findViewById(R.id.txt_no_data);
        tryAgainText = findViewById(R.id.txt_button_try_again);
    }

    /**
     * Runs on the main thread from onPostExecute, ahead of setItems and the scroll restore, since
     * both of those need the adapter and layout manager created here. The heading is the category
     * title that AffairsIndexScreen recorded.
     */
    void setupViews() {
        titleText.setText(AppConstants.categoryTitle);
        titleImage.setImageDrawable(getResources().getDrawable(R.drawable.img_affairs));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SubIndexAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Going back lands on AffairsIndexScreen. That screen's saved scroll state is still set,
        // because only its own back press clears it.
        returnToScreen(new Intent(getActivity(), AffairsIndexScreen.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_screen);
        new LoadSubIndexTask().execute();
        initNavigator();
    }

    @SuppressLint("StaticFieldLeak")
    class LoadSubIndexTask extends AsyncTask<Void, Void, ArrayList<SubAffair>> {


        @Override
        protected ArrayList<SubAffair> doInBackground(Void... voids) {

            database = new AssetDatabaseHelper(getActivity());
            database.prepareDatabase();
            database.openDatabase();
            items = new ArrayList<>();
            bindViews();
            // Rows are chosen from the section's sets table and by the category id set by
            // AffairsIndexScreen. Both must be set before this screen opens.
            items = database.loadCategoryRows(AppConstants.tableTriple.getSecond().getTableName(), AppConstants.categoryId);
            // The database handle is closed right after the query, so the returned list has to
            // carry everything this screen needs.
            database.database.close();
            return items;

        }

        @Override
        protected void onPostExecute(ArrayList<SubAffair> subAffairs) {
            super.onPostExecute(subAffairs);
            setupViews();
            adapter.setItems(subAffairs);
            // The scroll state is restored only when one was saved; otherwise the list starts at
            // the top.
            if (AppConstants.subIndexListState != null) {
                layoutManager.onRestoreInstanceState(AppConstants.subIndexListState);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Lifecycle calls are forwarded to the AdManager as on the index screen: onDestroy goes to
        // onStop, onPause to onStart and onResume to onResume.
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
