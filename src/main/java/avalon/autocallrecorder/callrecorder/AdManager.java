/*
 * Wraps the ads library in static calls that swallow every exception. loadInterstitialAd stores a
 * full-screen ad in a static field shared by all screens, and showInterstitialAd later shows it
 * only once loading has finished.
 */
package avalon.autocallrecorder.callrecorder;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {


    static InterstitialAd interstitialAd = null;


    public static void showInterstitialAd() {

        try {

            // Before any loadInterstitialAd call the field is null; the resulting exception is
            // caught, so nothing is shown.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }

    }

    public static void loadInterstitialAd(Context context) {

        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);

        } catch (Exception ex) {
        }

    }

    public static void loadBannerAd(AdView adView) {

        try {
            AdRequest bannerAdRequest = new AdRequest.Builder().build();
            adView.loadAd(bannerAdRequest);
        } catch (Exception ex) {
        }
    }
}
