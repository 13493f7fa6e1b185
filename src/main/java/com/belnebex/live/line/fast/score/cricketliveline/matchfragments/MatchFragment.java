/*
 * Hosts a tab strip above a ViewPager whose pages come from ResultUpcomingPagerAdapter; once the
 * adapter is attached, setupWithViewPager builds the tabs from it and keeps tab selection in step
 * with swipes.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter2.ResultUpcomingPagerAdapter;

public class MatchFragment extends android.support.v4.app.Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_match, container, false);
        bindViews();
        // The adapter must be set before setupWithViewPager, which builds the tabs from it.
        ResultUpcomingPagerAdapter adapter = new ResultUpcomingPagerAdapter(getActivity(), getChildSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * Must run after rootView is inflated, since both lookups search inside it.
     */
    private void bindViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
    }
}
