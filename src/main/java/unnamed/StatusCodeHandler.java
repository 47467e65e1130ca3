/*
 * Handles only results whose status is 3, 4 or 5, passing their payload to the dispatcher and
 * reporting them as handled. Any other status is left unhandled, and an exception never triggers a
 * retry.
 */
package unnamed;

public final class StatusCodeHandler implements ResponseHandler {
    public final ResponseDispatcher delegate;

    public StatusCodeHandler(ResponseDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean shouldRetry(Exception exception) {
        return false;
    }

    @Override
    public final boolean handleResult(StatusResult statusResult) {
        if (statusResult.status == 3 || statusResult.status == 4 || statusResult.status == 5) {
            delegate.dispatch(statusResult.payload);
            return true;
        }
        return false;
    }
}
