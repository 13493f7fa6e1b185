/*
 * Pages match lists as two tabs, with recent results at position 0 and upcoming matches at
 * position 1, titled from string resources. Neither fragment receives arguments. Both getItem and
 * getPageTitle fall back to the results page for any other position, so neither returns null.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.RecentMatchFragment;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.UpcomingFragment;

public class ResultUpcomingPagerAdapter extends FragmentPagerAdapter {

    Context context;

    /**
     * Takes an Activity but stores it as a plain Context, which is all getPageTitle needs for
     * string lookups.
     */
    public ResultUpcomingPagerAdapter(Activity context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new RecentMatchFragment();
                break;
            case 1:
                fragment = new UpcomingFragment();
                break;
            default:
                fragment = new RecentMatchFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two cases handled in both switches.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0:
                title = context.getString(R.string.result);
                break;
            case 1:
                title = context.getString(R.string.upcoming_fragment);
                break;
            default:
                title = context.getString(R.string.result);
                break;
        }

        return title;
    }

}
