// Stand-in for an internal of the Mobile Ads SDK (stubs/): the flag set-up that AdLoader runs
// before it reads a flag, and the flag d9, off by default.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class b00 {
    public static final q10 d9 = new q10();

    /** Nothing to set up here: the flags keep the values they were given. */
    public static void c(Context context) {
    }
}
