package viewer;

/**
 * Listener held by the image viewer for one session; cleared when the viewer closes.
 */
public interface PreviewListener {
}
