package unnamed;

import java.util.logging.Logger;

public final class Logger2 {
    /**
     * Reports that a value that should have been absent was present.
     */
    public static void report() {
        Logger.getLogger(Logger2.class.getName()).warning("Unexpected non-null value");
    }
}
