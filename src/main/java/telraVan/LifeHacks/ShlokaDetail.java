/*
 * Displays one row at a time from the lifehacks.avi SQLite file, pages through rows with Next and
 * Previous, and lets the user mark the shown row as a favourite or share its text. onCreate opens
 * the database, counts the rows of the current category and loads the row at shlokaNumber. It then
 * sets the header, navigation buttons, font settings and the container height. Each page turn
 * moves shlokaNumber, reloads the row into recordCursor and recordId, and writes the position to a
 * private file. Every noOfAds turns it tries to show an interstitial ad that is loaded in the
 * background, and favourite updates use recordId, the _id of the row loaded last.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import common.OptionsMenuActivity;

import java.io.FileOutputStream;

/**
 * Shows one content row at a time and pages with Next and Previous. categoryId 1 pages over all
 * rows by _id, and 2 over rows whose quote contains searchText, where shlokaNumber is the position
 * among those matches.
 */
public class ShlokaDetail extends OptionsMenuActivity implements View.OnClickListener
{
	SQLiteDatabase db;
	Bundle b;
	/**
	 * shlokaNumber is the 1-based position shown, and shlokaCount, copied from totalCount in
	 * onCreate, is its upper bound for Next.
	 */
	int chapter,section,totalCount, shlokaNumber,totalShlokas, shlokaCount;
	/**
	 * Counts Next and Previous presses since the last interstitial attempt and is reset once it
	 * reaches noOfAds.
	 */
	int pageTurns =0;
	int noOfAds =12;
	int [] Chap;
	Typeface tfText;
	FileOutputStream fOut;
	String translationText,sanskritText;
	String chapterName;
	Typeface tfHeading;
	int categoryId;
	String searchText;
	/**
	 * recordCursor stays open for the shown row until the next load or onDestroy closes it;
	 * cursor1 is used only inside countShlokas.
	 */
	Cursor recordCursor,cursor1;
	int recordCount;
	/**
	 * _id of the row loaded last; markAsFavourite and removeFavourite update this row.
	 */
	int recordId;
	TextView tvHeading,tvSanskrit,tvTranslation,tv1,tvTranslationHead;
	TextView tvShlokaHead;
	ImageButton btnNext,btnPrev,btnSettings,btnBookmark,btnShare;
	
	ImageButton btnMarkAsRead,btnMarkAsUnread;
	
	
	String chapterNumberKey="chapternumber";
	String chapterTitleKey="chaptertitle";
	String shlokaNumKey="shlokanum"; 
	String shlokaNameKey="shlokaname";
	String currentPosition="currentPosition";
	

	SharedPreferences pref;
	String colorPref;
	float textSize;
	
	private InterstitialAd mInterstitialAd;
	
	String shareText; 
	
