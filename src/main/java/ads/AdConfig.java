/*
 * Bundles a banner config and an interstitial config into one value.
 */
package ads;

public class AdConfig {

    BannerConfig banner;

    InterstitialConfig interstitial;

    AdConfig(BannerConfig banner, InterstitialConfig interstitial) {
        this.banner = banner;
        this.interstitial = interstitial;
    }
}
