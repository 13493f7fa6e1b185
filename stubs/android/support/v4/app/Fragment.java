// Small working replacement for the Android support library's Fragment, built on the framework's
// Fragment so the framework runs its lifecycle and gives its context, activity, resources and
// arguments.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    // Manager of the fragments placed inside this one. The framework's getChildFragmentManager is
    // final, so the support manager has a name of its own here.
    public FragmentManager getChildSupportFragmentManager() {
        // Returns a new wrapper on each call, unlike the library's single child manager.
        return new FragmentManager(getChildFragmentManager());
    }
}
