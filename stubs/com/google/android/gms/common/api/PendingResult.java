package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' pending result: with no server, the result is ready at once.
 */
public class PendingResult {

    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    /**
     * The callback runs before this returns; Play services delivers results asynchronously through
     * a handler.
     */
    public void setResultCallback(ResultCallback callback) {
        callback.onResult(result);
    }
}
