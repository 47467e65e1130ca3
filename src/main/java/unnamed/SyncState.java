package unnamed;

import java.net.HttpURLConnection;

/**
 * One poll run: onStopJob sets cancelled, drops the connection and interrupts the thread.
 */
public final class SyncState {
    public volatile boolean cancelled;
    public Thread thread;
    public HttpURLConnection connection;
}
