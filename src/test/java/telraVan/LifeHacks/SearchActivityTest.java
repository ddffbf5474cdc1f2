/*
 * Tests SearchActivity when it is reached from KahaniList's search button. A search lists the
 * matches numbered in id order. Tapping a match opens ShlokaDetail on the results at that rank.
 * Marking it a favourite writes to the matching row, and paging stays within the matches. Empty or
 * unmatched text leaves no rows and toasts the reason.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTestBase {

    /**
     * Types the text, taps the search button and returns the container that the results are added
     * to.
     */
    private ViewGroup search(SearchActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
        screen.findViewById(R.id.btnSearchGo).performClick();
        return screen.findViewById(R.id.ll_searchresults);
    }

    @Test
    public void listsTheMatchesAndOpensOne() throws Exception {
        db();
        KahaniList list = screen(KahaniList.class, listIntent(KahaniList.class)).get();
        list.findViewById(R.id.btnsearch).performClick();
        SearchActivity screen = screen(SearchActivity.class, nextStarted()).get();
        ViewGroup results = search(screen, "banana");
        // Two shipped quotes contain "banana"; the second of them is labelled 2.
        assertEquals(2, results.getChildCount());
        assertEquals("2. Wrap the crown of a bunch of bananas in foil to slow ripening.",
                ((TextView) results.getChildAt(1)).getText().toString());

        results.getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(2, intent.getIntExtra("CategoryID", 0));
        assertEquals("banana", intent.getStringExtra("SearchTxt"));
        // The second result is sent as position 2 among the matches, not by its row id.
        assertEquals(2, intent.getIntExtra("ShlokaNumber", 0));
        ShlokaDetail detail = screen(ShlokaDetail.class, intent).get();
        assertEquals("2 of 2", text(detail, R.id.tvHeadingtxt));
        assertEquals("Wrap the crown of a bunch of bananas in foil to slow ripening.", text(detail, R.id.tvTranslation));
        detail.findViewById(R.id.btnmarkasread).performClick();
        // The second match is row 14, so marking a favourite from the search detail must update
        // that row.
        assertEquals("1", value("SELECT isFav FROM content WHERE _id = 14"));
        detail.findViewById(R.id.btnprev).performClick();
        assertEquals("1 of 2", text(detail, R.id.tvHeadingtxt));
        assertTrue(text(detail, R.id.tvTranslation).startsWith("Chill a banana"));
        // On the first match the prev button is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnprev).getVisibility());
    }

    @Test
    public void emptyTextOrNoMatchSaysSo() throws Exception {
        db();
        SearchActivity screen = screen(SearchActivity.class, new Intent(app, SearchActivity.class)).get();
        // Whitespace-only text is trimmed to empty, so it gets a toast instead of a search.
        assertEquals(0, search(screen, "  ").getChildCount());
        assertEquals("Please enter text to search.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, search(screen, "zebra").getChildCount());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No hacks found"));
    }
}
