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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import common.OptionsMenuActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class FavList extends OptionsMenuActivity implements View.OnClickListener {
	TextView headingView;
	LinearLayout listContainer;
	ScrollView scrollView;

	Typeface headingTypeface;
	Typeface bodyTypeface;

	ImageButton prevButton;
	ImageButton nextButton;
	ImageButton settingsButton;
	ImageButton searchButton;
	ImageButton favButton;

	/**
	 * processing integer variables
	 */
	int currentPage = 1;
	int totalPages;
	int pageSize = 50;
	int startIndex = 0;
	int pageEnd;
	int totalItems;
	int tickFlag;
	int categoryNumber;
	int categoryType;
	int adClickCount=0;
	int adClickLimit=10;

	float fontSize;

	String fontColor;

	/**
	 * Object instances
	 */
	Cursor cursor;
	SQLiteDatabase database;
	Bundle intentExtras;
	Bundle chapterExtras;
	Intent chapterIntent;
	int cursorCount;
    SharedPreferences preferences;

     private InterstitialAd interstitialAd;
     private AdView adView;

     AdRequest adRequest;

	/**
	 * Query database for the favourite entries
	 */
	private void queryFavorites() {
		if (cursor != null) cursor.close();
        // Ordering by _id keeps row positions stable between re-queries, which the index-based
        // paging relies on. isFav is compared as the text '1'.
        cursor = database.rawQuery(
                "SELECT * FROM content where isFav='1' ORDER BY _id ",
                null);
		
		cursorCount = cursor.getCount();

	}
	
	private void nextPage() {
		// Navigate to next page
		if (currentPage >= totalPages) {
			currentPage = totalPages;
		} else {
			currentPage++;
            // Order matters here, because the new page starts where the old one ended. With 120
            // favourites, page 3 runs from 100 to 150, which is then clamped to 120.
            startIndex = pageEnd;
            pageEnd = pageEnd + pageSize;

		if (pageEnd>cursorCount) 		
			pageEnd=cursorCount;
			reloadPage();

		}

		
	}
	
	private void previousPage() {
		// Navigate to previous page
		if (currentPage < 1){
				currentPage=1;
		} else {
			currentPage--;
            // pageEnd must take the old startIndex before startIndex is lowered. Going back from
            // page 3 (100 to 120) gives page 2 as 50 to 100.
            pageEnd = startIndex;
            startIndex = startIndex - pageSize;
            if (startIndex < 0) {
                startIndex = 0;
            }

			// Unlike nextPage, this does not re-query. It reuses the open cursor and positions it
			// from currentPage.
			renderPageAt();
		}
	}
	
	private void initViews() {
		headingTypeface=Typeface.createFromAsset(getAssets(), "MANGAL.TTF");
		// to apply font equality or consistency
		bodyTypeface = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");


		totalItems =cursorCount  ;
		
		headingView = (TextView) findViewById(R.id.tvHeadingtxt); // titleheader
		headingView.setTypeface(bodyTypeface);
		
		// Rounds up so a partial last page still counts. 120 items at 50 per page give 3 pages,
		// and no items give 0.
		totalPages = (int) Math.ceil(totalItems / (double) pageSize);

		listContainer = (LinearLayout) findViewById(R.id.ll_smslistcontianer); // list_container
		prevButton = (ImageButton) findViewById(R.id.btnprev);
		settingsButton = (ImageButton) findViewById(R.id.btnsettings);
		nextButton = (ImageButton) findViewById(R.id.btnnext);
		searchButton = (ImageButton) findViewById(R.id.btnsearch);
		favButton = (ImageButton) findViewById(R.id.btnmyfav);
		prevButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		favButton.setOnClickListener(this);

		// Prepare Intent for Chapters, It's outside of Button Click to avoid
		// repetition
		chapterIntent=new Intent(FavList.this, isFavDetail.class);
		chapterExtras = new Bundle();

		chapterIntent.putExtra("clearCache", true);
		// With CLEAR_TOP, an existing isFavDetail in the task is brought forward and the
		// activities above it are closed.
		chapterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


		chapterExtras.putInt("CategoryID", 1);   //default Category set to 1
		chapterExtras.putInt("FromFav", 1);   //Flag from FavList;
		chapterExtras.putInt("ChapterNumber", 1);   //default Chapter set to 1
		// TotalShlokas holds the favourite count at the time this setup ran.
		chapterExtras.putInt("TotalShlokas", cursorCount);


        currentPage = 1;
        startIndex = 0;   //Start from first row as index starts from 0


		// The first page is 0 to 50, cut to cursorCount when there are fewer favourites; 12
		// favourites give 0 to 12.
		pageEnd = pageSize;

		//display complete list if no. of items < page break limit value
		if (pageEnd>cursorCount)
        	pageEnd=cursorCount;

		reloadPage();
		
	} //*********** initViews End ****************
	
	
	private void loadInterstitial() {

         InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
             @Override
             public void onAdFailedToLoad(LoadAdError loadAdError) {
                 // Handle the error
                 interstitialAd = null;
             }
             @Override
             public void onAdLoaded(InterstitialAd ad) {
                 interstitialAd = ad;
             }
         });
     }
	
	private void openDatabase() {
		String DB_NAME = "lifehacks.avi";
		database = openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
	}

	
	private void renderPageAt() {
		// Removes the previous page's buttons before the new ones are added.
		if (listContainer.getChildCount() > 0) {
			listContainer.removeAllViews();
		} 
				
		headingView.setText(Html.fromHtml("My Favourite List" + "<br>" + "<small>"+ "Page  " + currentPage + " / " + totalPages + "</small>"));
		headingView.setTypeface(headingTypeface);
		
		
		// Display as many items in the list as per PageSize
		cursor.moveToPosition((currentPage*pageSize)-pageSize-1);
		
		// The cursor was placed at (currentPage*pageSize)-pageSize-1 just above, so page 2 starts
		// at 49 and the first moveToNext reads row 50. This lines up with startIndex only while
		// startIndex equals (currentPage-1)*pageSize.
		for ( int index=startIndex; index < pageEnd; index++) {
			
			Button button = new Button(FavList.this);
			cursor.moveToNext();			
			button.setText((index+1) + ". " + cursor.getString(1));
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setTextAppearance(FavList.this, R.style.btnChapt);		
			
			// Column 0 of the row becomes the button id, and the click handler reads it back as
			// ShlokaNumber. parseInt throws if the column is null or not numeric.
			button.setId(Integer.parseInt(cursor.getString(0))); //this is considered as ShlokaNumber			
			button.setTypeface(headingTypeface);
			button.setSingleLine(true);
			button.setEllipsize(TextUtils.TruncateAt.END);
			button.setBackgroundResource(R.drawable.stylebtnchapter);
			
			// This Section is to display Tick Mark as an Icon on right side depending on ReadView Flag in database			
			tickFlag=Integer.parseInt(cursor.getString(2));
			// Only a value of exactly 1 in column 2 shows the tick. Any other number gets the
			// transparent drawable, and a non-numeric value makes parseInt throw.
			int imageid =0;
			if(tickFlag==1){
				imageid=R.drawable.tickcircle;
			}
			else{
				imageid=R.drawable.transparent; //no mark if Bookmark is not added or tickFlag = 0
				
			}
			
			button.setCompoundDrawablesWithIntrinsicBounds( 0, 0, imageid, 0);
			
			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					int getID = v.getId();
					// Every button shares one Intent and one Bundle. Each click overwrites
					// ShlokaNumber and copies the bundle into the Intent before starting it.
					chapterExtras.putInt("ShlokaNumber", getID);
					chapterIntent.putExtras(chapterExtras);
					startActivity(chapterIntent);

				}
			});
			
			// Defining container properties
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			containerParams.setMargins(0, 2, 0, 0);// left, top, right, bottom

			button.setPadding(10, 8, 5, 8); //left, top, right, bottom
			button.setLayoutParams(containerParams); // layout_params
			button.setTextSize(fontSize);
			button.setTextColor(Color.parseColor(fontColor));
			// Add Views to Linear Layout Container
			listContainer.addView(button);
			
		} 	

        // Scrolls back to the top after the list is rebuilt.
        scrollView.scrollTo(0, 0);
		updateNavButtons();
		
	}// ***** RenderPageAt End *****
	
	private void renderPage() {
		if (listContainer.getChildCount() > 0) {
			listContainer.removeAllViews();
		} 
				
		headingView.setText(Html.fromHtml("My Favourite List" + "<br>" + "<small>"+ "Page  " + currentPage + " / " + totalPages + "</small>"));
		headingView.setTypeface(headingTypeface);
		
		
		// Display as many items in the list as per PageSize
		for ( int index=startIndex; index < pageEnd; index++) {
			
			Button button = new Button(FavList.this);
			cursor.moveToNext();			
			button.setText((index+1) + ". " + cursor.getString(1));
			button.setGravity(Gravity.CENTER_VERTICAL);
			button.setTextAppearance(FavList.this, R.style.btnChapt);		
			
			button.setId(Integer.parseInt(cursor.getString(0))); //this is considered as ShlokaNumber			
			button.setTypeface(headingTypeface);
			button.setSingleLine(true);
			button.setEllipsize(TextUtils.TruncateAt.END);
			button.setBackgroundResource(R.drawable.stylebtnchapter);
			
			// This Section is to display Tick Mark as an Icon on right side depending on ReadView Flag in database			
			tickFlag=Integer.parseInt(cursor.getString(2));
			int imageid =0;
			if(tickFlag==1){
				imageid=R.drawable.tickcircle;
			}
			else{
				imageid=R.drawable.transparent; //no mark if Bookmark is not added or tickFlag = 0
				
			}
			
			button.setCompoundDrawablesWithIntrinsicBounds( 0, 0, imageid, 0);
			
			button.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					int getID = v.getId();
					chapterExtras.putInt("ShlokaNumber", getID);
					chapterIntent.putExtras(chapterExtras);
					startActivity(chapterIntent);

				}
			});
			
			// Defining container properties
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			containerParams.setMargins(0, 2, 0, 0);// left, top, right, bottom

			button.setPadding(10, 8, 5, 8); //left, top, right, bottom
			button.setLayoutParams(containerParams); // layout_params
			button.setTextSize(fontSize);
			button.setTextColor(Color.parseColor(fontColor));
			// Add Views to Linear Layout Container
			listContainer.addView(button);
			
		} 	

        scrollView.scrollTo(0, 0);
				
		updateNavButtons();
		
	}// ***** RenderPage End *****
	
	/**
	 * Reloads Page, called from view event handlers such as nextPage(),
	 * initViews() etc.
	 */
	private void reloadPage() {
        queryFavorites();
        // Places the cursor one row before startIndex because renderPage calls moveToNext before
        // reading. For startIndex 50 this is position 49, so the first button shows row 50,
        // labelled "51.".
        cursor.moveToPosition(startIndex-1); //To point Cursor to startIndex of next page
		renderPage();
		
	}
	
	/**
	 * Shows or hides next or previous button based on the position of
	 * active page
	 */
	private void updateNavButtons() {
		
		if (currentPage ==1 ) {
			prevButton.setVisibility(View.INVISIBLE); // disable it
			nextButton.setVisibility(View.VISIBLE); // reset it
		} else if (currentPage == totalPages) {
			nextButton.setVisibility(View.INVISIBLE); // disable it
			prevButton.setVisibility(View.VISIBLE); // reset it
		} else {
			prevButton.setVisibility(View.VISIBLE); // reset it
			nextButton.setVisibility(View.VISIBLE); // reset it
		}
		
		// This runs after the branches above, so a single page or an empty list hides both buttons
		// even though the first branch made next visible.
		if (currentPage ==1  && currentPage >= totalPages) {
			prevButton.setVisibility(View.INVISIBLE); // disable it
			nextButton.setVisibility(View.INVISIBLE); // disable it
		}
	}
	
	private void loadPreferences() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The size is stored as a string, and parseFloat throws if it is not numeric. fontColor
		// must be a string Color.parseColor accepts, or building the buttons throws.
		fontSize=Float.parseFloat(preferences.getString("shlokafontsizelist", "22"));
		
		fontColor=preferences.getString("shlokafontcolorlist", "#003956");

	}
	
    public void showAlert(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FavList.this);
        alertDialog.setCancelable(true);
        //Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

		alertDialog.show();

    }
		 
  	public void showInterstitial() {

         if (interstitialAd != null) {
            interstitialAd.show(FavList.this);
         } else {
             Log.d("TAG","The interstitial ad wasn't ready yet.");
         }

    }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btnprev:
			// Show AdMob interstitial (fullpage) ad at defined intervals
            adClickCount++;
            // Prev and next clicks share one counter. On the tenth click the ad is shown if it has
            // loaded, and the counter resets either way.
            if (adClickCount>=adClickLimit) {
                showInterstitial();
                adClickCount=0;
            }

			// Preferences are re-read before paging so that changes to font size and colour apply
			// to the newly built buttons.
			loadPreferences();
			previousPage();
			return;
		case R.id.btnnext:
            // Show AdMob interstitial (fullpage) ad at defined intervals
            adClickCount++;
            if (adClickCount>=adClickLimit) {
                showInterstitial();
                adClickCount=0;
            }

			loadPreferences();
			nextPage();
			return;
		case R.id.btnsearch:
			intent = new Intent(FavList.this, SearchActivity.class);
			break;

		case R.id.btnsettings:
			openOptionsMenu();
			return;
		case R.id.btnmyfav:
			{
            // Restarts FavList itself. CLEAR_TOP finishes any activities above an existing
            // instance in the task.
            intent = new Intent(this,FavList.class);

			Bundle bundle = new Bundle();
			intent.putExtra("clearCache", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			bundle.putInt("ChapterNumber", 1);
			intent.putExtras(bundle);
			break;}
		default:
			return;
		}
		// Only the search and favourites cases reach here; the other cases return earlier.
		startActivity(intent);
		}
	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.bookmarklist);

        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutAd);
        layout.addView(adView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest
                .Builder()
                .build();

        adView.loadAd(adRequest);


        this.adRequest = new AdRequest
                .Builder()
                .build();
        //Start Loading Interstetial Ad
        loadInterstitial();

		intentExtras = getIntent().getExtras();

		categoryNumber=intentExtras.getInt("CategoryNumber");
		categoryType=intentExtras.getInt("CategoryType");
        scrollView = (ScrollView) findViewById(R.id.scrollView1);
		openDatabase();
		queryFavorites();
		loadPreferences();
		initViews();
		fitContainerHeight();
		
}
	
	@Override
	public void onDestroy() {
        if (adView != null ) {
            adView.destroy();
        }
        cursor.close();
        database.close();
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
	public void onResume() {
		super.onResume();
        if (adView != null) {
            adView.resume();
        }
         // A new interstitial is requested on every resume.
         loadInterstitial();


		queryFavorites();
		loadPreferences();
		// The full setup runs again on every resume, so the list returns to page 1 and shows
		// favourites changed elsewhere. On first launch this repeats the initViews call made in
		// onCreate.
		initViews();

		if (cursorCount==0) {
              headingView.setText(Html.fromHtml("Life Hacks" + "<br>" + "<small>"+ "Favourite List Empty" + "</small>"));
              showAlert("Favourite List Empty", "Press \"Star\" icon at the bottom of Life Hack to add Hack in favourite list. ");
          }		

     }

	
	//to fit vertical Size of the master container
	public void fitContainerHeight() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int height = metrics.heightPixels;
	    int statusBarOffset=0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarOffset = getResources().getDimensionPixelSize(resourceId);
        }
					
		View viewContainer;	
		viewContainer = findViewById(R.id.mainContainer);		
		ViewGroup.LayoutParams lp = viewContainer.getLayoutParams();
		// The container height is the screen height minus the status bar. When no
		// status_bar_height dimension is found, the offset stays 0.
		lp.height=height-statusBarOffset;
		viewContainer.setLayoutParams(lp);					
		
	}

}
