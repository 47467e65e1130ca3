package unnamed;

import java.util.logging.Logger;

public final class UnexpectedValueLogger {
    /**
     * Reports that a value that should have been absent was present.
     */
    public static void report() {
        Logger.getLogger(UnexpectedValueLogger.class.getName()).warning("Unexpected non-null value");
    }
}
