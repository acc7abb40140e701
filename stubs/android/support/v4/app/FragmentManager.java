package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: beginTransaction() begins a transaction on
 * the platform fragment manager of the activity.
 */
public class FragmentManager {

    final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }
}
