package session;

/**
 * Marker type of the tracker SDK's internal layer.
 */
public interface SessionListener {
}
