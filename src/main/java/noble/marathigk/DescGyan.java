/*
 * Shows one note of the current category at a time, read from NotesDatabase by bookId and
 * AppConstants.categoryId. The reader moves forward or back with the arrow buttons or with a
 * horizontal swipe. Each step changes bookId and calls loadPage, which swaps in a new NoteFragment
 * with a slide animation and refreshes the bookmark icon from the single bookmark kept in
 * preferences. Pages run from 1 to bookCount, and pressing next on the last page opens a dialog
 * instead. onCreate must open the database and bind the views before the first loadPage, and it
 * creates the ad helper only after that.
 */
package noble.marathigk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import ads.AdLauncher;
import ads.AdManager;
import app.util.AnswerChecker;
import app.util.AppConstants;
import app.util.PreferenceUtil;
import noble.marathigk.fragment.NoteFragment;

public class DescGyan extends BaseActivity {
    Dialog dialog;
    /**
     * Touch-down and touch-up coordinates, kept between the two events so the swipe delta can be
     * worked out on ACTION_UP.
     */
    float downX, upX;
    /**
     * Number of the shown note within the category, taken from the "id" extra. The prev button
     * stops at 1, so 1 is the first page.
     */
    int bookId;
    ImageView nextButton;
    ImageView prevButton;
    ImageView bookmarkButton;
    TextView titleView;
    /**
     * Number of notes in the category, from the "size" extra. A bookId at or above it counts as
     * the last page.
     */
    int bookCount;
    ProgressBar progressBar;
    NotesDatabase dbHelper;
    ContentItem bookItem;
    /**
     * Whether the shown page matches the stored bookmark. loadPage recomputes it, and the bookmark
     * button toggles it.
     */
    boolean bookmarked = false;
    float downY, upY;
    AdLauncher adHelper;
    /**
     * Direction of the last step. It picks the slide animation in loadPage and starts false, so
     * the first page slides in from the left.
     */
    boolean movingForward;
    FragmentTransaction fragmentTransaction;
    NoteFragment contentFragment;
    FragmentManager fragmentManager;
    ScrollView scrollView;

    /**
     * Builds a string by passing an empty path through two helper transforms in turn. Each call's
     * output feeds the next.
     */
    public static String getCategoryName() {
        String path = IndexScreen.getEmptyPath();
        path = AssetDatabaseHelper.withNoSuffix(path);
        path = DescBank.appendSuffix(path);
        return path;
    }

    /**
     * Hands the intent to the ad helper's back-navigation launcher together with the progress bar,
     * so the helper can show progress while it starts the screen.
     */
    void launchWithProgress(Intent next) {
        adHelper.launchOnBack(next, progressBar);
    }

    /**
     * Sees every touch before the child views do, so a swipe anywhere on the page, including over
     * the scroll view, can turn the page. Returning true consumes the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // falls through: the end point starts at the down point, so a tap is no swipe
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();

                // A positive deltaX means the finger moved left. For example, down at x=300 and up
                // at x=100 gives 200, and that opens the next page.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // a horizontal swipe to the left opens the next page, to the right the previous one;
                // a tap that drifts no further than the touch slop is no swipe
                if (Math.abs(deltaX) > Math.abs(deltaY)
                        && Math.abs(deltaX) > ViewConfiguration.get(this).getScaledTouchSlop()) {

                    // Swipes reuse the button handlers, so the first-page message and the
                    // end-of-list dialog apply to them too.
                    if (deltaX < 0) {
                        prevButton.callOnClick();
                        return true;
                    }
                    if (deltaX > 0) {
                        nextButton.callOnClick();
                        return true;
                    }

                }
                break;
        }
        // Move events, vertical swipes, exact ties between the two deltas and taps go on to
        // normal dispatch, so the scroll view keeps scrolling.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called last in onCreate. loadPage has already run by then, which is why loadPage checks
     * adHelper for null.
     */
    void setupAds() {
        adHelper = new AdLauncher(this, AdManager.gyanDescConfig);
        adHelper.loadBanner();
        // On the last page, next opens the end dialog, which leaves through launchWithProgress, so
        // an interstitial is loaded ahead of time.
        if (bookId >= bookCount) {
            adHelper.loadInterstitial();
        }
    }

    void bindViews() {
        titleView = findViewById(R.id.txt_title);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        bookmarkButton = findViewById(R.id.fav);
        progressBar = findViewById(R.id.progress_bar);
        scrollView=findViewById(R.id.scroll_view);
    }

