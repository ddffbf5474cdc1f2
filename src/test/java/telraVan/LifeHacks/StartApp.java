package telraVan.LifeHacks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part under Robolectric. It launches Splash with a MAIN intent, waits
 * for its thread, builds each activity that Splash started, and prints the list screen. Run it
 * with the README's start command; Surefire's *Test pattern leaves it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        splash.t.join();
        // getNextStartedActivity gives the newest first: collect them, then build the oldest first.
        LinkedList<Intent> started = new LinkedList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.addFirst(next);
        }
        Activity screen = null;
        for (Intent intent : started) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started " + type.getSimpleName());
        }
        System.out.println(((TextView) screen.findViewById(R.id.tvHeadingtxt)).getText());
        ViewGroup rows = screen.findViewById(R.id.ll_smslistcontianer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println(((TextView) rows.getChildAt(i)).getText());
        }
    }
}
