package ads.loader;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Receives the interstitial that a load made.
 */
public interface AdLoadListener {
    void onAdLoaded(InterstitialAd ad);
}
