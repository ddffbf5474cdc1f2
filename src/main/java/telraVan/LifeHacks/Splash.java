package telraVan.LifeHacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import common.DatabaseHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launch screen. It writes the position files on first run and prepares the database. After three
 * seconds on a background thread it opens the list, and UpdateDB too when the stored version
 * differs.
 */
public class Splash extends Activity 

{
	String chapterNumberKey="chapternumber";
	String chapterTitleKey="chaptertitle";
	String shlokaNumKey="shlokanum";
	String shlokaNameKey="shlokaname";

	SQLiteDatabase db; 
	Thread t;
	Bundle  b;
	FileOutputStream  fOut;
	String initialPosition="0";
	FileInputStream  fIn=null;
	Boolean FirstRun=false;
	Cursor cursor;
	
	int version=2;
	int version1;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		
		setContentView(R.layout.splash);
	
		
		//CHECK IF APP IS IN FIRST RUN
		
		if (getBaseContext().getFileStreamPath(chapterNumberKey).exists())
		 {        
			//do nothing
		} else 
		{
			// make files and write into them
			
			writefirstrunfiles();
		}
		
		// The database is prepared on the main thread before the thread that queries it starts.
		DatabaseHelper myDbHelper = new DatabaseHelper(getBaseContext(),"lifehacks.avi");
		 
		try {
 	
		myDbHelper.createDatabase();
		}catch (IOException e) {
 	
		e.printStackTrace();
		}
		
		
		//SPLASH SCREEN  THREAD
		
		t = new Thread() {

			public void run() {
				
				try {
					
					// An interrupt only cuts the wait short, because the finally block still
					// navigates.
					sleep(3000);
					
				} 
				
				catch(InterruptedException e)
				
				{
					
					e.printStackTrace();
					
				} 
				finally
				
					{
					
					 // Runs on the splash thread, not the main thread.
					 openDatabase();
					 checkVersion();
					 
					// call content List
					Intent i = new Intent(Splash.this, KahaniList.class);
					  b = new Bundle();
					 i.putExtra("clearCache", true);
					 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 b.putInt("ChapterNumber",1);
			    	
					 i.putExtras(b);
					 startActivity(i); 
					 
					}
				// Call for version check and catering. If version # does not match, it
				// will display a toast message: Updating...
				 
			}

		};										// ending the splash  thread

		t.start();
	

	}

	 @Override
	 protected void onPause() {    
	       super.onPause();
	       // Finishing on pause keeps Back from returning to the splash.
	       finish();
	 }
	
	/**
	 * Writes "0" into all four files. The chapternumber file's existence marks later runs as not
	 * first.
	 */
	private void writefirstrunfiles() {
		Toast.makeText(this, "Preparing First Run", Toast.LENGTH_SHORT).show();


		// write first 4 files
		try
		{
			fOut= openFileOutput(chapterNumberKey,Context.MODE_PRIVATE);
			fOut.write(initialPosition.getBytes()); //both are common cuz all chapter and section will start with zero
			fOut.close();
			
			fOut= openFileOutput(chapterTitleKey,Context.MODE_PRIVATE);
			fOut.write(initialPosition.getBytes());
			fOut.close();
			
			fOut= openFileOutput(shlokaNumKey,Context.MODE_PRIVATE);
			fOut.write(initialPosition.getBytes());
			fOut.close();
			
			fOut= openFileOutput(shlokaNameKey,Context.MODE_PRIVATE);
			fOut.write(initialPosition.getBytes());
			fOut.close();
		
		}catch (Exception e)	
		
		{
		e.printStackTrace();	
		}


	}

	private void openDatabase() {
		
		db = openOrCreateDatabase("lifehacks.avi" , Context.MODE_PRIVATE,null);

	}
	
	private void checkVersion() {
		
		cursor = db.rawQuery("SELECT * FROM AppVersion", null);
		if (cursor!=null)
		{
		cursor.moveToFirst();
		version1= cursor.getInt(0);
		}
		cursor.close();
		db.close();
		
		// version is the content version this build expects. A mismatch starts UpdateDB before the
		// list.
		if (version1!=version)	
		{
			// This runs on the splash thread, so the Toast is shown from the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(Splash.this, "Updating...", Toast.LENGTH_SHORT).show();
				}
			});
			 
			Intent i = new Intent(Splash.this, UpdateDB.class);
			  b = new Bundle();
			 i.putExtra("clearCache", true);
			 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 b.putInt("ChapterNumber",1);
			 
			 // put version # into Extras
			 b.putInt("currentVersion",version1);
	    	 b.putInt("newVersion",version);
	    	
			 i.putExtras(b);
			 startActivity(i);
		}
	}
}
