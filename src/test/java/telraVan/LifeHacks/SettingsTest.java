/*
 * Tests the font settings. Choosing a size in Prefs and a colour in PrefsColor, then saving, must
 * change both a list row and the detail text once those screens pass through pause and resume. The
 * about screens must show non-empty text with a typeface set.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppTestBase {

    /** Chooses a value in a settings screen, then presses Save. */
    private void choose(Class<? extends PreferenceActivity> type, String key, String value) {
        // Starts the screen with no intent and sets the list preference directly. The view with id
        // 1 acts as Save and must finish the screen.
        PreferenceActivity settings = screen(type, null).get();
        ((ListPreference) settings.findPreference(key)).setValue(value);
        assertFalse(settings.isFinishing());
        settings.findViewById(1).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void chosenSizeAndColourApplyOnResume() throws Exception {
        db();
        ActivityController<KahaniList> list = screen(KahaniList.class, listIntent(KahaniList.class));
        ActivityController<ShlokaDetail> detail = screen(ShlokaDetail.class, detailIntent(1));
        TextView row = (TextView) rows(list.get()).getChildAt(0);
        // The default row size, taken before any choice is made.
        assertEquals(22f, row.getTextSize(), 0.01f);

        choose(Prefs.class, "shlokafontsizelist", "34");
        choose(PrefsColor.class, "shlokafontcolorlist", "#8B0000");
        // Both screens were created before the choices were made, so only the resume can apply the
        // stored size and colour.
        list.pause().resume();
        detail.pause().resume();
        TextView translation = detail.get().findViewById(R.id.tvTranslation);
        for (TextView view : new TextView[] {(TextView) rows(list.get()).getChildAt(0), translation}) {
            assertEquals(34f, view.getTextSize(), 0.01f);
            assertEquals(Color.parseColor("#8B0000"), view.getCurrentTextColor());
        }
    }

    @Test
    public void aboutScreensShowWithTheFont() {
        for (Class<? extends Activity> type : new Class[] {AboutApp.class, AboutUs.class}) {
            TextView about = screen(type, null).get().findViewById(R.id.textView1);
            assertTrue(about.getText().length() > 0);
            assertNotNull(about.getTypeface());
        }
    }
}
