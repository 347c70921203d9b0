package unnamed;

import timber.log.Timber;

/**
 * Logs the errors of network calls and parsing through Timber; the caller goes on as before.
 */
public class ErrorLogger {

    public static void logException(Exception e) {
        Timber.e(e);
    }

    public static void logThrowable(Throwable t) {
        Timber.e(t);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logFailure(Throwable t) {
        Timber.e(t);
    }
}