    void loadPage() {
        // Fetches the note for the current bookId within the category held in
        // AppConstants.categoryId. The title goes to the header, and the text is passed to the
        // fragment as the "text" argument.
        bookItem = dbHelper.getNote(bookId, AppConstants.categoryId);
        titleView.setText(bookItem.getTitle());
        Bundle args = new Bundle();
        args.putString("text", bookItem.getText());
        contentFragment = new NoteFragment();
        contentFragment.setArguments(args);
        // Forward steps slide the new page in from the right and the old one out to the left.
        // Backward steps mirror this.
        if (movingForward) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_right, R.anim.to_left);
        } else {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.from_left, R.anim.to_right);
        }
        // Replaces whatever fragment is in the frame, so only one note page is attached at a time.
        fragmentTransaction.replace(R.id.frame_fragment, contentFragment);
        fragmentTransaction.commit();
        // Only one bookmark exists across the app, stored as a category id string plus a note
        // number. Its defaults are "0" and 0 when nothing has been saved.
        String lastCat = PreferenceUtil.getString(getActivity(), "book_cat_id", "0");
        // Both parts must match. Note 5 of another category does not count as bookmarked.
        if (AppConstants.categoryId.equals(lastCat) && bookId == PreferenceUtil.getInt(getActivity(), "book_id", 0)) {
            bookmarked = true;
            showBookmarkedIcon();
        } else {
            bookmarked = false;
            showUnbookmarkedIcon();
        }
        // Loads the interstitial again whenever a step lands on the last page, but only after
        // setupAds has created the helper.
        if (bookId >= bookCount && adHelper != null) {
            adHelper.loadInterstitial();
        }
    }

    View.OnClickListener createNavListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same listener serves all three buttons and tells them apart by view id.
                switch (v.getId()) {
                    case R.id.fav:
                        if (!bookmarked) {
                            bookmarked = true;
                            showBookmarkedIcon();
                            // Saving here overwrites any bookmark held in another category.
                            PreferenceUtil.saveInt(getActivity(), "book_id", bookId);
                            PreferenceUtil.saveString(getActivity(), "book_cat_id", AppConstants.categoryId);
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.bookmark_done));
                        } else {
                            bookmarked = false;
                            showUnbookmarkedIcon();
                            // Clearing stores -1 and "-1", which can never equal a page number or
                            // a category id, so no page shows as bookmarked.
                            PreferenceUtil.saveInt(getActivity(), "book_id", -1);
                            PreferenceUtil.saveString(getActivity(), "book_cat_id", "-1");
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.bookmark_removed));
                        }
                        break;
                    case R.id.next:
                        // At or past the last page, bookId is left unchanged and the end dialog is
                        // shown.
                        if (bookId >= bookCount) {
                            showEndDialog();
                            break;
                        } else {
                            bookId++;
                            movingForward = true;
                            loadPage();
                        }
                        break;
                    case R.id.prev:
                        // Steps back only while above page 1. On page 1 a message is shown
                        // instead.
                        if (bookId > 1) {
                            bookId--;
                            movingForward = false;
                            loadPage();
                        } else {
                            AnswerChecker.showMessage(getActivity(), getResources().getString(R.string.pahala_lekh));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Shows progress while the sub-index screen is started, and this activity is then finished
        // rather than kept on the back stack.
        progressBar.setVisibility(View.VISIBLE);
        Intent back = new Intent(getActivity(), SubIndexScreen.class);
        startActivity(back);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.desc_gyan);
        // The database must be present and open before loadPage queries it a few lines below.
        dbHelper = new NotesDatabase(getActivity());
        dbHelper.ensureDatabase();
        dbHelper.openDatabase();
        bookItem = new ContentItem();
        fragmentManager = getSupportFragmentManager();
        bindViews();
        // The default is the field's current value, which is 0 in a new activity, so a missing
        // extra leaves bookId at 0.
        bookId = getIntent().getIntExtra("id", bookId);
        bookCount = getIntent().getIntExtra("size", bookCount);
        loadPage();
        progressBar.setVisibility(View.GONE);
        // Each button gets its own listener instance, but all of them share this activity's state.
        prevButton.setOnClickListener(createNavListener());
        nextButton.setOnClickListener(createNavListener());
        bookmarkButton.setOnClickListener(createNavListener());
        setupAds();
    }

    @Override
    protected void onDestroy() {
        adHelper.onStop();
        // Closes the database opened in onCreate once the activity goes away.
        dbHelper.database.close();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        adHelper.onStart();
        super.onPause();
    }

    @Override
    protected void onResume() {
        adHelper.onResume();
        super.onResume();
    }

    /**
     * Builds a non-cancelable dialog offered when next is pressed on the last page. One option
     * restarts the category from page 1, and the other returns to the sub-index list.
     */
    public void showEndDialog() {
        dialog = new Dialog(getActivity());

        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_for_desc, null);

        TextView infoView = layout.findViewById(R.id.dialog_txt_text);
        TextView retestView = layout.findViewById(R.id.dialog_txt_retest);
        TextView menuView = layout.findViewById(R.id.dialog_txt_menu);

        infoView.setText(getResources().getString(R.string.next_note));
        retestView.setText(getResources().getString(R.string.ha));
        menuView.setText(getResources().getString(R.string.na));

        retestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reuses the intent that started this screen, so the "size" extra is kept, and
                // only "id" is reset to 1.
                Intent retest = getIntent();
                retest.putExtra("id", 1);
                launchWithProgress(retest);

            }
        });
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Leaves for the category's sub-index list through the ad helper.
                Intent toMenu = new Intent(getActivity(), SubIndexScreen.class);
                launchWithProgress(toMenu);

            }
        });

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // The back key cannot dismiss the dialog, so one of its two options must be chosen.
        dialog.setCancelable(false);
        dialog.show();
    }

    void showUnbookmarkedIcon() {
        // The two drawables mark the unbookmarked and bookmarked states. loadPage and the bookmark
        // button switch between them.
        bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.small_bookmark1));
    }

    void showBookmarkedIcon() {
        bookmarkButton.setImageDrawable(getResources().getDrawable(R.drawable.small_bookmark0));
    }

}
