/*
 * Shows one row of the content table at a time, drawn either from the rows flagged as favourites
 * (category 1) or from rows whose quote matches a search text (category 2). onCreate reads the
 * launch extras, wires the views, counts the matching rows, then opens a result cursor and walks
 * it to the row whose _id was passed in, counting its position on the way. Next and previous taps
 * move that same cursor and rebind the views, and the favourite buttons rewrite the isFav flag of
 * the row under it. A banner ad is shown throughout, and an interstitial ad can appear after a run
 * of taps.
 */
package telraVan.LifeHacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class isFavDetail extends OptionsMenuActivity implements View.OnClickListener {
	private InterstitialAd interstitialAd;
	private AdView bannerAd;
	SQLiteDatabase database;
	/**
	 * Result cursor shared by loadShloka, bindShloka, onClick and the favourite methods; its
	 * current row is the one on screen, and onDestroy closes it.
	 */
	Cursor cursor;
	Cursor countCursor;
	Bundle extras;
	Typeface labelTypeface;
	Typeface bodyTypeface;

	int chapterNumber;
	int[] idBuffer;
	int totalShlokas;
	int shlokaNumber;
	int sectionNumber;
	/**
	 * One-based index of the shown row within the result set, shown as the "x of y" header; it
	 * starts at 1 and loadShloka raises it once per row it skips.
	 */
	int position = 1;
	int recordCount;
	int totalCount;
	int resultCount;
	int categoryId;
	/**
	 * Counts next and previous taps since the last interstitial; with adInterval at 20, the
	 * twentieth tap shows the ad and resets the count to 0.
	 */
	int navCount = 0;
	int adInterval = 20;
	int idCapacity = 1;

	String chapterName;
	String sanskritText;
	String translation;
	/**
	 * Read from the extras only when categoryId is 2, so only the search queries use it.
	 */
	String searchText;

	String shareText;

	SharedPreferences preferences;

	/**
	 * True until the first successful loadShloka, so a later call would not add skipped rows to
	 * position a second time.
	 */
	boolean counting = true;

	float fontSize;
	String fontColor;

	ScrollView scrollView;

	TextView chapterLabel;
	TextView headingView;
	TextView sanskritView;
	TextView translationView;
	TextView translationHead;
	TextView shlokaHead;
	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton settingsButton;
	ImageButton bookmarkButton;
	ImageButton shareButton;
	ImageButton markReadButton;
	ImageButton markUnreadButton;
	AdRequest adRequest;
	/**
	 * Fills the view from the row whose _id equals shlokaNumber. Column 0 is read as _id, column 1
	 * as the text and column 2 as the favourite flag. With category 1 all favourites are queried;
	 * with category 2 all rows whose quote contains searchText.
	 */
	private void loadShloka() {
		switch (categoryId) {
			case 1:
				String quotesbyid  = "SELECT * FROM content " +
						"where isFav='1' " +
						"order by _id";
				cursor = database.rawQuery(quotesbyid, null);
				break;
			case 2:
				String shlokaquery = "SELECT * FROM content " +
						"where quote " +
						"like ?" +
						" order by _id";
				cursor = database.rawQuery(shlokaquery, new String[] { "%" + searchText + "%" });
				break;
		}
		resultCount = cursor.getCount();

		if (resultCount == 0) {
			showAlert("Error", "No records found");
		} else {
			cursor.moveToFirst();
			// Compares each _id with shlokaNumber; for favourites with _ids 3, 7 and 9 and
			// shlokaNumber 9, it steps past 3 and 7, and position ends at 3.
			while (Integer.parseInt(cursor.getString(0)) != shlokaNumber) {
				if (counting) { position = position + 1; }
				if (!cursor.moveToNext()) { break; }
			}
			if (Integer.parseInt(cursor.getString(2)) == 1) {
				markReadButton.setVisibility(View.INVISIBLE);
				markUnreadButton.setVisibility(View.VISIBLE);
			} else {
				markReadButton.setVisibility(View.VISIBLE);
				markUnreadButton.setVisibility(View.INVISIBLE);
			}
			sanskritView.setText(cursor.getString(1));
			sanskritView.setVisibility(View.GONE);
			sanskritText = cursor.getString(1);
			// formatTranslation reads column 1 from the same row, so it must run while the cursor
			// still points at it.
			formatTranslation();
			translationView.setText(Html.fromHtml(translation));

			// Stops any later call from counting again.
			counting = false;
		}

	}

	/**
	 * Turns the stored text into the HTML that Html.fromHtml renders, and the order of the
	 * replacements matters: "a<br/>\nb" becomes "a<br><br>\nb", then "a<br><br><br>b", and the
	 * last step folds that into "a<br><br>b".
	 */
	private void formatTranslation() {
		translation = cursor.getString(1);
		translation = translation.replaceAll("<br/>", "<br><br>");
		translation = translation.replaceAll("\n", "<br>");
		translation = translation.replaceAll("<br><br><br>", "<br><br>");
	}


	/**
	 * Sets isFav to 1 for the row under the cursor. The _id is parsed to an int before it goes
	 * into the SQL, so only a number is added to the statement.
	 */
	private void markAsFavourite(){
		String q = "";
		switch (chapterNumber) {
			case 1:
				q = "UPDATE content SET isFav = '1' WHERE _id=" +
						Integer.parseInt(cursor.getString(0));
				break;
			case 2:
				q = "UPDATE content SET isFav = '1' WHERE _id=" +
						Integer.parseInt(cursor.getString(0));
				break;
		}
		database.execSQL(q);
		Toast.makeText(this,"Marked as Favourite",Toast.LENGTH_SHORT).show();
		// Swaps the buttons so that only the remove action is offered for the row just marked.
		markReadButton.setVisibility(View.INVISIBLE);
		markUnreadButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Mirror of markAsFavourite: clears isFav for the current row and offers the mark action
	 * again.
	 */
	private void removeFavourite(){
		String q = "";
		switch (chapterNumber) {
			case 1:
				q = "UPDATE content SET isFav = '0' WHERE _id=" +
						Integer.parseInt(cursor.getString(0));
				break;
			case 2:
				q = "UPDATE content SET isFav = '0' WHERE _id=" +
						Integer.parseInt(cursor.getString(0));
				break;
		}
		database.execSQL(q);
		Toast.makeText(this,"Removed from Favourite",Toast.LENGTH_SHORT).show();
		markReadButton.setVisibility(View.VISIBLE);
		markUnreadButton.setVisibility(View.INVISIBLE);

	}


	/**
	 * Gives the total for the "x of y" header. For category 2 it counts every matching row.
	 */
	private void countRecords() {
		// Runs the same filter as loadShloka, and the order does not change the count; the cursor
		// is closed at once because only getCount is needed.
		switch (categoryId) {
			case 1:
				String quotesbyid  = "SELECT * FROM content " +
						"where isFav='1' " +
						"order by _id";
				countCursor = database.rawQuery(quotesbyid, null);
				break;
			case 2:
				String shlokaquery = "SELECT * FROM content where quote " +
						"like ?;";
				countCursor = database.rawQuery(shlokaquery, new String[] { "%" + searchText + "%" });
				break;
		}
		recordCount = countCursor.getCount();
		countCursor.close();
	}

	/**
	 * Loads an interstitial in the background with the shared adRequest; the callback stores it or
	 * clears the field, and showInterstitial checks that field for null.
	 */
	private void loadInterstitial() {
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						interstitialAd = null;
					}

					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
					}
				});

	}
	private void openDatabase() {
		database = openOrCreateDatabase("lifehacks.avi",
				Context.MODE_PRIVATE, null);
	}

	/**
	 * Rebinds the views after the cursor has moved; it is the same work as the tail of loadShloka,
	 * without the search.
	 */
	private void bindShloka() {
		sanskritView.setText(cursor.getString(1));
		sanskritView.setVisibility(View.GONE);
		sanskritText = cursor.getString(1);
		formatTranslation();
		translationView.setText(Html.fromHtml(translation));

		if (Integer.parseInt(cursor.getString(2)) == 1) {
			markReadButton.setVisibility(View.INVISIBLE);
			markUnreadButton.setVisibility(View.VISIBLE);
		} else {
			markReadButton.setVisibility(View.VISIBLE);
			markUnreadButton.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Besides the header text, this resets the typefaces and scrolls to the top so each new row is
	 * read from its start.
	 */
	private void updateHeader() {
		chapterLabel.setTypeface(labelTypeface);
		headingView.setText(position + " of " + totalCount);
		headingView.setTypeface(bodyTypeface);
		shlokaHead.setTypeface(labelTypeface);
		sanskritView.setTypeface(bodyTypeface);
		translationView.setTypeface(bodyTypeface);
		translationHead.setTypeface(labelTypeface);
		shlokaHead.setVisibility(View.GONE);
		scrollView.scrollTo(0, 0);

	}

	/**
	 * Hides prev on the first row and next on the last row; with totalCount 1 both tests hold, and
	 * the final check hides both.
	 */
	private void updateNavButtons() {

		if (position == 1) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		} else if (position == totalCount) {
			nextButton.setVisibility(View.INVISIBLE);
			prevButton.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		}

		if (position == 1 && position == totalCount) {
			prevButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}

	}

	private void applyPreferences() {
		preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The size preference is stored as a string, default "22", and is parsed to a float that
		// both text views use.
		fontSize = Float.parseFloat(preferences.getString("shlokafontsizelist", "22"));

		sanskritView.setTextSize(fontSize);
		translationView.setTextSize(fontSize);

		fontColor = preferences.getString("shlokafontcolorlist", "#003956");
		// Only the translation view gets the colour; Color.parseColor reads the stored string,
		// default "#003956".
		translationView.setTextColor(Color.parseColor(fontColor));

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnnext:
				// shlokaNumber goes up by one here, but the cursor follows position.
				shlokaNumber = shlokaNumber + 1;
				// Advances only while still inside the results; with totalCount 5 and position 5,
				// position becomes 6, fails the test, and is clamped back to 5, so the cursor does
				// not move.
				if (++position <= totalCount) {
					cursor.moveToNext();
					updateHeader();
					bindShloka();
				} else {
					position = totalCount;
				}
				navCount++;
				if (navCount >= adInterval) {
					showInterstitial();
					navCount = 0;
				}
				updateNavButtons();
				break;
			case R.id.btnprev:
				// Same pattern backwards: position 1 drops to 0, fails the test and is reset to 1.
				position = position - 1;
				shlokaNumber = shlokaNumber - 1;
				if (position > 0) {
					cursor.moveToPrevious();
					updateHeader();
					bindShloka();
				} else {
					position = 1;
				}
				navCount++;
				if (navCount >= adInterval) {
					showInterstitial();
					navCount = 0;
				}
				updateNavButtons();
				break;
			case R.id.btnshare:
				Intent sharingIntent = new Intent(this, ShareVia.class);
				Bundle extras = new Bundle();
				shareText = "";
				// Shares the rendered translation text, not the raw column, followed by a fixed
				// promotional line, passed to ShareVia under the "SMSData" key.
				shareText = shareText + translationView.getText().toString() + "\n\n";
				shareText = shareText + "...More Interesting Life Hacks. Download Now Free!! https://play.google.com/store/apps/details?id=telraVan.LifeHacks" ;
				extras.putString("SMSData", shareText);
				sharingIntent.putExtras(extras);
				startActivity(sharingIntent);
				break;
			case R.id.btnsettings:
				openOptionsMenu();
				break;
			case R.id.btnmarkasread:
				markAsFavourite();
				break;
			case R.id.btnmarkasunread:
				removeFavourite();
				break;
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.shlokadetail);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);
		bannerAd = new AdView(this);
		bannerAd.setAdSize(AdSize.BANNER);

		bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.layoutAd);
		layout.addView(bannerAd);

		// The banner uses this local request; the field built next is kept for the interstitial
		// loads in loadInterstitial.
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAd.loadAd(adRequest);

		this.adRequest = new AdRequest.Builder().build();
		loadInterstitial();



		extras = getIntent().getExtras();
		chapterNumber = extras.getInt("ChapterNumber");
		totalShlokas = extras.getInt("TotalShlokas");
		chapterName = extras.getString("ChapterName");
		shlokaNumber = extras.getInt("ShlokaNumber");
		sectionNumber = extras.getInt("SectionNumber");
		categoryId = extras.getInt("CategoryID");
		// The search text exists only for search results.
		if (categoryId == 2) {
			searchText = extras.getString("SearchTxt");
		}

		labelTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		idBuffer = new int[idCapacity];

		chapterLabel = (TextView)findViewById(R.id.tv1);
		headingView = (TextView)findViewById(R.id.tvHeadingtxt);
		sanskritView = (TextView)findViewById(R.id.tvSanskritTxt);
		translationView = (TextView)findViewById(R.id.tvTranslation);
		translationHead = (TextView)findViewById(R.id.tvTranslationHead);
		shlokaHead = (TextView)findViewById(R.id.tvShlokaHead);
		prevButton = (ImageButton)findViewById(R.id.btnprev);
		nextButton = (ImageButton)findViewById(R.id.btnnext);
		settingsButton = (ImageButton)findViewById(R.id.btnsettings);
		bookmarkButton = (ImageButton)findViewById(R.id.btnbookmark);
		shareButton = (ImageButton)findViewById(R.id.btnshare);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		bookmarkButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		markReadButton = (ImageButton)findViewById(R.id.btnmarkasread);
		markUnreadButton = (ImageButton)findViewById(R.id.btnmarkasunread);
		markReadButton.setOnClickListener(this);
		markUnreadButton.setOnClickListener(this);

		openDatabase();
		// The count must come first because totalCount is copied from recordCount after
		// loadShloka, and updateHeader needs both position and totalCount.
		countRecords();
		loadShloka();

		totalCount = recordCount;
		updateHeader();
		// When the starting _id is 1, the buttons keep the visibility set by the layout.
		if (shlokaNumber != 1) {
			updateNavButtons();
		}

		applyPreferences();
		adjustHeight();
	}

	public void onDestroy() {
		if (bannerAd != null) {
			bannerAd.destroy();
		}
		// Closes the result cursor before the database that owns it.
		cursor.close();
		database.close();
		super.onDestroy();
	}

	public void onPause() {
		if (bannerAd != null) {
			bannerAd.pause();
		}
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		if (bannerAd != null) {
			bannerAd.resume();
		}
		// Loads a fresh interstitial and re-applies the preferences on each resume, so settings
		// changed elsewhere show on return.
		loadInterstitial();
		applyPreferences();
	}

	/**
	 * Does nothing but log when no ad has loaded yet; the caller resets navCount either way.
	 */
	public void showInterstitial() {
		// Show the ad if it's ready.
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}
	//adjust screen height beneath status bar
	public void adjustHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenHeight = dm.heightPixels;
		int statusBarHeight = 0;
		// Looks up the platform status bar height by resource name and uses 0 if it is not found;
		// a 1920 px screen with a 63 px bar gives the container a height of 1857.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {statusBarHeight = getResources().getDimensionPixelSize(resourceId);}
		LinearLayout layout1 = (LinearLayout)findViewById(R.id.mainContainer);
		ViewGroup.LayoutParams params = layout1.getLayoutParams();
		params.height = screenHeight - statusBarHeight;
		layout1.setLayoutParams(params);
	}

	/**
	 * A cancelable dialog with no buttons; loadShloka uses it when the query returns no rows.
	 */
	public void showAlert(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.show();
	}
}
