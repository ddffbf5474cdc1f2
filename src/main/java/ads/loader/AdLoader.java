/*
 * Starts an ad load either on the calling thread or on the sm0.b executor, depending on two flags.
 * Instances only expose the request id held by their delegate; the static load path never touches
 * the delegate.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.b00;
import com.google.android.gms.internal.ads.gg0;
import com.google.android.gms.internal.ads.q10;
import com.google.android.gms.internal.ads.sm0;

import core.FlagProvider;
import core.LoaderDelegate;

import request.LoadOptions;
import request.LoadRequest;

public class AdLoader {
    private final LoaderDelegate delegate;

    public AdLoader(LoaderDelegate delegate) {
        this.delegate = delegate;
    }

    public static void load(Context context, LoadRequest request, LoadOptions options, AdLoadListener listener) {
        // Runs first on both paths, before either flag is read.
        b00.c(context);
        // Both flags on: load on the background executor instead of the calling thread.
        if ((Boolean) q10.k.e() && (Boolean) FlagProvider.getFlags().getValue(b00.d9)) {
            sm0.b.execute(new AdLoadTask(context, request, options, listener));
        } else {
            // This is the same call AdLoadTask.run makes, but here it blocks the caller until b
            // returns.
            new gg0(context, request, options == null ? null : options.getParams()).b(listener);
        }
    }

    public String getRequestId() {
        return this.delegate.getRequestId();
    }
}
