package unnamed;

/**
 * Decides what happens with a request's failure or result.
 */
public interface ResponseHandler {
    boolean shouldRetry(Exception exception);

    boolean handleResult(StatusResult statusResult);
}
