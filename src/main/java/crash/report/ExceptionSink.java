/*
 * Lets callers attach an SDK version and log entries to a crash report, then hand the report to a
 * ReportVisitor.
 */
package crash.report;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.log.LogEntry;
import app.core.ReportVisitor;

import java.util.List;

@AnyThread
public interface ExceptionSink {

    void setSdkVersion(@NonNull String api);

    void setLogs(@NonNull List<LogEntry> entries);

    void accept(@NonNull ReportVisitor visitor);
}
