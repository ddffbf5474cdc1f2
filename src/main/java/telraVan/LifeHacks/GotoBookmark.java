/*
 * Declares an activity with no code of its own; all its behaviour comes from Activity.
 */
package telraVan.LifeHacks;

import android.app.Activity;

public class GotoBookmark extends Activity {
	
}
