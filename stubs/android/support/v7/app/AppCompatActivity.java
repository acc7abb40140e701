package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.l;

/**
 * Stand-in for the support library's AppCompatActivity (the app was built against a shrunk copy
 * that names members briefly): a platform Activity whose f() hands out the fragment manager.
 */
public class AppCompatActivity extends Activity {

    public l f() {
        return new l(getFragmentManager());
    }
}
