package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentTransaction, on a platform transaction: replace(id,
 * fragment) puts the fragment in that container and commit() commits. The platform takes the
 * enter/exit animations as animator resources.
 */
public class FragmentTransaction {

    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        transaction.setCustomAnimations(enter, exit);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
