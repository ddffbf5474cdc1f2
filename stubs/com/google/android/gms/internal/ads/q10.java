// Stand-in for an internal of the Mobile Ads SDK (stubs/): a flag that holds a value, off by
// default, and the flag k.
package com.google.android.gms.internal.ads;

public final class q10 {
    public static final q10 k = new q10();

    private volatile Object value = Boolean.FALSE;

    public Object e() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
