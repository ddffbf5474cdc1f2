// Stand-in for an internal of the Mobile Ads SDK (stubs/): one interstitial load. With no ad
// service to ask, it makes the ad at once, under a fresh id for this load, and hands it on.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

import ads.loader.AdLoadListener;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import core.LoaderDelegate;

import java.util.UUID;

import request.LoadRequest;

public final class gg0 implements LoaderDelegate {
    private final String requestId;

    public gg0(Context context, LoadRequest request, Bundle params) {
        this.requestId = request.adUnitId + "/" + UUID.randomUUID();
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public void b(AdLoadListener listener) {
        listener.onAdLoaded(new InterstitialAd(this));
    }
}
