// Small working replacement for the Android support library's TabLayout, built on the framework:
// a row of tabs, taken from its TabItem children or from a ViewPager's page titles; tapping a tab
// shows its page and a page change selects its tab.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a plain LinearLayout of equal-width tabs, unlike the library's scrolling TabLayout.
 */
public class TabLayout extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public TabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    // Turns the TabItem children declared in the layout into tabs.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabItem) {
                titles.add(((TabItem) child).text);
            }
        }
        if (!titles.isEmpty()) {
            setTabs(titles);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    // One tab per page of the pager's adapter, titled by getPageTitle, kept in step with the pager.
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // Titles are read once here, whereas the library's TabLayout also rebuilds its tabs when
        // the adapter's data changes.
        PagerAdapter adapter = pager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        setTabs(titles);
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setTabs(List<CharSequence> titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    select(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
        }
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setSelected(i == position);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
