/*
 * Lazily creates one shared ReportVisitor from ReportVisitorFactory using double-checked locking.
 * The volatile field makes the published instance visible across threads, and the lock keeps
 * concurrent first callers from both invoking the factory.
 */
package app.cache;

import app.core.ReportVisitor;
import report.ReportVisitorFactory;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public final class CacheManager {
    @Nullable
    public static volatile ReportVisitor instance;
    @NonNull
    public static final Object lock = new Object();

    @NonNull
    public static ReportVisitor getCache(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = ReportVisitorFactory.create();
                }
            }
        }
        return instance;
    }

}
