/*
 * Groups three integer constants, 0, 4 and 13, as public static finals.
 */
package app.tracker.constants;

public class StorageIds
{
    public static final int SCOPE_ID = 0;
    public static final int NAMESPACE_ID = 4;
    public static final int MAX_LIMIT = 13;
}
