/*
 * As soon as the ad reports it has loaded, shows the interstitial held in activity.interstitialAd
 * through the ad library's Show call.
 */
package developer.nikhilsoni.game2048;

import com.google.android.gms.ads.AdListener;
import com.tappx.TAPPXAdInterstitial;

class MainAdListener extends AdListener
{
    final MainActivity activity;
    MainAdListener(MainActivity activity)
    {
       this.activity=activity;
    }
    @Override
    public void onAdLoaded() {
        TAPPXAdInterstitial.Show(activity.interstitialAd);
    }
}
