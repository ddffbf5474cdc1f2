package core;

import com.google.android.gms.internal.ads.q10;

/**
 * Reads the ad SDK's flags for AdLoader: getValue(flag) returns the flag's current value.
 */
public final class FlagProvider {
    private static final FlagProvider FLAGS = new FlagProvider();

    public static FlagProvider getFlags() {
        return FLAGS;
    }

    public Object getValue(q10 flag) {
        return flag.e();
    }
}
