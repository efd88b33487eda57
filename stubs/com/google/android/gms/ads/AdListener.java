package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's listener, with no ad server.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
