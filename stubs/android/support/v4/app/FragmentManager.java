package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentManager: a() begins a transaction on the platform
 * fragment manager of the activity.
 */
public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    public q a() {
        return new q(manager.beginTransaction());
    }
}
