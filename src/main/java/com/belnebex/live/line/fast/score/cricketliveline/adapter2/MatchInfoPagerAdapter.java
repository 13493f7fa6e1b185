/*
 * Pages one match's details as two tabs, a scoreboard and a more-info page. getItem builds a new
 * fragment for the requested position and hands it an argument bundle with the match id under
 * "MatchId" and the source string under "isFrom". getPageTitle labels the two tabs from string
 * resources.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.MoreInfoFragment;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.ScoreboardFragment;

public class MatchInfoPagerAdapter extends FragmentPagerAdapter {

    Context context;
    private String matchId;

    /**
     * Read each time getItem runs, so changing this public field reaches only fragments that are
     * created after the change.
     */
    public String source;

    public MatchInfoPagerAdapter(Context context, FragmentManager fragmentManager, String id, String isFrom) {
        super(fragmentManager);
        this.context = context;
        this.matchId = id;
        this.source = isFrom;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A fresh bundle is built on every call, so no two fragments share one arguments object.
        Bundle bundle = new Bundle();
        bundle.putString("MatchId", matchId);
        bundle.putString("isFrom", source);

        switch (position) {
            case 0:
                fragment = new ScoreboardFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new MoreInfoFragment();
                fragment.setArguments(bundle);
                break;
            // Any other position gets a scoreboard page carrying the same arguments.
            default:
                fragment = new ScoreboardFragment();
                fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        // No default branch here: positions other than 0 or 1 return a null title.
        switch (position) {
            case 0:
                title = context.getString(R.string.scoreboard_fragment);
                break;
            case 1:
                title = context.getString(R.string.moreinfo_fragment);
                break;
        }

        return title;
    }

}
