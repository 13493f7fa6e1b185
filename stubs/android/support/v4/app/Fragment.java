// Small working replacement for the Android support library's Fragment, built on the framework's
// Fragment so the framework runs its lifecycle; the hooks keep the names the app calls them by.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    // Context the fragment is attached to.
    public Context k() {
        return getContext();
    }

    // Activity the fragment is attached to.
    public Activity m() {
        return getActivity();
    }

    public Resources n() {
        return getResources();
    }

    // Arguments given with setArguments.
    public Bundle i() {
        return getArguments();
    }

    // Manager of the fragments placed inside this one.
    public FragmentManager p() {
        return new FragmentManager(getChildFragmentManager());
    }

    // Called on create.
    public void a(Bundle savedInstanceState) {
    }

    // Called after the activity is created.
    public void d(Bundle savedInstanceState) {
    }

    // Called when its page becomes visible (true) or hidden (false).
    public void e(boolean isVisibleToUser) {
    }

    // Called on resume.
    public void v() {
    }

    // Called on pause.
    public void w() {
    }

    // Called on destroy.
    public void x() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        v();
    }

    @Override
    public void onPause() {
        super.onPause();
        w();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        x();
    }
}
