// Stand-in for the Mobile Ads SDK's LoadAdError (stubs/: no registry here serves the SDK).
package com.google.android.gms.ads;

public class LoadAdError {
}
