package report;

import androidx.annotation.NonNull;

import app.core.ReportVisitor;

/**
 * Builds the tracker's default task manager.
 */
public final class ReportVisitorFactory {
    private ReportVisitorFactory() {}

    @NonNull
    public static ReportVisitor create() {
        return new ReportVisitor();
    }
}
