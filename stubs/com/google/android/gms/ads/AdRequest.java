// Stand-in for the Mobile Ads SDK's AdRequest (stubs/: no registry here serves the SDK).
package com.google.android.gms.ads;

import android.os.Bundle;

import request.LoadOptions;

public class AdRequest implements LoadOptions {
    private final Bundle params = new Bundle();

    @Override
    public Bundle getParams() {
        return params;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
