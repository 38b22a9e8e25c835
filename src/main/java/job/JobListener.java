package job;

/**
 * Marker for listeners of the tracker's jobs.
 */
public interface JobListener {
}
