package job;

import androidx.annotation.NonNull;

/**
 * A tracker job as its owner sees it.
 */
public interface JobApi {
    @NonNull
    String getId();

    void start();

    boolean isCompleted();
}
