/*
 * Main menu. Its area buttons record the chosen Section in AppConstants and then open the list
 * screen. On creation it copies each ad setting from RemoteConfigLoader into AdManager's static
 * fields, which later screens read. The notes, bank and exam buttons share one PreloadTask. The
 * first tap runs it to prepare and open NotesDatabase off the main thread, and when it ends it
 * starts IndexScreen with the intent from that tap. Once the task has finished, taps start
 * IndexScreen directly. The affairs button skips the task, while rate and more-apps open store
 * links when a network is available.
 */
package noble.marathigk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import ads.AdManager;
import ads.RemoteConfigLoader;
import app.util.AnswerChecker;
import app.util.AppConstants;
import noble.marathigk.affairsModule.AffairsIndexScreen;
import noble.marathigk.db.Section;
import noble.marathigk.db.TableName;
import noble.marathigk.db.TableTriple;

/**
 * The main menu. It sets AppConstants.currentSection for the chosen area. Before the first IndexScreen
 * opens, the note database is prepared on a background task.
 */
public class HomeScreen extends BaseActivity {
    ImageView gyanButton;
    /**
     * Set in onCreate and read through getAppPackage. It stays null until a HomeScreen has been
     * created.
     */
    static String packageName;
    ImageView bankButton;
    ImageView caButton;
    ImageView examButton;
    ImageView rateButton;
    ImageView moreAppButton;
    ProgressBar progressBar;
    /**
     * One task per activity. An AsyncTask can be executed only once, so after it finishes, clicks
     * start the next screen directly instead of running it again.
     */
    PreloadTask preloadTask;
    Animation fadeAnimation;
    NotesDatabase dbHelper;
    /**
     * Written by every click, so the task's onPostExecute starts whichever intent the last click
     * built.
     */
    Intent nextIntent;
    RemoteConfigLoader configSource;
    int iconIds[] = {
            R.drawable.book_flg, R.drawable.draw_border, R.drawable.draw_green, R.drawable.draw_red, R.drawable.exam_smile, R.drawable.small_bookmark0,
            R.drawable.book_flg, R.drawable.small_bookmark1, R.drawable.home_bank, R.drawable.home_ca, R.drawable.home_exam, R.drawable.home_gyan,
            R.drawable.home_rate, R.drawable.home_moreapp, R.drawable.img_affairs, R.drawable.img_arthvyavstha, R.drawable.img_articles, R.drawable.img_bank,
            R.drawable.img_bhugol, R.drawable.img_exam, R.drawable.img_gyan, R.drawable.img_index_affairs, R.drawable.img_index_bank, R.drawable.img_index_exam,
            R.drawable.img_itihas, R.drawable.img_manavi, R.drawable.img_vigyan, R.drawable.list_back, R.drawable.list_back2, R.drawable.rect_green,
            R.drawable.rect_next, R.drawable.rect_red, R.drawable.rect_skip, R.drawable.small_right, R.drawable.small_skip, R.drawable.small_wrong, R.drawable.sub_lv_back

    };

    public static String getAppPackage() {
        return packageName;
    }

    /**
     * Copies every per-screen ad setting into static fields of AdManager. IndexScreen and DescGyan
     * later build their ad helpers from these fields, so this must run before any of those screens
     * open.
     */
    void copyConfig() {
        AdManager.adsEnabled = configSource.isAdsInitEnabled();
        AdManager.gyanIndexConfig = configSource.getGyanIndexConfig();
        AdManager.gyanSubIndexConfig = configSource.getGyanSubIndexConfig();
        AdManager.gyanDescConfig = configSource.getGyanDescConfig();
        AdManager.bankIndexConfig = configSource.getBankIndexConfig();
        AdManager.bankSubIndexConfig = configSource.getBankSubIndexConfig();
        AdManager.bankDescConfig = configSource.getBankDescConfig();
        AdManager.caIndexConfig = configSource.getCaIndexConfig();
        AdManager.caSubIndexConfig = configSource.getCaSubIndexConfig();
        AdManager.caDescConfig = configSource.getCaDescConfig();
        AdManager.examIndexConfig = configSource.getExamIndexConfig();
        AdManager.examDescConfig = configSource.getExamDescConfig();
        AdManager.resultConfig = configSource.getResultConfig();
    }

