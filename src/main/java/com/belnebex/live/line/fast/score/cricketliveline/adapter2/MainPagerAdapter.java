/*
 * Supplies the three top-level tabs of a fragment pager: a home page, a live-line page and a
 * matches page. getItem builds each one fresh, and getPageTitle labels it from string resources.
 * The page count is fixed at three, so positions 0 to 2 are the only ones the pager asks for.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter2;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.HomeFragment;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.LiveMatchFragment;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.MatchFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    Context context;
    int tabCount;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.context = context;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = new LiveMatchFragment();
                break;
            case 2:
                fragment = new MatchFragment();
                break;
            // Any position outside 0 to 2 falls back to the home page, so getItem never returns
            // null.
            default:
                fragment = new HomeFragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        // Unlike getItem, there is no default branch here, so a position outside 0 to 2 yields a
        // null title.
        switch (position) {
            case 0:
                title = context.getString(R.string.home);
                break;
            case 1:
                title = context.getString(R.string.liveline);
                break;
            case 2:
                title = context.getString(R.string.matches);
                break;
        }

        return title;
    }

}
