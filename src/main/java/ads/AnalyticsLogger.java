/*
 * Sends a Firebase Analytics event recording a banner request, tagged with the screen name.
 */
package ads;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {

    public static void logBannerRequest(FirebaseAnalytics analytics, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        analytics.logEvent("request_banner_ads", bundle);
    }
}
