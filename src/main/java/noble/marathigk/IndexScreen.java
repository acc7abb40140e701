/*
 * Loads and shows the list for AppConstants.currentSection. LoadItemsTask reads notes titles,
 * categories, quiz sets or affairs categories from NotesDatabase in the background, then sets up
 * the RecyclerView, the title and the adapter. A tap stores the chosen item's id, title, image or
 * exam level in AppConstants statics and opens the next screen through the section's AdManager.
 * The list's scroll position is kept in AppConstants.scrollState across visits and cleared when
 * going back home.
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

import java.util.ArrayList;

import ads.AdManager;
import app.adapter.ImageTileAdapter;
import app.util.AppConstants;
import util.StateStore;
import noble.marathigk.affairsModule.AffairsExamScreen;
import noble.marathigk.db.Section;
import noble.marathigk.db.UserProgressDatabase;

/**
 * Lists the items for AppConstants.currentSection. A click passes the chosen item to the next screen
 * through AppConstants statics.
 */
public class IndexScreen extends BaseActivity implements ImageTileAdapter.OnImageClickListener {
    RecyclerView recyclerView;
    UserProgressDatabase dataLoader;
    RecyclerView.LayoutManager layoutManager;
    ProgressBar progressBar;
    ImageTileAdapter adapter;
    Intent nextIntent;
    AdManager helper;
    NotesDatabase dbHelper;
    TextView titleView;
    ImageView titleImage;
    ArrayList<ContentItem> items;
    /**
     * Created empty together with the item list at load time.
     */
    ArrayList<Integer> positions;

    public static String getEmptyPath() {
        return "";
    }

    @Override
    public void onItemClick(int position) {
        // Saves the list's scroll state in a static, so bindAdapter can restore the same position
        // when this screen is opened again.
        progressBar.setVisibility(View.VISIBLE);
        AppConstants.scrollState = layoutManager.onSaveInstanceState();
        switch (AppConstants.currentSection) {
            case GYAN:
                nextIntent = new Intent(getActivity(), SubIndexScreen.class);
                // Notes use the item's numeric id as the category, turned into a string. Bank uses
                // the item's own category id instead.
                AppConstants.categoryId = String.valueOf(items.get(position).getId());
                AppConstants.title = items.get(position).getTitle();
                AppConstants.titleImage = items.get(position).getImage();
                break;
            case BANK:
                nextIntent = new Intent(getActivity(), SubIndexScreen.class);
                AppConstants.categoryId = items.get(position).getCategoryId();
                AppConstants.title = items.get(position).getTitle();
                AppConstants.titleImage = "img_index_bank";
                break;
            case EXAM:
                // The position is stored as a string. Positions above 111 open AffairsExamScreen
                // and the rest open DescExam, matching the attempt source chosen in loadItems:
                // position 112 goes to AffairsExamScreen and 111 to DescExam.
                StateStore.put("position",""+position);
                    if(position>111)
                        nextIntent = new Intent(getActivity(), AffairsExamScreen.class);
                    else
                        nextIntent = new Intent(getActivity(), DescExam.class);
                AppConstants.examId = items.get(position).getLevel();
                AppConstants.title = items.get(position).getTitle();
                break;
            default:
                return;
        }
        // Opens the next screen through the section's ad helper, with the progress bar shown
        // above.
        startWithHelper(nextIntent);
    }

    void startWithHelper(Intent nextIntent) {
        helper.launchOnClick(nextIntent, progressBar);
    }

    void replaceWithHelper(Intent nextIntent) {
        // Back navigation uses the helper's back launcher, while item taps use launchOnClick.
        helper.launchOnBack(nextIntent, progressBar);
    }

    /**
     * Picks the ad config for the section.
     */
    void initHelper() {

        // Chooses the index-screen ad config that HomeScreen copied into AdManager for the current
        // section.
        if (AppConstants.currentSection == Section.GYAN) {
            helper = new AdManager(this, AdManager.gyanIndexConfig);
        } else if (AppConstants.currentSection == Section.BANK) {
            helper = new AdManager(this, AdManager.bankIndexConfig);
        } else if (AppConstants.currentSection == Section.EXAM) {
            helper = new AdManager(this, AdManager.examIndexConfig);
        } else if (AppConstants.currentSection == Section.AFFAIRS) {
            helper = new AdManager(this, AdManager.caIndexConfig);
        }
    }

