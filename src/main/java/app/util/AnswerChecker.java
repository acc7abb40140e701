/*
 * Static helpers for Activity screens: a connectivity check, opening a URL through an ACTION_VIEW
 * intent, short toasts, and a test for whether an answer string holds a value.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

public class AnswerChecker {

    public static boolean isNetworkAvailable(Activity activity) {
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // When there is no active network the NetworkInfo is null, so this returns false instead
        // of throwing.
        return info != null && info.isConnected();
    }

    public static void openLink(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, String message) {
        // Only forwards to showMessage, so both names show the same short toast.
        showMessage(activity, message);
    }

    /**
     * null, "" and the literal "null" all mean that no answer was given.
     */
    public static boolean isAnswered(String answer) {
        return answer != null && !answer.isEmpty() && !answer.equalsIgnoreCase("null");
    }
}
