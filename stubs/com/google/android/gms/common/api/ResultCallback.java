package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' callback that receives a result.
 */
public interface ResultCallback {
    void onResult(Result result);
}
