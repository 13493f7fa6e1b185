// Small working replacement for the Android support library's ViewPager, built on the framework:
// shows one page of its adapter at a time and moves with setCurrentItem (no swipe gesture).
// Every page once shown is kept until the adapter is replaced.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        // The page at position became the one shown.
        void onPageSelected(int position);

        // The scroll state changed; this pager moves without scrolling, so it is never called.
        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private final SparseArray<Object> pages = new SparseArray<>();
    private int currentItem;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < pages.size(); i++) {
                adapter.destroyItem(this, pages.keyAt(i), pages.valueAt(i));
            }
        }
        pages.clear();
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            showCurrent();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored here, whereas the support ViewPager clamps them to the
        // first or last page.
        if (adapter == null || item == currentItem || item < 0 || item >= adapter.getCount()) {
            return;
        }
        currentItem = item;
        showCurrent();
        // Only onPageSelected is ever called; the support pager also reports onPageScrolled while
        // moving.
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    // Adds a listener that hears page changes.
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    // Accepted; every page once shown is kept anyway.
    public void setOffscreenPageLimit(int limit) {
    }

    // Accepted; only one page is shown at a time.
    public void setPageMargin(int marginPixels) {
    }

    private void showCurrent() {
        if (adapter.getCount() == 0) {
            return;
        }
        Object page = pages.get(currentItem);
        if (page == null) {
            page = adapter.instantiateItem(this, currentItem);
            pages.put(currentItem, page);
        }
        adapter.setPrimaryItem(this, currentItem, page);
        showOnlyCurrentPage();
    }

    // Page views may arrive later than their page (a fragment's view), so each added view is sorted too.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showOnlyCurrentPage();
    }

    private void showOnlyCurrentPage() {
        Object page = adapter == null ? null : pages.get(currentItem);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = page != null && adapter.isViewFromObject(child, page);
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }
}
