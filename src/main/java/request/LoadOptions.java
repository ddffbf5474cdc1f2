package request;

import android.os.Bundle;

/**
 * The options of an ad load; their params go to the SDK's load.
 */
public interface LoadOptions {
    Bundle getParams();
}
