package android.support.v4.app;

/**
 * Stand-in for the shrunk support library's name of FragmentTransaction; a(enter, exit) sets the
 * custom animations.
 */
public class q extends FragmentTransaction {

    q(android.app.FragmentTransaction transaction) {
        super(transaction);
    }

    public q a(int enter, int exit) {
        setCustomAnimations(enter, exit);
        return this;
    }
}