	ScrollView sv;
	private AdView adView;
	AdRequest adRequest;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Keeps the display on while this screen is visible, so reading is not cut off by the
		// screen timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	
		setContentView(R.layout.shlokadetail);
		sv = (ScrollView)findViewById(R.id.scrollView1);
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.layoutAd);
		layout.addView(adView);
	
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		.build();
		
		// Start loading the ad in the background.
		adView.loadAd(adRequest);	 		

		 // loadInterstitialAd reads this field rather than the local request above, so it must be
		 // set before that call.
		 this.adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		loadInterstitialAd(); 
		
		
		// Get passed data
		b=getIntent().getExtras();
		// chapter only selects the branch in the favourite update methods; categoryId below
		// chooses which rows are paged.
		chapter=b.getInt("ChapterNumber");
		totalShlokas=b.getInt("TotalShlokas");
		chapterName=b.getString("ChapterName");
		
		shlokaNumber=b.getInt("ShlokaNumber");
		section=b.getInt("SectionNumber");
		
		
		// getting categoryID
		categoryId=b.getInt("CategoryID");
		
		// searchText stays null for other categories; only the category 2 queries read it.
		if(categoryId==2)
		{
			searchText = b.getString("SearchTxt");
		}
		
		
		tfHeading = Typeface.createFromAsset(getAssets(), "MANGAL.TTF"); // Setting Typeface
		tfText = Typeface.createFromAsset(getAssets(), "MANGAL.TTF"); // Setting Typeface
		
		Chap=new int[1];
		
		tv1 = (TextView)findViewById(R.id.tv1);
		
		tvHeading = (TextView)findViewById(R.id.tvHeadingtxt);
		tvSanskrit = (TextView)findViewById(R.id.tvSanskritTxt); 
		tvTranslation = (TextView)findViewById(R.id.tvTranslation);
		tvTranslationHead=(TextView)findViewById(R.id.tvTranslationHead);
				
		tvShlokaHead=(TextView)findViewById(R.id.tvShlokaHead);
		
		btnPrev=(ImageButton)findViewById(R.id.btnprev);
		btnNext=(ImageButton)findViewById(R.id.btnnext);     
		btnSettings= (ImageButton)findViewById(R.id.btnsettings);    
		btnBookmark=(ImageButton)findViewById(R.id.btnbookmark);
		btnShare=(ImageButton)findViewById(R.id.btnshare);
		
		btnPrev.setOnClickListener(this);
		btnNext.setOnClickListener(this);     
		btnSettings.setOnClickListener(this); 
		btnBookmark.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		
		btnMarkAsRead =(ImageButton)findViewById(R.id.btnmarkasread);
		btnMarkAsUnread=(ImageButton)findViewById(R.id.btnmarkasunread);
		btnMarkAsRead.setOnClickListener(this);
		btnMarkAsUnread.setOnClickListener(this);
		
		// The database must be open before countShlokas and loadShlokaRecords query it.
		openDatabase(); // open database connection
		
		countShlokas();
		loadShlokaRecords();
		
		
		//Example: 5 of 10
		shlokaCount = totalCount;
		
		// refreshHeader prints shlokaCount, so it runs after shlokaCount is copied from
		// totalCount.
		refreshHeader();
	
		// When starting at 1 the buttons keep their layout visibility; otherwise Previous and Next
		// are set from the position.
		if (shlokaNumber!=1)
		{
			updateNavButtons();			
		}
		
		//Read Settings and apply
		applyFontPreferences();
		// Records the starting position at once, not only after the first page turn.
		savePosition();
		
		fitLayoutToScreen();
		
	}
	
	@Override // what action to be taken based on which button is pressed
	public void onClick(View arg0) {
		
		switch (arg0.getId()) 
		{
		
		case R.id.btnprev: // previous button
					
			// Going below 1 reloads nothing and leaves shlokaNumber at 0, so Previous is hidden
			// and the next Next press shows position 1 again.
			shlokaNumber=shlokaNumber-1;
			// check if count is less than 1
			if (shlokaNumber>0) 
			{	
				refreshHeader();
				loadShlokaRecords();
			}
			else
			{
				shlokaNumber=0; // count =0
			} 
			// INTERSTITIAL AD CODE
			pageTurns++;
			// If pageTurns equals noOfAds, then display ad and reset pageTurns
	   		if (pageTurns >= noOfAds){
	   			// Every press counts, including presses clamped at either end; with noOfAds at 12
	   			// the twelfth press tries the ad and restarts the count, and nothing is shown if
	   			// the ad has not loaded yet.
	   			showInterstitialAd();
	   			pageTurns = 0;
	   		}
			updateNavButtons();			
			savePosition();			
		break;
		
		case R.id.btnnext: //next  button
			
			// Past the last position shlokaNumber is clamped back to shlokaCount; for example with
			// 10 rows, Next on 10 gives 11, which is reset to 10 without reloading.
			shlokaNumber=shlokaNumber+1;
			// check if count is <= shlokaCount
			if (shlokaNumber<=shlokaCount) 
			{	
				refreshHeader();
				
				loadShlokaRecords();
			}
			else
			{
				shlokaNumber=shlokaCount;
			} 
			
			// INTERSTITIAL AD CODE 
			pageTurns++;
			// If pageTurns equals noOfAds, then display ad and reset pageTurns
	   		if (pageTurns >= noOfAds){
	   			showInterstitialAd();
	   			pageTurns = 0;
	   		}
			
			updateNavButtons();			
			savePosition();					
		break;
		
		case R.id.btnsettings: //settings button	
			
			openOptionsMenu(); // open Settings menu			
		break;

		case R.id.btnshare: // share content of current file
				
			 Intent newIntent=new Intent(this,ShareVia.class);
				
				Bundle b = new Bundle();
				// The text is taken from the translation view, so the HTML is already rendered and
				// only plain text plus the promotional line goes to ShareVia under SMSData.
				shareText="";
				shareText=shareText+tvTranslation.getText().toString()+"\n\n";
				shareText=shareText+"...More Interesting Life Hacks. Download Now Free!! https://play.google.com/store/apps/details?id=telraVan.LifeHacks";
				
				b.putString("SMSData",shareText);
				newIntent.putExtras(b);
				
				startActivity(newIntent);
		break;
			
		case R.id.btnmarkasread:
			
			markAsFavourite();
			
		break;
				
			case R.id.btnmarkasunread:
			
			removeFavourite();
			
		break;
		
		
		}
	
	}
	
	
	private void loadShlokaRecords()  {
		// Every load opens a new cursor, so the previous one is closed first.
		if (recordCursor != null) recordCursor.close();
		switch (categoryId) {
		
		// All Shlokas screen
		case 1:
			// shlokaNumber is an int and is put into the SQL directly. The search text is a bound
			// argument wrapped in % for a substring LIKE, and shlokaNumber picks the match.
			recordCursor = db.rawQuery("SELECT * FROM content where _id="+ shlokaNumber
					+" order by _id", null);
			break;

		// Search results screen
		case 2:
			// For example shlokaNumber 3 gives offset 2, the third matching row in _id order.
			recordCursor = db.rawQuery("SELECT * FROM content where quote like ? order by _id limit 1 offset ?", new String[] { "%"+searchText+"%", String.valueOf(shlokaNumber - 1) });
			
			break;
		}
		recordCount = recordCursor.getCount();

		// With no row, the alert is shown and the views keep the previous row's text and recordId.
		if (recordCount == 0) {
			this.showAlert("Error", "No records found");
			return;
		}
		// If several rows match, the last one read is what stays shown and in recordId.
		while (recordCursor.moveToNext()) {
			recordId = recordCursor.getInt(0);
			
			// Column 2 holds the favourite flag as text; 1 shows the unmark button and any other
			// number shows the mark button.
			if (Integer.parseInt(recordCursor.getString(2)) == 1) {
				btnMarkAsRead.setVisibility(View.INVISIBLE);
				btnMarkAsUnread.setVisibility(View.VISIBLE);
			} else {
				btnMarkAsRead.setVisibility(View.VISIBLE);
				btnMarkAsUnread.setVisibility(View.INVISIBLE);
			}
			
			// SANSKRIT
			tvSanskrit.setText(recordCursor.getString(1));
			// The Sanskrit view is gone, so it takes no space, and column 1 also feeds the
			// translation below.
			tvSanskrit.setVisibility(View.GONE);
			sanskritText=recordCursor.getString(1);
			
			// Reads column 1 from the cursor's current row, so it must run while the cursor is
			// positioned inside this loop.
			normalizeTranslationHtml();
			tvTranslation.setText(Html.fromHtml(translationText));
		}
	
	}
	
	/**
	 * Turns stored line breaks into HTML for Html.fromHtml. For example "a<br/>b\nc" becomes
	 * "a<br><br>b<br>c", and "x<br/>\ny" first becomes "x<br><br><br>y" and then "x<br><br>y".
	 */
	private void normalizeTranslationHtml() {
		translationText=recordCursor.getString(1);
		translationText=translationText.replaceAll("<br/>", "<br><br>");
		translationText=translationText.replaceAll("\n", "<br>");
		translationText=translationText.replaceAll("<br><br><br>", "<br><br>");
	}
	
	
	private void markAsFavourite() {

		
		String query = "";
		// Both handled chapter values build the same update, setting isFav to '1' on recordId.
		switch (chapter) {
		case 1:
			query = "UPDATE content SET isFav = '1' WHERE _id="
					+ recordId;
			break;
		case 2:
			query = "UPDATE content SET isFav = '1' WHERE _id="
					+ recordId;
			break;
	
		}
		db.execSQL(query);
		Toast.makeText(this, "Marked as Favourite", Toast.LENGTH_SHORT)
				.show();
		// Swaps the buttons so the unmark button matches the new flag without reloading the row.
		btnMarkAsRead.setVisibility(View.INVISIBLE);
		btnMarkAsUnread.setVisibility(View.VISIBLE);
	}

	private void removeFavourite() {
		String query = "";
		// Mirrors markAsFavourite, writing '0' and swapping the buttons back.
		switch (chapter) {
		case 1:
			query = "UPDATE content SET isFav = '0' WHERE _id="
					+ recordId;
			break;
		case 2:
			query = "UPDATE content SET isFav = '0' WHERE _id="
					+ recordId;
			break;
			
		}
		db.execSQL(query);
		Toast.makeText(this, "Removed from Favourite", Toast.LENGTH_SHORT)
				.show();
		btnMarkAsRead.setVisibility(View.VISIBLE);
		btnMarkAsUnread.setVisibility(View.INVISIBLE);
	}
	
	
	private void savePosition() {
		try {
			// Overwrites the private file named by chapterNumberKey with the position as decimal
			// text, such as "7"; Splash takes the existence of this file as the sign that the
			// first run is done, and write errors are only printed.
			fOut = openFileOutput(chapterNumberKey, Context.MODE_PRIVATE);
			fOut.write((Integer.toString(shlokaNumber)).getBytes());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	
	private void countShlokas() {
		switch (categoryId) {
		
		// All Shlokas screen
		case 1:
			// Only the row count is needed, so the cursor is closed right after; for category 2
			// the count uses the same LIKE pattern as loadShlokaRecords.
			cursor1 = db.rawQuery("SELECT * FROM content order by _id", null);
			break;
		
		// Search results screen
		case 2:
			cursor1 = db.rawQuery("SELECT * FROM content where quote like ?;", new String[] { "%"+searchText+"%" });
		break;
		}
		totalCount = cursor1.getCount();
		cursor1.close();
	}

	private void loadInterstitialAd() {
		// Loads in the background; the callback stores the ad, or null on failure, and
		// showInterstitialAd checks for null. onResume calls this again.
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error.
						mInterstitialAd = null;
					}

					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						mInterstitialAd = interstitialAd;
					}
				});
	}

	private void openDatabase() {
		// Opens the same file name that Splash prepares through DatabaseHelper and that UpdateDB
		// appends rows to.
		db = openOrCreateDatabase("lifehacks.avi" , Context.MODE_PRIVATE,null);
	}

	private void refreshHeader() {
		
		tv1.setTypeface(tfHeading);
		// Shown as position of total, such as "5 of 10".
		tvHeading.setText(""+shlokaNumber +" of "+shlokaCount);
		tvHeading.setTypeface(tfText);
		
	
		tvShlokaHead.setTypeface(tfHeading);
		tvSanskrit.setTypeface(tfText);
		tvTranslation.setTypeface(tfText);
		tvTranslationHead.setTypeface(tfHeading);

		tvShlokaHead.setVisibility(View.GONE); //Hidden
		
		// Each new row starts at the top of the scroll view.
		sv.scrollTo(0, 0);
	

	}
	
	private void updateNavButtons() {
		
		// Order matters: at position 1 only Previous is hidden and Next keeps its state, so with a
		// single row Next stays as it was.
		if (shlokaNumber<=1){
			btnPrev.setVisibility(View.INVISIBLE);
		} else if (shlokaNumber==shlokaCount){
			btnNext.setVisibility(View.INVISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
		} else{
			btnNext.setVisibility(View.VISIBLE);
			btnPrev.setVisibility(View.VISIBLE);
		}
	}
		
	private void applyFontPreferences() {
		pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Sizes are stored as strings and parsed as sp, with 22 as the default.
		textSize = Float.parseFloat(pref.getString("shlokafontsizelist", "22"));
		tvSanskrit.setTextSize(textSize);
		tvTranslation.setTextSize(textSize);
		
		// Only the translation gets the colour; Color.parseColor expects a form like #003956.
		colorPref = pref.getString("shlokafontcolorlist", "#003956");
		tvTranslation.setTextColor(Color.parseColor(colorPref));
	}

	/**
	 * Releases the banner, the shown row's cursor and the database before the base class finishes
	 * destroying.
	 */
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		recordCursor.close();
		db.close();
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		loadInterstitialAd();
		// Re-reads the settings so changes made while away apply on return.
		applyFontPreferences();
	}

	public void showInterstitialAd() {
		if (mInterstitialAd != null) {
			mInterstitialAd.show(this);
		} else {
			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
	}

	public void fitLayoutToScreen() {

		// Fit the main container to the screen height minus the status bar
		int statusHeight = 0;

		DisplayMetrics metrics = new DisplayMetrics();
		ShlokaDetail.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int h = metrics.heightPixels;

		// The system status_bar_height dimension is looked up by name; when it is absent the id is
		// 0 and statusHeight stays 0.
		int resourceId = getResources()
				.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusHeight = getResources().getDimensionPixelSize(resourceId);
		}

		LinearLayout mainContainer = (LinearLayout) findViewById(R.id.mainContainer);
		ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
		// For example, heightPixels 1920 with a 63 px status bar gives a container height of 1857.
		layoutParams.height = h - statusHeight;  
		mainContainer.setLayoutParams(layoutParams);

	}				
	
	public void showAlert(String title, String message) { // simple Alert
															// Function
		AlertDialog.Builder adb = new AlertDialog.Builder(ShlokaDetail.this);
		// Cancelable with no buttons, so the back key dismisses it.
		adb.setCancelable(true);
		adb.setTitle(title);
		adb.setMessage(message);

		adb.show();
	}

	}
