package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment: the platform Fragment, whose onCreate,
 * getArguments, setArguments, getLayoutInflater, getActivity and getResources the app calls.
 */
public class Fragment extends android.app.Fragment {
}
