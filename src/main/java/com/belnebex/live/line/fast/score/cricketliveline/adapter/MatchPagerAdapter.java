/*
 * Builds one swipeable card per MatchDetails for a ViewPager, showing the series, both team names
 * and logos, and a reformatted start time. Tapping a card opens LiveScreen with the match title
 * and id, and on a random share of taps first shows an interstitial through AdLoader. In that case
 * showFacebookAd or showGoogleAd picks an id from the AppConfig lists, and both the close and the
 * fail callbacks start the same LiveScreen intent. Every route to LiveScreen builds the same
 * extras, so a change to them must be made in all five places.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.LiveScreen;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class MatchPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    
    Activity activity;
    ArrayList<MatchDetails> matches;
    /**
     * Only the array's length, two, is read; it bounds the random draw in the tap handler.
     */
    int[] adCounts = new int[]{1, 2};
    ArrayList<String> spareIds = new ArrayList<>();
    ArrayList<String> adUnitIds = new ArrayList<>();

    
    /**
     * The list is stored by reference and read live by getCount and instantiateItem, so callers
     * must notify the pager after changing it.
     */
    public MatchPagerAdapter(Activity activity, ArrayList<MatchDetails> matches) {
        this.activity = activity;
        this.matches = matches;

        setupPager();
    }

    private void setupPager() {
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again for each page; the field only holds the latest one.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.row_match_pager, container, false);
        CardView mainLout = itemView.findViewById(R.id.mainLout);
        TextView tourNameTextView = itemView.findViewById(R.id.tvMatchTitle);
        TextView team1TextView = itemView.findViewById(R.id.tvTeam1);
        TextView team2TextView = itemView.findViewById(R.id.tvTeam2);
        ImageView team1Iv = itemView.findViewById(R.id.ivTeam1);
        ImageView team2Iv = itemView.findViewById(R.id.ivTeam2);
        TextView dateTimeTextView = itemView.findViewById(R.id.tvDateTime);

        // position indexes matches directly, so it must be below getCount.
        MatchDetails match = matches.get(position);

        tourNameTextView.setText(match.getSeriesName());
        team1TextView.setText(match.getPitch());
        team2TextView.setText(match.getBatters());
        // The raw string is shown first so the field is filled even if parsing throws; on success
        // it is replaced.
        dateTimeTextView.setText(match.getInnings1());
        try {
            // Input must match yyyy-MM-dd HH:mm:ss in 24-hour time. The output uses a 12-hour
            // clock with a marker, so hour 14 and minute 30 show as 02:30 PM after the day, short
            // month name and year. Locale.US keeps month names and AM/PM in English whatever the
            // device language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = format.parse(match.getInnings1());
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.US);
            String finalDay = newFormat.format(date);
            dateTimeTextView.setText(finalDay);

        } catch (ParseException e) {
            // On a ParseException the unformatted string stays visible, so a bad timestamp shows
            // as raw text rather than an empty field.
            dateTimeTextView.setText(match.getInnings1());
            e.printStackTrace();
        }

        // Logos are keyed by getSummary and getToss through AppUtils.getTeamLogoResId, apart from
        // the getters that supply the team names.
        team1Iv.setImageResource(AppUtils.getTeamLogoResId(match.getSummary()));
        team2Iv.setImageResource(AppUtils.getTeamLogoResId(match.getToss()));

        mainLout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // About half of the taps show an interstitial before opening the live screen
                int randomIndex = new Random().nextInt(adCounts.length);
                Log.e("AdCount --> ", randomIndex + " -- ");

                // nextInt(adCounts.length) returns 0 or 1; 0 goes straight to LiveScreen, and 1
                // enters the ad selection below.
                if (randomIndex == 1) {
                    // A non-empty list for the network named by firstAdPlatform wins. Otherwise
                    // fbInterstitialAdIds is tried before googleInterstitialAdIds. With both empty,
                    // LiveScreen opens at once. firstAdPlatform must be non-null before any tap
                    // reaches here.
                    if (AppConfig.firstAdPlatform.equals("google") && AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
                        showGoogleAd(match);
                    } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbInterstitialAdIds != null && AppConfig.fbInterstitialAdIds.size() > 0) {
                        showFacebookAd(match);
                    } else if (AppConfig.fbInterstitialAdIds != null && AppConfig.fbInterstitialAdIds.size() > 0) {
                        showFacebookAd(match);
                    } else if (AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
                        showGoogleAd(match);
                    } else {
                        Intent i = new Intent(activity, LiveScreen.class);
                        // The title joins the two team names, so teams A and B give "A V B".
                        // match_id is taken from getReferee.
                        i.putExtra("title", match.getPitch() + " V " + match.getBatters());
                        i.putExtra("match_id", match.getReferee());
                        i.putExtra("isFrom", "HomePager");
                        activity.startActivity(i);
                    }
                } else {
                    Intent i = new Intent(activity, LiveScreen.class);
                    i.putExtra("title", match.getPitch() + " V " + match.getBatters());
                    i.putExtra("match_id", match.getReferee());
                    i.putExtra("isFrom", "HomePager");
                    activity.startActivity(i);
                }
            }
        });

        ((ViewPager) container).addView(itemView);

        // The returned key is the page view itself, added to the container just above, which lets
        // isViewFromObject match pages by identity.
        return itemView;
    }

    /**
     * Shows a random unit from fbInterstitialAdIds with type 1. If the list is null or empty, nothing
     * happens, not even navigation, so callers check the list first.
     */
    private void showFacebookAd(MatchDetails match) {
        if (AppConfig.fbInterstitialAdIds != null && AppConfig.fbInterstitialAdIds.size() > 0) {
            // An id is drawn uniformly on each tap, so with three ids each has a one-in-three
            // chance.
            int randomIndex = new Random().nextInt(AppConfig.fbInterstitialAdIds.size());
            String adUnitId = AppConfig.fbInterstitialAdIds.get(randomIndex);

            Log.e("24/04 adUnitId ----> ", "" + adUnitId);
            // Navigation happens only inside these callbacks, so the user reaches LiveScreen
            // whether the ad closes or fails, and not before either is called.
            AdLoader.getInstance().show(activity, 1, adUnitId, new AdLoader.AdCallback() {
                @Override
                public void onClosed() {
                    Intent i = new Intent(activity, LiveScreen.class);
                    i.putExtra("title", match.getPitch() + " V " + match.getBatters());
                    i.putExtra("match_id", match.getReferee());
                    i.putExtra("isFrom", "HomePager");
                    activity.startActivity(i);
                }

                @Override
                public void onFailed(String msg) {
                    Log.e("Fail", "yes " + msg);
                    Intent i = new Intent(activity, LiveScreen.class);
                    i.putExtra("title", match.getPitch() + " V " + match.getBatters());
                    i.putExtra("match_id", match.getReferee());
                    i.putExtra("isFrom", "HomePager");
                    activity.startActivity(i);
                }
            }, "");
        }
    }

    /**
     * Mirrors showFacebookAd but draws from googleInterstitialAdIds and passes type 2. It also does
     * nothing when that list is empty.
     */
    private void showGoogleAd(MatchDetails match) {

        if (AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
            // This is the same uniform pick as in showFacebookAd, drawn from the other list.
            int randomIndex = new Random().nextInt(AppConfig.googleInterstitialAdIds.size());
            String adUnitId = AppConfig.googleInterstitialAdIds.get(randomIndex);
            // Opening LiveScreen again waits for onClosed or onFailed.
            AdLoader.getInstance().show(activity, 2, adUnitId, new AdLoader.AdCallback() {
                @Override
                public void onClosed() {
                    Intent i = new Intent(activity, LiveScreen.class);
                    i.putExtra("title", match.getPitch() + " V " + match.getBatters());
                    i.putExtra("match_id", match.getReferee());
                    i.putExtra("isFrom", "HomePager");
                    activity.startActivity(i);
                }

                @Override
                public void onFailed(String msg) {
                    Log.e("Fail", "yes " + msg);
                    Intent i = new Intent(activity, LiveScreen.class);
                    i.putExtra("title", match.getPitch() + " V " + match.getBatters());
                    i.putExtra("match_id", match.getReferee());
                    i.putExtra("isFrom", "HomePager");
                    activity.startActivity(i);
                }
            }, "");
        }

    }

    /**
     * Removes the page view that instantiateItem added; object is that same view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // One page per match, so an empty list gives a pager with no pages.
        return matches.size();
    }
}
