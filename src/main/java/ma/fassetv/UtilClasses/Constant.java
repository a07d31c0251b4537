/*
 * Holds app-wide static settings: the backend API base URL, ad identifiers and an interstitial
 * count.
 */
package ma.fassetv.UtilClasses;

public class Constant {

    /**
     * Not final, so other code can reassign it at runtime.
     */
    public static String baseurl = "https://news-backend.example/mobileadmin-xmlapi/";
    public static final String nativeAds = "";
    public static final String bannerAds = "";
    public static final String interstitialAd = "";
    public static final int interstitialAdCount = 12;

}
