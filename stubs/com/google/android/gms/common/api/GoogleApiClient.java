package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' client, with no server: connect() signs in at once and
 * disconnect() signs out. The signed-in state is one for the whole app, seen by every client.
 */
public class GoogleApiClient {

    /**
     * One flag for every instance, set at once by connect(); real Play services clients connect
     * asynchronously, each on its own.
     */
    private static boolean connected;

    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
