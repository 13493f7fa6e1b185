/*
 * Pages one match as three tabs: live score, scoreboard and more info. Each call to getItem
 * creates the fragment for its position and attaches a new bundle with the match id under
 * "MatchId" and the source under "isFrom", so all three pages show the same match. Titles come
 * from string resources. Compared with MatchInfoPagerAdapter, it adds a live-score tab in front,
 * which shifts the scoreboard to position 1 and more info to position 2.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.LiveScoreFragment;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.MoreInfoFragment;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.ScoreboardFragment;

public class MatchPagerAdapter extends FragmentPagerAdapter {

    Context context;
    private String matchId;
    /**
     * Read on every getItem call, so a change reaches only fragments created after it.
     */
    public String source;

    public MatchPagerAdapter(Context context, FragmentManager fragmentManager, String id, String isFrom) {
        super(fragmentManager);
        this.context = context;
        this.matchId = id;
        this.source = isFrom;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("MatchId", matchId);
        bundle.putString("isFrom", source);

        switch (position) {
            case 0:
                fragment = new LiveScoreFragment();
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new ScoreboardFragment();
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new MoreInfoFragment();
                fragment.setArguments(bundle);
                break;
            // Out-of-range positions get the live-score page with the same arguments.
            default:
                fragment = new LiveScoreFragment();
                fragment.setArguments(bundle);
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

        // No default branch: positions other than 0, 1 or 2 return a null title.
        switch (position) {
            case 0:
                title = context.getString(R.string.liveline_fragment);
                break;
            case 1:
                title = context.getString(R.string.scoreboard_fragment);
                break;
            case 2:
                title = context.getString(R.string.moreinfo_fragment);
                break;
        }

        return title;
    }

}
