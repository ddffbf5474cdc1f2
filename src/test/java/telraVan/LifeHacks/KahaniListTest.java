/*
 * Tests KahaniList. It lists every content row, 50 to a page, with a tick drawable on favourites,
 * and a row tap starts the detail at that row's number. With a single page both page buttons are
 * hidden. The go-to-page box accepts a trimmed number in range and otherwise toasts a specific
 * message. The settings button opens the four-item menu from OptionsMenuActivity.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class KahaniListTest extends AppTestBase {

    @Test
    public void pagesFiftyRowsTicksFavouritesAndOpensARow() throws Exception {
        // 40 added rows plus 14 shipped make 54 rows on two pages; id 2 is a favourite, so the row
        // at index 1 carries the tick.
        addRows(40, 2);
        KahaniList list = screen(KahaniList.class, listIntent(KahaniList.class)).get();
        assertEquals(50, rows(list).getChildCount());
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 1 / 2"));
        assertEquals(R.drawable.tickcircle, tickOf(list, 1));
        assertEquals(R.drawable.transparent, tickOf(list, 0));

        rows(list).getChildAt(2).performClick();
        // The row at index 2 sends ShlokaNumber 3, because row numbers are 1-based positions.
        assertEquals(3, nextStarted().getIntExtra("ShlokaNumber", 0));

        list.findViewById(R.id.btnnext).performClick();
        assertEquals(4, rows(list).getChildCount());
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 2 / 2"));
        // Page 2 starts at number 51; after the 14 shipped rows, the 51st row is added row 36,
        // since added rows are named from 0 (51 - 14 - 1 = 36).
        assertEquals("51. Added hack 36", row(list, 0));
        list.findViewById(R.id.btnprev).performClick();
        assertEquals(50, rows(list).getChildCount());
        assertTrue(row(list, 0).startsWith("1. Rub a walnut"));
    }

    private static int tickOf(KahaniList list, int index) {
        // The tick is the button's right compound drawable, index 2 in the order left, top, right,
        // bottom; the shadow reports which resource it was made from.
        return shadowOf(((Button) rows(list).getChildAt(index)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void aSinglePageHidesBothPageButtons() throws Exception {
        db();
        KahaniList list = screen(KahaniList.class, listIntent(KahaniList.class)).get();
        // Only the 14 shipped rows fit on one page, so both page buttons must be hidden.
        assertEquals(SHIPPED_ROWS, rows(list).getChildCount());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.btnprev).getVisibility());
        assertEquals(View.INVISIBLE, list.findViewById(R.id.btnnext).getVisibility());
    }

    @Test
    public void goToPageJumpsOrSaysWhatIsWrong() throws Exception {
        addRows(40);
        KahaniList list = screen(KahaniList.class, listIntent(KahaniList.class)).get();
        EditText page = list.findViewById(R.id.etQuery);
        page.setText("2");
        list.findViewById(R.id.ibSearchBtn).performClick();
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 2 / 2"));
        assertEquals("51. Added hack 36", row(list, 0));

        // Each bad entry with its exact toast: empty, not numeric, above the 2 pages, below 1, and
        // a number too large for an int, which gets the same message as non-numeric text.
        String[][] cases = {
            {"", "Please enter page number."},
            {"x1", "Please enter correct page number."},
            {"3", "Page Number can't be greater than 2"},
            {"0", "Page Number can't be less than 1."},
            {"99999999999", "Please enter correct page number."},
        };
        for (String[] c : cases) {
            page.setText(c[0]);
            list.findViewById(R.id.ibSearchBtn).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the bad entries may move the list off page 2.
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 2 / 2"));
        // Surrounding spaces must be accepted.
        page.setText(" 1 ");
        list.findViewById(R.id.ibSearchBtn).performClick();
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 1 / 2"));
    }

    @Test
    public void settingsButtonOpensTheMenuWhoseItemsStartTheirScreens() throws Exception {
        db();
        KahaniList list = screen(KahaniList.class, listIntent(KahaniList.class)).get();
        list.findViewById(R.id.btnsettings).performClick();
        // Runs the queued main-thread work, so the menu opened by the click exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, shadowOf(list).getOptionsMenu().size());
        int[] items = {R.id.menu_font_size, R.id.menu_font_colour, R.id.menu_about_app, R.id.menu_about_us};
        Class<?>[] screens = {Prefs.class, PrefsColor.class, AboutApp.class, AboutUs.class};
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true when the item was handled, which matches
            // OptionsMenuActivity returning true after starting a screen.
            assertTrue(shadowOf(list).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
