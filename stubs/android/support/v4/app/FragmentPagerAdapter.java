// Small working replacement for the Android support library's FragmentPagerAdapter: each page is
// a fragment added into the pager through the fragment manager.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private Fragment shown;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.manager.beginTransaction()
                .add(container.getId(), fragment)
                .commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object == shown) {
            shown = null;
        }
        // Removes the fragment and commits at once, whereas the support FragmentPagerAdapter
        // detaches it, keeps it in the manager and commits in finishUpdate.
        fragmentManager.manager.beginTransaction()
                .remove((Fragment) object)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object == shown) {
            return;
        }
        if (shown != null) {
            shown.setUserVisibleHint(false);
        }
        shown = (Fragment) object;
        shown.setUserVisibleHint(true);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
