/*
 * Shows the rows of the local content table as pages of fifty tappable buttons, with previous,
 * next and jump-to-page navigation, banner and interstitial ads, and a hand-off to ShlokaDetail
 * when a row is tapped. A single cursor over all rows, ordered by _id, is shared by every method.
 * startIndex and endIndex mark the half-open range of cursor positions on the current page, and
 * currentPage is its 1-based number. onCreate must open the database and run the query before
 * initViews, because initViews derives totalPages from rowCount and renders the first page.
 * Navigation moves the range, and then a render method clears the container, walks the cursor with
 * moveToNext and adds one button per row.
 */
package telraVan.LifeHacks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import common.OptionsMenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class KahaniList extends OptionsMenuActivity implements View.OnClickListener {
    /**
     * Set by the load callback; it stays null until a load succeeds and is reset to null when one
     * fails, which showInterstitialAd checks.
     */
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Built once in onCreate and reused for every interstitial load.
     */
    AdRequest adRequest;

    /**
     * Reads the text size and color of the row buttons from the default shared preferences; the
     * size is stored as a string, so a non-numeric value makes Float.parseFloat throw.
     */
    private void loadPreferences() {
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        fontSize = Float.parseFloat(prefs.getString("shlokafontsizelist", "22"));
        fontColor = prefs.getString("shlokafontcolorlist", "#003956");
    }

    /**
     * Re-runs the query over every row of content, closing the previous cursor first so only one
     * stays open; the new cursor starts before the first row, so callers must position it before
     * reading.
     */
    private void queryRowCount() {
        if (cursor != null) cursor.close();
        cursor = database.rawQuery("SELECT * FROM content ORDER BY _id", null);
        rowCount = cursor.getCount();
    }

    /**
     * Advances one page and re-queries via reloadPage; at or past the last page it only clamps
     * currentPage. With 120 rows (3 pages), page 2 covers positions 50 to 99 and page 3 covers 100
     * up to 150, clamped to 120.
     */
    private void nextPage() {
        if (currentPage >= totalPages) {
            currentPage = totalPages;
        } else {
            currentPage++;
            startIndex = endIndex;
            endIndex += pageSize;
            if (endIndex > rowCount)
                endIndex = rowCount;
            reloadPage();
        }
    }

    /**
     * Steps back one page and renders from the existing cursor without re-querying; the new
     * endIndex is the old startIndex, e.g. going back from page 3 (100 to 120) gives page 2 with
     * positions 50 to 99.
     */
    private void previousPage() {
        if (currentPage < 1) {
            currentPage = 1;
        } else {
            currentPage--;
            endIndex = startIndex;
            startIndex -= pageSize;
            if (startIndex < 0) {
                startIndex = 1;
            }
            renderPageFromStart();
        }
    }

    /**
     * Jumps to the typed page by setting currentPage one below it and endIndex to that page's
     * start, then letting nextPage advance and render it: entering 3 gives currentPage 2 and
     * endIndex 100, so nextPage shows positions 100 onward.
     */
    private void goToEnteredPage() {
        String numText = pageInput.getText().toString().trim();
        if (numText.matches("")) {
            String s = "Please enter page number.";
            Toast.makeText(KahaniList.this, s, Toast.LENGTH_SHORT).show();
            pageInput.requestFocus();
            return;
        }

        // The trimmed text must be at most nine digits, so that it fits an int; the empty case was
        // handled above.
        String patternStr = "^[0-9]{0,9}$";
        if (!numText.matches(patternStr)) {
            String s = "Please enter correct page number.";
            Toast.makeText(KahaniList.this, s, Toast.LENGTH_SHORT).show();
            pageInput.requestFocus();
        } else {

            // Reached only after the digit check, so parseInt here cannot overflow; an input of 0
            // falls through to the lower-bound message.
            if (Integer.parseInt(numText) >= totalPages + 1) {
                String s = "Page Number can't be greater than " + totalPages;
                Toast.makeText(KahaniList.this, s, Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(numText) < 1) {
                String s = "Page Number can't be less than 1.";
                Toast.makeText(KahaniList.this, s, Toast.LENGTH_LONG).show();
            } else if (Integer.parseInt(numText) < totalPages + 1 && Integer.parseInt(numText) > 0) {
                // Because the number is below totalPages plus one, currentPage ends below
                // totalPages and nextPage always takes its advancing branch.
                currentPage = Integer.parseInt(numText) - 1;
                endIndex = currentPage * pageSize;
                nextPage();
            }
        }

    }

    /**
     * Binds views and listeners, prepares the shared detail intent and renders the first page, so
     * rowCount must already be set. For example, 120 rows give totalPages = ceil(120 / 50.0) = 3,
     * and fewer than 50 rows clamp endIndex to rowCount.
     */
    private void initViews() {
        regularTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        headingTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
        totalRows = rowCount;
        headingView = (TextView) findViewById(R.id.tvHeadingtxt);
        headingView.setTypeface(headingTypeface);
        totalPages = (int) Math.ceil(totalRows / (double) pageSize);
        pageContainer = (LinearLayout) findViewById(R.id.ll_smslistcontianer);
        prevButton = (ImageButton) findViewById(R.id.btnprev);
        settingsButton = (ImageButton) findViewById(R.id.btnsettings);
        nextButton = (ImageButton) findViewById(R.id.btnnext);
        searchMenuButton = (ImageButton) findViewById(R.id.btnsearch);
        favButton = (ImageButton) findViewById(R.id.btnmyfav);
        prevButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        searchMenuButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        // One intent and one extras bundle serve every row button; each tap only overwrites
        // ShlokaNumber before starting ShlokaDetail.
        detailIntent = new Intent(this, ShlokaDetail.class);
        detailExtras = new Bundle();
        detailIntent.putExtra("clearCache", true);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        detailExtras.putInt("CategoryID", 1);
        detailExtras.putInt("FromFav", 0);
        detailExtras.putInt("ChapterNumber", 1);
        detailExtras.putInt("TotalShlokas", rowCount);
        startIndex = 0;
        endIndex = pageSize;
        if (endIndex > rowCount) {
            endIndex = rowCount;
        }
        reloadPage();
    }

    /**
     * Requests an interstitial with the shared adRequest; the result arrives later through the
     * callback, so mInterstitialAd may still be null when a show is attempted.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                });
    }

    /**
     * Opens or creates the app-private database file; the content table must already exist, or the
     * rawQuery in queryRowCount throws.
     */
    private void openDatabase() {
        database = this.openOrCreateDatabase("lifehacks.avi", MODE_PRIVATE, null);
    }

    /**
     * Renders the page after previousPage and positions the cursor itself one row before the
     * page's first row: for page 2 it moves to 2*50-50-1 = 49, so the first moveToNext reads
     * position 50, matching startIndex.
     */
    private void renderPageFromStart() {
        if (pageContainer.getChildCount() > 0) {
            pageContainer.removeAllViews();
        }
        headingView.setText(Html.fromHtml("Life Hacks<br><small>Page  " + currentPage + " / " + totalPages + "</small>"));
        headingView.setTypeface(regularTypeface);
        cursor.moveToPosition((currentPage * pageSize) - pageSize - 1);
        for (int index = startIndex; index < endIndex; index++) {
            final Button btn = new Button(this);
            cursor.moveToNext();
            // Labels are 1-based positions, so position 50 shows as "51."; column 1 is the text,
            // and column 0 is the id used as the button id and sent as ShlokaNumber.
            btn.setText((index + 1) + ". " + cursor.getString(1));
            btn.setGravity(Gravity.CENTER_VERTICAL);
            btn.setTextAppearance(this, R.style.btnChapt);
            btn.setId(Integer.parseInt(cursor.getString(0)));
            btn.setTypeface(regularTypeface);
            btn.setSingleLine(true);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            btn.setBackgroundResource(R.drawable.stylebtnchapter);
            // Column 2 holds a flag: the value 1 adds a tick icon on the right and any other value
            // a transparent one, while a non-integer value makes parseInt throw.
            tickValue = Integer.parseInt(cursor.getString(2));
            btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, (tickValue == 1) ? R.drawable.tickcircle : R.drawable.transparent, 0);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int shlokaNo = btn.getId();
                    detailExtras.putInt("ShlokaNumber", shlokaNo);
                    detailIntent.putExtras(detailExtras);
                    startActivity(detailIntent);
                }
            });
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 2, 0, 0);
            btn.setPadding(10, 8, 5, 8);
            btn.setLayoutParams(params);
            btn.setTextSize(fontSize);
            btn.setTextColor(Color.parseColor(fontColor));
            pageContainer.addView(btn);
        }
        scrollView.scrollTo(0, 0);
        updateNavButtons();
    }

    /**
     * Same rendering as renderPageFromStart, but it relies on the caller having placed the cursor
     * one row before startIndex, as reloadPage does.
     */
    private void renderPageButtons() {
        if (pageContainer.getChildCount() > 0) {
            pageContainer.removeAllViews();
        }

        headingView.setText(Html.fromHtml("Life Hacks<br><small>Page  " + currentPage + " / " + totalPages + "</small>"));

        headingView.setTypeface(regularTypeface);
        for (int index = startIndex; index < endIndex; index++) {
            final Button chbtn = new Button(this);
            cursor.moveToNext();
            chbtn.setText((index + 1) + ". " + cursor.getString(1));
            chbtn.setGravity(Gravity.CENTER_VERTICAL);
            chbtn.setTextAppearance(this, R.style.btnChapt);
            chbtn.setId(Integer.parseInt(cursor.getString(0)));
            chbtn.setTypeface(regularTypeface);
            chbtn.setSingleLine(true);
            chbtn.setEllipsize(TextUtils.TruncateAt.END);
            chbtn.setBackgroundResource(R.drawable.stylebtnchapter);
            tickValue = Integer.parseInt(cursor.getString(2));
            chbtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, (tickValue == 1) ? R.drawable.tickcircle : R.drawable.transparent, 0);
            chbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int shlokaNo = chbtn.getId();
                    detailExtras.putInt("ShlokaNumber", shlokaNo);
                    detailIntent.putExtras(detailExtras);
                    startActivity(detailIntent);

                }
            });
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 2, 0, 0);
            chbtn.setPadding(10, 8, 5, 8);
            chbtn.setLayoutParams(params);
            chbtn.setTextSize(fontSize);
            chbtn.setTextColor(Color.parseColor(fontColor));
            pageContainer.addView(chbtn);
        }
        scrollView.scrollTo(0, 0);
        updateNavButtons();
    }

    /**
     * Re-queries so that row changes made elsewhere, such as flag updates, show up. It then places
     * the cursor at startIndex - 1 (-1 for the first page, before the first row) so the first
     * moveToNext reads startIndex.
     */
    private void reloadPage() {
        queryRowCount();
        cursor.moveToPosition(startIndex - 1);
        renderPageButtons();

    }

    /**
     * Page 1 hides previous and the last page hides next; the final check hides both when there is
     * a single page, which the first branch alone would leave with next visible.
     */
    private void updateNavButtons() {
        if (currentPage == 1) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else if (currentPage == totalPages) {
            nextButton.setVisibility(View.INVISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
        if (currentPage == 1 && currentPage == totalPages) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the interstitial if the callback has delivered one; otherwise it only logs.
     */
    public void showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.btnprev:
                // Every press of previous or next counts toward adInterval; on the fifteenth press
                // an interstitial is shown and the count restarts.
                adCounter++;

                if (adCounter >= adInterval) {
                    showInterstitialAd();
                    adCounter = 0;
                }
                // Preferences are reread before rendering so that size or color changes made in
                // the settings screens apply to the new page.
                loadPreferences();
                previousPage();
                break;
            case R.id.btnsettings:
                openOptionsMenu();
                break;

            // The page-jump button shows an interstitial after every press, even when the typed
            // page was rejected.
            case R.id.ibSearchBtn:
                goToEnteredPage();
                showInterstitialAd();
                break;
            case R.id.btnnext:
                adCounter++;
                if (adCounter >= adInterval) {
                    showInterstitialAd();
                    adCounter = 0;
                }
                loadPreferences();

                nextPage();
                break;

            case R.id.btnmyfav:

                Bundle b = new Bundle();
                intent = new Intent(this, FavList.class);
                intent.putExtra("clearCache", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                b.putInt("ChapterNumber", 1);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case R.id.btnsearch:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets up the ads first, then reads the launch extras, which must be present because getInt is
     * called on them directly. The database open, query, preference load and initViews must run in
     * this order: initViews needs rowCount and the cursor, and rendering needs fontSize and
     * fontColor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kahanilist);
        this.mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        LinearLayout adListContainer = (LinearLayout) findViewById(R.id.layoutAd);
        adListContainer.addView(mAdView);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        mAdView.loadAd(bannerRequest);
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        launchExtras = getIntent().getExtras();
        categoryNumber = launchExtras.getInt("CategoryNumber");
        categoryType = launchExtras.getInt("CategoryType");
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
        pageInput = (EditText) findViewById(R.id.etQuery);
        searchQueryButton = (ImageButton) findViewById(R.id.ibSearchBtn);
        searchQueryButton.setOnClickListener(this);
        openDatabase();
        queryRowCount();
        loadPreferences();
        initViews();
        fitContentToScreen();
    }

    /**
     * onCreate has already opened the database and run the query, so the cursor and the database
     * can both be closed here.
     */
    public void onDestroy() {
        if (mAdView != null) mAdView.destroy();
        cursor.close();
        database.close();
        super.onDestroy();
    }

    public void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }

    /**
     * This also runs right after onCreate, so the first page is rendered twice. On later returns
     * it reloads an interstitial, rereads preferences and re-queries the current page.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
        loadInterstitialAd();
        loadPreferences();
        reloadPage();
    }

    /**
     * Sets the main container height to the screen height minus the status bar, e.g. 1920 px with
     * a 63 px bar gives 1857.
     */
    public void fitContentToScreen() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels; //get full height of the screen

        // status bar height, if the system defines one
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (id > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(id);
        }

        // main container fills the screen below the status bar
        LinearLayout container = (LinearLayout) findViewById(R.id.mainContainer);
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        containerParams.height = screenHeight - statusBarHeight;
        container.setLayoutParams(containerParams);
    }

    ImageButton prevButton, nextButton, settingsButton, searchMenuButton, favButton;
    TextView headingView;
    ImageButton searchQueryButton;
    EditText pageInput;
    /**
     * 1-based number of the page on screen; totalPages is ceil(rowCount / pageSize).
     */
    int currentPage = 1;
    int pageSize = 50;
    int totalPages;
    int categoryNumber;
    int categoryType;
    int tickValue;
    LinearLayout pageContainer;
    SharedPreferences prefs;
    Cursor cursor;
    Intent detailIntent;
    Bundle detailExtras, launchExtras;
    Typeface regularTypeface, headingTypeface;
    SQLiteDatabase database;
    /**
     * startIndex is the first cursor position on the page and endIndex is one past the last,
     * clamped to rowCount; totalRows copies rowCount in initViews.
     */
    int startIndex = 0, endIndex, rowCount, totalRows;
    ScrollView scrollView;
    String fontColor;
    float fontSize;
    /**
     * adCounter counts presses of previous and next; an interstitial is shown when it reaches
     * adInterval.
     */
    int adCounter = 0;
    int adInterval = 15;
}
