package com.tappx;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the Tappx interstitial ad, with no ad server: a configured ad reports itself loaded
 * on the main thread's next turn, and Show only records that it was shown.
 */
public class TAPPXAdInterstitial {

    public boolean shown;

    public static TAPPXAdInterstitial Configure(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
        return new TAPPXAdInterstitial();
    }

    public static void Show(TAPPXAdInterstitial ad) {
        ad.shown = true;
    }
}