    void bindViews() {
        gyanButton = findViewById(R.id.img_gyan);
        bankButton = findViewById(R.id.img_bank);
        caButton = findViewById(R.id.img_ca);
        examButton = findViewById(R.id.img_exam);
        rateButton = findViewById(R.id.img_rate);
        moreAppButton = findViewById(R.id.img_moreapp);
        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * Each button gets its own listener instance, and all of them share nextIntent and the one
     * PreloadTask.
     */
    void bindClickListeners() {
        gyanButton.setOnClickListener(createClickListener());
        bankButton.setOnClickListener(createClickListener());
        caButton.setOnClickListener(createClickListener());
        examButton.setOnClickListener(createClickListener());
        rateButton.setOnClickListener(createClickListener());
        moreAppButton.setOnClickListener(createClickListener());

        // The progress bar stays hidden until PreloadTask's onPreExecute shows it.
        progressBar.setVisibility(View.GONE);
    }

    View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click first points nextIntent at IndexScreen, even for buttons that open
                // something else or nothing.
                nextIntent = new Intent(getActivity(), IndexScreen.class);
                v.startAnimation(fadeAnimation);
                // the status is never both PENDING and RUNNING, so an unfinished task is always started
                switch (v.getId()) {
                    case R.id.img_gyan:
                        // The section is set before the task starts, so IndexScreen reads the
                        // right section once the database is ready.
                        AppConstants.currentSection = Section.GYAN;
                        if (preloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            startActivity(nextIntent);
                            finish();
                        } else if (preloadTask.getStatus() == AsyncTask.Status.PENDING && preloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            return;
                        } else {
                            preloadTask.execute();
                        }
                        break;
                    case R.id.img_bank:
                        AppConstants.currentSection = Section.BANK;
                        // Bank and affairs also set the table triple. Notes and exam leave it as
                        // it was.
                        AppConstants.tableTriple = new TableTriple(TableName.GK_CATEGORY, TableName.GK_SETS, TableName.GK_DATA);
                        if (preloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            startActivity(nextIntent);
                            finish();
                        } else if (preloadTask.getStatus() == AsyncTask.Status.PENDING && preloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            return;
                        } else {
                            preloadTask.execute();
                        }
                        break;

                    case R.id.img_exam:
                        AppConstants.currentSection = Section.EXAM;
                        if (preloadTask.getStatus() == AsyncTask.Status.FINISHED) {
                            startActivity(nextIntent);
                            finish();
                        } else if (preloadTask.getStatus() == AsyncTask.Status.PENDING && preloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            return;
                        } else {
                            preloadTask.execute();
                        }
                        break;

                    case R.id.img_ca:
                        // Affairs does not wait for the preload and goes straight to its own index
                        // screen.
                        AppConstants.currentSection = Section.AFFAIRS;
                        AppConstants.tableTriple = new TableTriple(TableName.AFFAIRS_CATEGORY, TableName.AFFAIRS_SETS, TableName.AFFAIRS_DATA);
                        Intent intent = new Intent(getActivity(), AffairsIndexScreen.class);
                        startActivity(intent);
                        finish();
                        break;

                    case R.id.img_rate:
                        // Store links open only when a network is available. Otherwise a
                        // no-internet message is shown.
                        if (AnswerChecker.isNetworkAvailable(getActivity())) {
                            AnswerChecker.openLink(getActivity(), "market://details?id=noble.marathigk");
                        } else {
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.no_internet));
                        }
                        break;
                    case R.id.img_moreapp:
                        if (AnswerChecker.isNetworkAvailable(getActivity())) {
                            AnswerChecker.openLink(getActivity(), "market://search?q=pub:Sample+Studio");
                        } else {
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.no_internet));
                        }
                        break;
                }


            }
        };
    }

    @Override
    public void onBackPressed() {
        // Finishes the menu without starting any other screen.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_2);
        bindViews();
        bindClickListeners();
        // Fade-out from fully opaque to invisible over 300 ms, played on the tapped button.
        fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setDuration(300);
        packageName = getPackageName();
        // The task is created after the listeners are bound, but before any click can reach them.
        preloadTask = new PreloadTask();
        configSource = new RemoteConfigLoader();
        // Reads the remote values once per creation of the menu and publishes them to AdManager.
        copyConfig();
    }

    @SuppressLint("StaticFieldLeak")
    class PreloadTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            dbHelper = new NotesDatabase(getActivity());
            dbHelper.ensureDatabase();
            dbHelper.openDatabase();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Back on the main thread, the bar is hidden before leaving, and the menu is finished
            // so back does not return to it.
            progressBar.setVisibility(View.GONE);
            // nextIntent comes from the click that started the task, and AppConstants.currentSection was
            // set by that same click.
            startActivity(nextIntent);
            finish();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows progress and removes every button listener, so no further tap can act while
            // the database is being prepared.
            progressBar.setVisibility(View.VISIBLE);
            gyanButton.setOnClickListener(null);
            bankButton.setOnClickListener(null);
            caButton.setOnClickListener(null);
            examButton.setOnClickListener(null);
            rateButton.setOnClickListener(null);
            moreAppButton.setOnClickListener(null);
        }
    }
}