    void bindViews() {
        titleView = findViewById(R.id.txt_title);
        titleImage = findViewById(R.id.img_title);
        recyclerView = findViewById(R.id.recycler_index);

    }

    void showGyanTitle() {
        titleView.setText(getResources().getString(R.string.txt_gyan));
    }

    void showBankTitle() {
        titleView.setText(getResources().getString(R.string.txt_benk));
    }

    @Override
    public void onBackPressed() {
        // Clearing the saved position means the list starts at the top the next time it is entered
        // from the menu.
        AppConstants.scrollState = null;
        Intent next = new Intent(getActivity(), HomeScreen.class);
        replaceWithHelper(next);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index_screen);
        progressBar = findViewById(R.id.progress_bar);
        (new LoadItemsTask()).execute();
        // The helper is built right after the task is started. onResume, onPause and onDestroy all
        // call it.
        initHelper();
    }

    @Override
    protected void onDestroy() {
        helper.onStop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        helper.onStart();
        super.onPause();
    }

    @Override
    protected void onResume() {
        helper.onResume();
        super.onResume();
    }

    @SuppressLint("StaticFieldLeak")
    class LoadItemsTask extends AsyncTask<Void, Void, ArrayList<ContentItem>> {
        /**
         * Opens the database, builds the adapter and layout manager, and then fills items
         * according to the section. The returned list is the same object stored in the items
         * field, which bindAdapter later hands to the adapter.
         */
        protected ArrayList<ContentItem> loadItems(Void[] args) {
            dbHelper = new NotesDatabase(getActivity());
            dbHelper.ensureDatabase();
            dbHelper.openDatabase();
            dataLoader=UserProgressDatabase.getInstance(getActivity());
            items = new ArrayList<>();
            positions=new ArrayList<>();
            bindViews();
            adapter = new ImageTileAdapter(IndexScreen.this);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            switch (AppConstants.currentSection) {
                case GYAN:
                    items = dbHelper.getNotesTitles();
                    break;
                case BANK:
                    items = dbHelper.getCategories();
                    break;
                case EXAM:
                    // For quiz sets, each item's order is replaced by the user's stored attempt
                    // for its level. Indexes above 111 read affairs attempts and the others read
                    // general-knowledge attempts.
                    int index=0;
                    items=dbHelper.getQuizSets();
                    for(ContentItem ci:items){
                        ci.setOrder(index>111?dataLoader.getAffairsAttempt(String.valueOf(ci.getLevel())):dataLoader.getGkAttempt(String.valueOf(ci.getLevel())));
                        items.set(index,ci);
                        index++;
                    }
                    break;
                case AFFAIRS:
                    items=dbHelper.getAffairsCategories();
                    break;
                default:
                    break;
            }
            return items;
        }

        protected void showItems(ArrayList<ContentItem> items) {
            // Runs on the main thread after the load. It attaches the layout manager and adapter
            // before the title and items are set.
            super.onPostExecute(items);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);

            if (AppConstants.currentSection == Section.GYAN) {
                showGyanTitle();
            } else if (AppConstants.currentSection == Section.BANK) {
                showBankTitle();
            } else if (AppConstants.currentSection == Section.AFFAIRS) {
                showAffairsTitle();
            }else if (AppConstants.currentSection == Section.EXAM) {
                showExamTitle();
            } else {
                // Any other section leaves the list without items and skips bindAdapter.
                return;
            }
            bindAdapter();

        }

        @Override
        protected ArrayList<ContentItem> doInBackground(Void[] voids) {
            return loadItems(voids);
        }

        @Override
        protected void onPostExecute(ArrayList<ContentItem> contentItems) {
            showItems(contentItems);
        }
    }

    void showAffairsTitle() {
        titleView.setText(getResources().getString(R.string.txt_abyas));

    }

    void showExamTitle() {
        titleView.setText(getResources().getString(R.string.txt_parixa));
    }

    void bindAdapter() {
        // The adapter gets the items only here, after the view is attached. The saved scroll state
        // is then restored, and it is null after onBackPressed.
        adapter.setItems(items);
        layoutManager.onRestoreInstanceState(AppConstants.scrollState);
        progressBar.setVisibility(View.GONE);
    }

}
