// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * The SDK's AdListener also has failure and click callbacks.
     */
    public void onAdLoaded() {
    }
}
