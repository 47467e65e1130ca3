package unnamed;

import java.util.Objects;

public abstract class ResultUtils {
    /**
     * State that replaces a job's own node when the node completes while it is still the state.
     */
    public static final Cancelled CANCELLED = new Cancelled();

    /**
     * Drops the frames of className from the error's stack trace, so it starts at the caller.
     */
    public static void throwUninitialized(UninitializedError error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int first = 0;
        while (first < trace.length && !className.equals(trace[first].getClassName())) first++;
        while (first < trace.length && className.equals(trace[first].getClassName())) first++;
        if (first < trace.length) {
            error.setStackTrace(java.util.Arrays.copyOfRange(trace, first, trace.length));
        }
    }

    public static void requireNonNull(Object o) {
        Objects.requireNonNull(o);
    }

    /**
     * Null or empty gives the app's start page; "/path" is taken on the app's host; an app URL
     * stays; anything else gives the start page.
     */
    public static String resolveUrl(String target) {
        if (target == null || target.isEmpty()) return "https://demo-community.example/app/";
        if (target.startsWith("/") && !target.startsWith("//")) return "https://demo-community.example" + target;
        return Preconditions.isAppUrl(target) ? target : "https://demo-community.example/app/";
    }
}
