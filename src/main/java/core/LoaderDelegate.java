package core;

/**
 * Gives a loaded ad the id of the load that made it.
 */
public interface LoaderDelegate {
    String getRequestId();
}
