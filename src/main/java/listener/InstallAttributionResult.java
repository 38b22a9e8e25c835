package listener;

/**
 * The retrieved install attribution, as handed to an InstallAttributionListener.
 */
public interface InstallAttributionResult {
}
