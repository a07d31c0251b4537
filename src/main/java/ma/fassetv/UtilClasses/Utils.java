/*
 * Shows interstitial ads, rate-limited by a static call counter shared by both gate methods, which
 * each check it against Constant.interstitialAdCount before loading an ad and then increment it.
 */
package ma.fassetv.UtilClasses;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Class containing Some useful static methods
 *
 */
public class Utils {

    /**
     * Counts gated calls across all callers and is never reset here.
     */
    public static int ADS_COUNTER = 0;
    /**
     * Method used to display interstitial ad
     */
    public static void showInterstitialAds(Context context) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("");
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Runs only after a load succeeds, so the ad appears after showInterstitialAds has
                // returned.
                interstitialAd.show();
            }
        });
    }

    public static void showInterstitialIfNeed(Context context) {
        try {
            // With interstitialAdCount 3, counter values 0, 3 and 6 pass, so the 1st, 4th and 7th
            // calls show an ad; a zero count throws ArithmeticException, caught below, leaving the
            // counter unchanged.
            if (ADS_COUNTER % Constant.interstitialAdCount == 0) {
                showInterstitialAds(context);
            }
            ADS_COUNTER++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInterstitialCompulsory(Context context) {
        try {
            // Uses the same gate and counter as showInterstitialIfNeed.
            if (ADS_COUNTER % Constant.interstitialAdCount == 0) {
                showInterstitialAds(context);
            }
            ADS_COUNTER++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
