/*
 * Tests Splash and UpdateDB. A first launch writes "0" to four position files, copies the
 * database, and starts KahaniList and then UpdateDB from version 1 to 2. A later launch with
 * version 2 stored starts only KahaniList and keeps the favourites. UpdateDB appends three rows to
 * the 14 shipped ones, stores quotes and apostrophes as HTML entities, leaves the new rows
 * unmarked and records version 2.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

public class SplashTest extends AppTestBase {

    /** Starts Splash as the launcher does and cuts its wait short. */
    private void launch() throws Exception {
        Splash splash = screen(Splash.class, new Intent(Intent.ACTION_MAIN)).get();
        // join blocks until Splash's thread ends, so everything it starts is recorded before the
        // checks run.
        splash.t.interrupt();
        splash.t.join();
    }

    @Test
    public void firstStartPreparesAndUpdatesThenLaterStartsKeepTheDatabase() throws Exception {
        launch();
        for (String name : new String[] {"chapternumber", "chaptertitle", "shlokanum", "shlokaname"}) {
            assertEquals("0", readFile(name));
        }
        assertTrue(app.getDatabasePath("lifehacks.avi").exists());
        Intent list = nextStarted();
        Intent update = nextStarted();
        assertEquals(KahaniList.class.getName(), list.getComponent().getClassName());
        assertEquals(UpdateDB.class.getName(), update.getComponent().getClassName());
        assertEquals(1, update.getIntExtra("currentVersion", 0));
        assertEquals(2, update.getIntExtra("newVersion", 0));
        // Nothing is started beyond those two screens.
        assertNull(nextStarted());

        SQLiteDatabase db = db();
        db.execSQL("UPDATE content SET isFav = '1' WHERE _id = 4");
        // A stored version of 2 must make the next launch skip UpdateDB; the favourite on row 4
        // shows that the database was not copied over again.
        db.execSQL("UPDATE AppVersion SET ApplicationVersion = 2");
        launch();
        assertEquals(KahaniList.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
        assertEquals("1", value("SELECT isFav FROM content WHERE _id = 4"));
    }

    @Test
    public void updateAppendsTheEscapedVersionTwoRows() throws Exception {
        db();
        Intent intent = new Intent(app, UpdateDB.class).putExtra("ChapterNumber", 1)
                .putExtra("currentVersion", 1).putExtra("newVersion", 2);
        // Creating the activity is enough to run the update.
        screen(UpdateDB.class, intent);
        // 14 shipped rows plus 3 appended ones.
        assertEquals("17", value("SELECT count(*) FROM content"));
        assertEquals("Put a wooden spoon across a boiling pot to stop it boiling over.",
                value("SELECT quote FROM content WHERE _id = 15"));
        assertEquals("Label it &quot;don&apos;t touch&quot;: a 100 percent  cure for leftovers going missing.",
                value("SELECT quote FROM content WHERE _id = 17"));
        assertEquals("0", value("SELECT isFav FROM content WHERE _id = 17"));
        assertEquals("2", value("SELECT ApplicationVersion FROM AppVersion"));
    }
}
