package android.support.v4.app;

/**
 * Stand-in for the shrunk support library's name of FragmentManager.
 */
public class l extends FragmentManager {

    public l(android.app.FragmentManager manager) {
        super(manager);
    }
}
