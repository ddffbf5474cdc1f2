/*
 * Supplies the options menu shared by the screens that extend it. onCreateOptionsMenu inflates the
 * settings menu. onOptionsItemSelected maps each of four item ids to a screen class and starts
 * that screen with a plain intent.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import telraVan.LifeHacks.AboutApp;
import telraVan.LifeHacks.AboutUs;
import telraVan.LifeHacks.Prefs;
import telraVan.LifeHacks.PrefsColor;
import telraVan.LifeHacks.R;

/**
 * Base of the list and detail screens: holds the options menu that their settings button opens
 * through openOptionsMenu(). Each item starts its screen.
 */
public class OptionsMenuActivity extends Activity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Collecting the target class first lets one startActivity call serve all four items; any
        // other id is handed to the superclass and starts nothing.
        Class<?> screen;
        switch (item.getItemId()) {
            case R.id.menu_font_size:
                screen = Prefs.class;
                break;
            case R.id.menu_font_colour:
                screen = PrefsColor.class;
                break;
            case R.id.menu_about_app:
                screen = AboutApp.class;
                break;
            case R.id.menu_about_us:
                screen = AboutUs.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        // Returning true tells the framework that this selection was consumed.
        return true;
    }
}
