package telraVan.LifeHacks;

import android.app.Activity;
import android.content.Intent;

import java.util.LinkedList;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: does the host's part under Robolectric. It launches Splash with a MAIN intent, waits
 * for its thread, builds each activity that Splash started, and prints the list screen. Run it
 * with the README's start command; Surefire's *Test pattern leaves it out of the test run.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.t.join();
        // getNextStartedActivity gives the newest first: collect them, then build the oldest first.
        LinkedList<Intent> started = new LinkedList<>();
        Intent next;
        while ((next = nextStarted()) != null) {
            started.addFirst(next);
        }
        Activity screen = null;
        for (Intent intent : started) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started " + type.getSimpleName());
        }
        System.out.println(text(screen, R.id.tvHeadingtxt));
        for (int i = 0; i < rows(screen).getChildCount(); i++) {
            System.out.println(row(screen, i));
        }
    }
}
