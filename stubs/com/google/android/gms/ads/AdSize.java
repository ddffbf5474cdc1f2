// Stand-in for the Mobile Ads SDK's AdSize (stubs/: no registry here serves the SDK).
package com.google.android.gms.ads;

public final class AdSize {
    /** The banner size that every screen asks for. */
    public static final AdSize BANNER = new AdSize();
}
