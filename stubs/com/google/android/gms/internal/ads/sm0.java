// Stand-in for an internal of the Mobile Ads SDK (stubs/): the background executor of ad loads.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class sm0 {
    public static final Executor b = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ad-loader");
        thread.setDaemon(true);
        return thread;
    });
}
