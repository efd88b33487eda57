/*
 * As soon as the ad reports it has loaded, shows the GameFragment's interstitialAd; the field
 * named settings holds that fragment.
 */
package developer.nikhilsoni.game2048;

import com.google.android.gms.ads.AdListener;
import com.tappx.TAPPXAdInterstitial;

class SettingsAdListener extends AdListener
{
    final GameFragment settings;
    SettingsAdListener(GameFragment settings)
    {
        this.settings=settings;
    }
    @Override
    public void onAdLoaded() {
        TAPPXAdInterstitial.Show(settings.interstitialAd);
    }
}
