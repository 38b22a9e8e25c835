package callback;

/**
 * Marker type of the tracker SDK's internal layer.
 */
public interface StateCallback {
}
