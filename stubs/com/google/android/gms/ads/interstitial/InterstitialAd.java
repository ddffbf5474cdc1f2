// Stand-in for the Mobile Ads SDK's interstitial (stubs/: no registry here serves the SDK). Loads
// go through the app's own AdLoader; there is nothing to display, so show only logs.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.loader.AdLoader;

import com.google.android.gms.ads.AdRequest;

import core.LoaderDelegate;

import request.LoadRequest;

public class InterstitialAd extends AdLoader {
    public InterstitialAd(LoaderDelegate delegate) {
        super(delegate);
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        AdLoader.load(context, new LoadRequest(adUnitId), request, callback);
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "shown over " + activity.getClass().getSimpleName()
                + ", load " + getRequestId());
    }
}
