/*
 * Logging contract covering info, warning, error and exception-with-message reports.
 */
package app.icmp;

public interface Logger2 {
    void logInfo(String message);

    void logWarning(String message);

    void logError(Throwable error);

    void logException(String message, Exception error);
}
