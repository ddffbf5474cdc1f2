// Stand-in for the Mobile Ads SDK's interstitial load callback (stubs/: no registry here serves
// the SDK). It is the listener that AdLoader hands the loaded ad to.
package com.google.android.gms.ads.interstitial;

import ads.loader.AdLoadListener;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback implements AdLoadListener {
    @Override
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
