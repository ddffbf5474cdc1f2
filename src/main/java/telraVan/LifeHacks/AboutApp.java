/*
 * Shows the aboutapp layout and sets its textView1 to the MANGAL.TTF font read from the app's
 * assets.
 */
package telraVan.LifeHacks;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class AboutApp extends Activity {
	 
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutapp);
        Typeface font = Typeface.createFromAsset(getAssets(), "MANGAL.TTF");

	   	// Must follow setContentView, or findViewById finds no view here.
	   	TextView textView = (TextView) findViewById(R.id.textView1);
	   	textView.setTypeface(font);

    }
    
     }
