/*
 * Bundles one load's arguments into a Runnable so that AdLoader.load can queue them on an
 * executor; run then makes the same gg0 call that load otherwise makes on the calling thread.
 */
package ads.loader;

import android.content.Context;

import com.google.android.gms.internal.ads.gg0;

import request.LoadOptions;
import request.LoadRequest;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final LoadRequest request;
    public final LoadOptions options;
    public final AdLoadListener listener;

    public AdLoadTask(Context context, LoadRequest request, LoadOptions options, AdLoadListener listener) {
        this.context = context;
        this.request = request;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // When options is null, null params are passed instead of calling getParams.
        new gg0(context, request, options == null ? null : options.getParams()).b(listener);
    }
}
