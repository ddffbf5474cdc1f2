/*
 * Tests ShlokaDetail on the 14 shipped rows. It shows "n of 14" with the row's quote and steps
 * with next and prev, hiding prev on the first row. It writes the current number to the
 * "chapternumber" file on each step. A <br/> break becomes one blank line, the two mark buttons
 * toggle isFav, and both detail screens share the quote through ShareVia to a text/plain chooser.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

public class ShlokaDetailTest extends AppTestBase {

    @Test
    public void showsAndPagesTheRowsAndSavesThePosition() throws Exception {
        db();
        ShlokaDetail detail = screen(ShlokaDetail.class, detailIntent(3)).get();
        // ShlokaNumber 3 from detailIntent opens the third row and writes "3" to the file.
        assertEquals("3 of 14", text(detail, R.id.tvHeadingtxt));
        assertEquals("Use a binder clip to keep cables from slipping off your desk.", text(detail, R.id.tvTranslation));
        assertEquals("3", readFile("chapternumber"));
        detail.findViewById(R.id.btnnext).performClick();
        assertEquals("4 of 14", text(detail, R.id.tvHeadingtxt));
        assertTrue(text(detail, R.id.tvTranslation).startsWith("Put a dry tea bag"));
        // The file follows every step, not only the screen it opened on.
        assertEquals("4", readFile("chapternumber"));
        detail.findViewById(R.id.btnprev).performClick();
        detail.findViewById(R.id.btnprev).performClick();
        assertEquals("2 of 14", text(detail, R.id.tvHeadingtxt));
        assertTrue(text(detail, R.id.tvTranslation).startsWith("Keep a bar of soap"));
        detail.findViewById(R.id.btnprev).performClick();
        detail.findViewById(R.id.btnprev).performClick();
        assertEquals("1 of 14", text(detail, R.id.tvHeadingtxt));
        assertTrue(text(detail, R.id.tvTranslation).startsWith("Rub a walnut"));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.btnprev).getVisibility());
    }

    @Test
    public void breaksInAHackShowAsOneBlankLine() throws Exception {
        // Row 15 is inserted with an explicit id; its quote holds a <br/> followed by a newline,
        // then a lone newline. Only the first must become a blank line, and the second stays a
        // plain break.
        db().execSQL("INSERT INTO content VALUES (15, ?, '0', '0')", new Object[] {"Line one<br/>\nLine two\nLine three"});
        ShlokaDetail detail = screen(ShlokaDetail.class, detailIntent(15)).get();
        assertEquals("Line one\n\nLine two\nLine three", text(detail, R.id.tvTranslation));
    }

    @Test
    public void marksAndUnmarksAFavourite() throws Exception {
        db();
        ShlokaDetail detail = screen(ShlokaDetail.class, detailIntent(6)).get();
        View mark = detail.findViewById(R.id.btnmarkasread);
        View unmark = detail.findViewById(R.id.btnmarkasunread);
        // Only one of the two buttons is visible at a time; a row that is not a favourite shows
        // the mark button.
        assertEquals(View.INVISIBLE, unmark.getVisibility());
        mark.performClick();
        assertEquals("1", value("SELECT isFav FROM content WHERE _id = 6"));
        assertEquals(View.INVISIBLE, mark.getVisibility());
        assertEquals(View.VISIBLE, unmark.getVisibility());
        unmark.performClick();
        assertEquals("0", value("SELECT isFav FROM content WHERE _id = 6"));
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(View.INVISIBLE, unmark.getVisibility());
    }

    @Test
    public void shareHandsTheHackToTheShareSheetFromEitherDetail() throws Exception {
        // Row 5 is marked so that both detail screens can open it; both must share the same quote.
        addRows(0, 5);
        Intent favourite = new Intent(app, isFavDetail.class).putExtra("CategoryID", 1)
                .putExtra("FromFav", 1).putExtra("ChapterNumber", 1).putExtra("ShlokaNumber", 5);
        for (Activity detail : new Activity[] {screen(ShlokaDetail.class, detailIntent(5)).get(),
                screen(isFavDetail.class, favourite).get()}) {
            detail.findViewById(R.id.btnshare).performClick();
            // The share button starts ShareVia; creating ShareVia then starts the chooser, which
            // becomes the next started intent.
            ShareVia share = screen(ShareVia.class, nextStarted()).get();
            Intent chooser = nextStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            String text = send.getStringExtra(Intent.EXTRA_TEXT);
            // The shared text is the quote, a blank line, and then a fixed closing line.
            assertTrue(text.startsWith("Chill a banana skin-side down to keep it fresh a few days longer.\n\n"));
            assertTrue(text.endsWith("...More Interesting Life Hacks. Download Now Free!! https://play.google.com/store/apps/details?id=telraVan.LifeHacks"));
            // ShareVia finishes itself right after handing the text off.
            assertTrue(share.isFinishing());
        }
    }
}
