package job;

import androidx.annotation.NonNull;

/**
 * Owns the tracker's jobs and hears when one completes.
 */
public interface JobManager {
    void onJobCompleted(@NonNull JobApi job, boolean success);
}
