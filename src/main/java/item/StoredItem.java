package item;

/**
 * Marker type of the tracker SDK's internal layer.
 */
public interface StoredItem {
}
