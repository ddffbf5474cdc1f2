package telraVan.LifeHacks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.TextView;

import common.DatabaseHelper;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared set-up: the shipped database as the app copies it, rows added to it, and screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final int SHIPPED_ROWS = 14;

    Application app = RuntimeEnvironment.getApplication();

    SQLiteDatabase db() throws Exception {
        new DatabaseHelper(app, "lifehacks.avi").createDatabase();
        return app.openOrCreateDatabase("lifehacks.avi", 0, null);
    }

    /** Adds rows after the shipped ones; the favourites' ids are marked. */
    void addRows(int count, int... favourites) throws Exception {
        SQLiteDatabase db = db();
        for (int i = 0; i < count; i++) {
            db.execSQL("INSERT INTO content (quote, isFav, isRead) VALUES (?, '0', '0')", new Object[] {"Added hack " + i});
        }
        for (int id : favourites) {
            db.execSQL("UPDATE content SET isFav = '1' WHERE _id = ?", new Object[] {id});
        }
    }

    /** The first column of the first row that the query gives, on the app's database. */
    String value(String sql) throws Exception {
        try (Cursor cursor = db().rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    String readFile(String name) throws Exception {
        try (FileInputStream in = app.openFileInput(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static <T extends Activity> ActivityController<T> screen(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The intent that KahaniList and FavList are started with. */
    Intent listIntent(Class<?> type) {
        return new Intent(app, type).putExtra("ChapterNumber", 1);
    }

    /** The intent that KahaniList's row buttons send. */
    Intent detailIntent(int id) {
        return new Intent(app, ShlokaDetail.class).putExtra("CategoryID", 1).putExtra("FromFav", 0)
                .putExtra("ChapterNumber", 1).putExtra("ShlokaNumber", id);
    }

    Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ViewGroup rows(Activity activity) {
        return activity.findViewById(R.id.ll_smslistcontianer);
    }

    static String row(Activity activity, int index) {
        return ((TextView) rows(activity).getChildAt(index)).getText().toString();
    }
}
