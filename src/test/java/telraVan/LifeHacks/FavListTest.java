/*
 * Tests FavList and isFavDetail on the shipped database plus added rows. The list shows only rows
 * whose isFav is '1', numbered from 1; when there are none it shows an empty heading and an alert
 * dialog. The list returns to page one after the screen is restarted on the way back from a
 * detail. The favourite detail steps through the favourites, or through the search matches when
 * CategoryID is 2. It hides prev on the first entry and next on the last.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavListTest extends AppTestBase {

    @Test
    public void listsOnlyFavouritesAndAlertsWhenThereAreNone() throws Exception {
        // Marks ids 2 and 5, which are expected as rows 1 and 2 in id order.
        addRows(0, 2, 5);
        FavList list = screen(FavList.class, listIntent(FavList.class)).get();
        assertEquals(2, rows(list).getChildCount());
        assertTrue(row(list, 0).startsWith("1. Keep a bar of soap"));
        assertTrue(row(list, 1).startsWith("2. Chill a banana"));

        // Clears every favourite and then builds a fresh screen, because the first one has already
        // drawn its rows.
        db().execSQL("UPDATE content SET isFav = '0'");
        FavList empty = screen(FavList.class, listIntent(FavList.class)).get();
        assertEquals(0, rows(empty).getChildCount());
        assertTrue(text(empty, R.id.tvHeadingtxt).contains("Favourite List Empty"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void returnsToPageOneAfterADetail() throws Exception {
        // 40 added rows plus the 14 shipped ones make 54 favourites, which page as 50 and 4,
        // giving "Page 2 / 2".
        addRows(40);
        db().execSQL("UPDATE content SET isFav = '1'");
        ActivityController<FavList> controller = screen(FavList.class, listIntent(FavList.class));
        FavList list = controller.get();
        list.findViewById(R.id.btnnext).performClick();
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 2 / 2"));
        rows(list).getChildAt(0).performClick();
        assertEquals(isFavDetail.class.getName(), nextStarted().getComponent().getClassName());
        // Drives the lifecycle the way a return from the detail screen would; the list must come
        // back on page 1 with prev hidden.
        controller.pause().stop().restart().start().resume();
        assertTrue(text(list, R.id.tvHeadingtxt).contains("Page 1 / 2"));
        assertTrue(row(list, 0).startsWith("1. "));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.btnprev).getVisibility());
        list.findViewById(R.id.btnnext).performClick();
        // Page 2 holds the remaining 4 of the 54 rows.
        assertEquals(4, rows(list).getChildCount());
        list.findViewById(R.id.btnprev).performClick();
        assertEquals(50, rows(list).getChildCount());
        assertTrue(row(list, 0).startsWith("1. Rub a walnut"));
    }

    @Test
    public void favouriteDetailWalksTheFavourites() throws Exception {
        // Favourites are ids 3, 7 and 9; tapping the second row must open it as "2 of 3".
        addRows(0, 3, 7, 9);
        FavList list = screen(FavList.class, listIntent(FavList.class)).get();
        rows(list).getChildAt(1).performClick();
        Activity detail = screen(isFavDetail.class, nextStarted()).get();
        assertEquals("2 of 3", text(detail, R.id.tvHeadingtxt));
        detail.findViewById(R.id.btnnext).performClick();
        assertEquals("3 of 3", text(detail, R.id.tvHeadingtxt));
        // On the last favourite the next button is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnnext).getVisibility());
        assertTrue(text(detail, R.id.tvTranslation).startsWith("A hair dryer"));
        detail.findViewById(R.id.btnprev).performClick();
        detail.findViewById(R.id.btnprev).performClick();
        assertEquals("1 of 3", text(detail, R.id.tvHeadingtxt));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnprev).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnnext).getVisibility());
        assertTrue(text(detail, R.id.tvTranslation).startsWith("Use a binder clip"));

        // With CategoryID 2 the detail walks the rows whose quote matches SearchTxt. ShlokaNumber
        // 5 is past the two "banana" matches, and the screen is expected to open on the first of
        // them.
        Intent search = new Intent(app, isFavDetail.class).putExtra("CategoryID", 2).putExtra("SearchTxt", "banana")
                .putExtra("ChapterNumber", 1).putExtra("ShlokaNumber", 5);
        Activity matches = screen(isFavDetail.class, search).get();
        assertEquals("1 of 2", text(matches, R.id.tvHeadingtxt));
        matches.findViewById(R.id.btnnext).performClick();
        assertEquals("2 of 2", text(matches, R.id.tvHeadingtxt));
        assertTrue(text(matches, R.id.tvTranslation).startsWith("Wrap the crown"));
    }
}
