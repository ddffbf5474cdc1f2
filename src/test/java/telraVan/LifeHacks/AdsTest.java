/*
 * Robolectric tests for the ad wiring. Each list and detail screen must put an AdView in its
 * banner slot and show an interstitial only on its own tap count; shows are counted as log entries
 * under the "InterstitialAd" tag. AdLoader.load must deliver its callback on another thread only
 * when both flags are set. Each loaded ad must carry its own request id. An @After hook clears
 * both flags so that one test's setting does not carry into the next.
 */
package telraVan.LifeHacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ads.loader.AdLoader;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.b00;
import com.google.android.gms.internal.ads.q10;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import request.LoadRequest;

public class AdsTest extends AppTestBase {

    /**
     * Log lines build up across screens, so callers compare against a count taken before rather
     * than an absolute number.
     */
    private int shown() {
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }

    @Test
    public void screensAddTheirBannerAndShowTheInterstitialOnTheNthTap() throws Exception {
        // Marks row 1 as a favourite so that FavList and isFavDetail have a row to show.
        addRows(0, 1);
        Intent favourite = new Intent(app, isFavDetail.class).putExtra("CategoryID", 1)
                .putExtra("ChapterNumber", 1).putExtra("ShlokaNumber", 1);
        Activity[] screens = {screen(KahaniList.class, listIntent(KahaniList.class)).get(),
            screen(FavList.class, listIntent(FavList.class)).get(),
            screen(ShlokaDetail.class, detailIntent(1)).get(), screen(isFavDetail.class, favourite).get()};
        // The tap that must bring up the interstitial: 15 on KahaniList, 10 on FavList, 12 on
        // ShlokaDetail and 20 on isFavDetail.
        int[] taps = {15, 10, 12, 20};
        for (int s = 0; s < screens.length; s++) {
            ViewGroup banner = screens[s].findViewById(R.id.layoutAd);
            assertTrue(banner.getChildAt(0) instanceof AdView);
            int before = shown();
            // Odd taps press next and even taps press prev, so the screen stays near its start;
            // for a count of 15, taps 1 to 14 must show nothing.
            for (int tap = 1; tap < taps[s]; tap++) {
                screens[s].findViewById(tap % 2 == 0 ? R.id.btnprev : R.id.btnnext).performClick();
            }
            assertEquals(before, shown());
            // This tap is number taps[s] and must add exactly one show.
            screens[s].findViewById(R.id.btnnext).performClick();
            assertEquals(before + 1, shown());
        }
    }

    private static void setFlags(boolean on) {
        q10.k.set(on);
        b00.d9.set(on);
    }

    @After
    public void flagsOff() {
        setFlags(false);
    }

    /** Loads through AdLoader and gives the thread that the callback ran on, and the ad. */
    private Object[] load(String unit) throws Exception {
        // Slot 0 receives the callback's thread and slot 1 the ad; the latch lets the test wait
        // for a callback that may arrive on another thread.
        Object[] result = new Object[2];
        CountDownLatch loaded = new CountDownLatch(1);
        AdLoader.load(app, new LoadRequest(unit), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                result[0] = Thread.currentThread();
                result[1] = ad;
                loaded.countDown();
            }
        });
        // Fails rather than hangs if no ad arrives within five seconds.
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void loadTakesTheExecutorOnlyWhenBothFlagsAreOn() throws Exception {
        // With both flags off, and again with only q10.k on, the callback runs on the test's own
        // thread; only once both are set must it run elsewhere.
        assertEquals(Thread.currentThread(), load("unit")[0]);
        q10.k.set(true);
        assertEquals(Thread.currentThread(), load("unit")[0]);
        setFlags(true);
        assertNotEquals(Thread.currentThread(), load("unit")[0]);
    }

    @Test
    public void requestIdIsThatOfTheAdsLoad() throws Exception {
        InterstitialAd first = (InterstitialAd) load("unit-a")[1];
        InterstitialAd second = (InterstitialAd) load("unit-a")[1];
        // Two loads of the same unit must yield different ids, so the id belongs to the load and
        // not to the unit.
        assertNotEquals(first.getRequestId(), second.getRequestId());
    }
}
