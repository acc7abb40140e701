package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Stand-in for the support library's Fragment, on the platform Fragment. The short names are the
 * shrunk library's: a = onCreate, i = getArguments, g = setArguments, r = getLayoutInflater,
 * m = getActivity, n = getResources.
 */
public class Fragment extends android.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    public Bundle i() {
        return getArguments();
    }

    public void g(Bundle arguments) {
        setArguments(arguments);
    }

    public LayoutInflater r() {
        return getLayoutInflater();
    }

    public Activity m() {
        return getActivity();
    }

    public Resources n() {
        return getResources();
    }
}
