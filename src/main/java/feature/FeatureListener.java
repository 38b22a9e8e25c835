package feature;

/**
 * Marker type of the tracker SDK's internal layer.
 */
public interface FeatureListener {
}
