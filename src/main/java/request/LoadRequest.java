package request;

/**
 * Names the ad unit that a load is for.
 */
public final class LoadRequest {
    public final String adUnitId;

    public LoadRequest(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
