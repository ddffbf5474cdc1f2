package telraVan.LifeHacks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import common.OptionsMenuActivity;

/**
 * Appends the rows of R.array.version2 after the current highest _id, then stores newVersion in
 * AppVersion.
 */
@SuppressLint("Recycle")
public class UpdateDB extends OptionsMenuActivity implements  View.OnClickListener
{
	
	// DECLARATION
	SQLiteDatabase db; 
	Bundle  b;
	Cursor cursor;
	int  currentVersion,newVersion;
	Resources res;
	int maxid;
	String []  versionText;   
	int categoryId;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
	
		// get categourId
		b=getIntent().getExtras();
		// Splash does not put this key, so it reads as 0.
		categoryId=b.getInt("CategoryNumber");
		
		currentVersion=b.getInt("currentVersion");
		newVersion=b.getInt("newVersion");
		
		Toast.makeText(this, "Updating...", Toast.LENGTH_SHORT).show();
		
		res = getResources();
		
		openDatabase();
		
		loadMaxId(); // maxid will have the max id # of the current DB
			
		insertVersionRows();
		db.close();
	}

	private void insertVersionRows() {
		
		 versionText = res.getStringArray(R.array.version2);
		 for (int i = 0; i < versionText.length; i++) 
		 { 
			 
			 String temp = versionText[i];
			 // Escaping keeps quotes from ending the SQL string literal. For example "it's 50%" is
			 // stored as "it&apos;s 50 percent ".
			 temp = temp.replaceAll("\'", "&apos;"); // Converting an apostrophe into HTML equivalent entity
			 temp = temp.replaceAll("\"", "&quot;"); // Coverting double quotation marks
			 temp = temp.replaceAll("%", " percent "); // Converging percentage sign 
			 // Ids continue from maxid: with maxid 100, i=0 inserts 101. The version update runs
			 // inside the loop, so an empty array leaves the version unchanged.
			 db.execSQL("INSERT INTO content VALUES('" + (maxid+i+1) + "','" + (temp) + "','0','0');");
			 
			 // Update version information at the end
			 db.execSQL("UPDATE AppVersion SET ApplicationVersion = '" + newVersion + "'");
				 
		 }
	}

	private void loadMaxId() {
			
		// On an empty table max(_id) is NULL, getInt gives 0, and inserts start at id 1.
		cursor = db.rawQuery("SELECT max(_id) FROM content order by _id", null);
		
		
		if(cursor!=null)
	 	{
	 		cursor.moveToFirst();
	 		maxid=cursor.getInt(0);
	     }
		cursor.close();
	}

	private void openDatabase() {
		db = openOrCreateDatabase("lifehacks.avi" , Context.MODE_PRIVATE,null); // open database connection
	}

	@Override // what action to be taken based on which button is pressed
	public void onClick(View arg0)
	{
		
	}

	
	@Override
	public void onPause() {
		// Finishing on pause means the update screen is never returned to.
		finish();
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

}
