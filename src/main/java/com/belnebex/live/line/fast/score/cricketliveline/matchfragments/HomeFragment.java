/*
 * Builds the home screen: when a network is available it inflates the pager layout, posts a
 * request for started matches, turns each returned row into a MatchDetails page in a ViewPager
 * with a row of dot indicators, and fills a native ad slot. The Volley callbacks run on the main
 * thread after onCreateView returns, so bindViews must already have set matchPager, barsLayout and
 * adLayout before loadMatches and loadAds start. A progress dialog is shown before the request and
 * closed by either callback. Each time the fragment becomes visible it logs a screen view and, if
 * the ad slot exists, asks for a fresh native ad.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.MatchPagerAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchDetails;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends android.support.v4.app.Fragment {
    View rootView;
    ViewPager matchPager;
    /**
     * Stays null until the first successful response, then is replaced by a new list on each one;
     * updateDots sizes the indicator row from it and the page listener compares against its size.
     */
    ArrayList<MatchDetails> matches;
    MatchPagerAdapter matchAdapter;
    /**
     * One bullet TextView per match, recreated in full on every updateDots call rather than
     * reused.
     */
    TextView[] dots;
    LinearLayout barsLayout;
    UnifiedNativeAdView googleAdView;
    LinearLayout fbAdLayout;
    /**
     * Holds whichever native ad loads last; bindViews hides it and only an onAdReady callback
     * makes it visible again.
     */
    LinearLayout adLayout;
    /**
     * Replaced by each showProgress call, so dismissProgress only ever acts on the most recent
     * dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view;
        // Without a network only the network_not_available layout is inflated and bindViews is
        // skipped, so matchPager, barsLayout and adLayout stay null; the adLayout null checks in
        // setUserVisibleHint and loadAds depend on this.
        if (AppUtils.isNetworkAvailable(getContext())) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            // Binding has to come before loadMatches and loadAds, since their callbacks write into
            // the views found here.
            bindViews(rootView);
            loadMatches();
            loadAds();
            view = rootView;
        } else {
            view = inflater.inflate(R.layout.network_not_available, container, false);
        }
        return view;
    }

    /**
     * Sends a POST with no body to startedMatchesUrl and waits for a JSON object. Only a status of
     * "true" rebuilds the list, pager and dots; any other status leaves the earlier pager as it
     * was, and a network error only closes the dialog.
     */
    private void loadMatches() {
        showProgress();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, AppConfig.startedMatchesUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        JSONObject jsonObject = null;
                        try {
                            // Re-parses the response text into a separate JSONObject before any
                            // field is read.
                            jsonObject = new JSONObject(response.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString turns a JSON boolean true into the text "true" as well, so
                        // either a boolean or a string status passes this test.
                        if (jsonObject.optString("status").equals("true")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            matches = new ArrayList<>();
                            // A missing or empty data array still leaves an empty list; the dots,
                            // adapter and padding below run anyway, giving a pager with zero pages
                            // and no dots.
                            if (jsonArray != null && jsonArray.length() > 0)
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject item = jsonArray.optJSONObject(j);

                                    JSONObject teamA = item.optJSONObject("team_1");
                                    JSONObject teamB = item.optJSONObject("team_2");

                                    // Each row's team_1 object, team_2 object and top-level fields
                                    // are copied into one MatchDetails through the setters below,
                                    // and MatchPagerAdapter receives the resulting list as its
                                    // page data.
                                    MatchDetails match = new MatchDetails();
                                    match.setCommentary(teamA.optString("image"));
                                    match.setSummary(teamA.optString("team_shortname"));
                                    match.setWeather(teamA.optString("team_id"));
                                    match.setPitch(teamA.optString("team_name"));

                                    match.setCaptains(teamB.optString("image"));
                                    match.setToss(teamB.optString("team_shortname"));
                                    match.setBowlers(teamB.optString("team_id"));
                                    match.setBatters(teamB.optString("team_name"));

                                    match.setTarget(item.optString("team_2_text"));
                                    match.setVenueCity(item.optString("venue"));
                                    match.setTossInfo(item.optString("team_1_over"));
                                    match.setPlayerOfMatch(item.optString("fullscoreid"));
                                    match.setUmpires(item.optString("match_comment"));
                                    match.setReferee(item.optString("match_id"));

                                    match.setSeriesName(item.optString("match_name"));
                                    match.setStatus(item.optString("max_ball"));
                                    match.setInnings1(item.optString("datetime"));
                                    match.setInnings2(item.optString("match_result"));
                                    match.setInnings3(item.optString("match_type"));
                                    match.setInnings4(item.optString("team_2_over"));
                                    match.setTarget(item.optString("team_1_text"));
                                    match.setRrr(item.optString("status"));

                                    matches.add(match);
                                }
                            // Rebuilds the dots for the new list with the first one highlighted,
                            // matching the first page a fresh adapter shows.
                            updateDots(0);
                            matchAdapter = new MatchPagerAdapter(getActivity(), matches);
                            matchPager.setAdapter(matchAdapter);
                            // With two or more matches the right padding lets the next page peek
                            // in and the listener keeps dots and padding in step with swipes; a
                            // single match gets only small padding and no listener.
                            if(matches.size()>1) {
                                matchPager.setPadding(10, 0, 100, 0);
                                matchPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int i, float v, int i1) {

                                    }

                                    @Override
                                    public void onPageSelected(int i) {
                                        updateDots(i);
                                        // peek at the previous page on the last one, at the next page otherwise
                                        if (i == matches.size() - 1) {
                                            // With 4 matches only page 3 takes this branch, moving
                                            // the wide padding to the left so page 2 shows beside
                                            // it; pages 0 to 2 get the wide padding on the right.
                                            matchPager.setPadding(120, 0, 10, 0);
                                        } else {
                                            matchPager.setPadding(10, 0, 120, 0);
                                        }
                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });
                            }else {
                                matchPager.setPadding(10, 0, 15, 0);
                            }
                            // Without turning clipping off, the padded strip would stay blank
                            // instead of drawing the neighbouring pages.
                            matchPager.setClipToPadding(false);
                            matchPager.setPageMargin(0);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VolleyError", "" + error);
                        dismissProgress();
                    }
                }
        );
        // Each call builds a new request queue from the fragment's context.
        Volley.newRequestQueue(getContext()).add(jsonObjectRequest);
    }

    private void bindViews(View rootView) {
        matchPager = (ViewPager) rootView.findViewById(R.id.matchPager);
        barsLayout = (LinearLayout) rootView.findViewById(R.id.layoutBars);
        googleAdView = (UnifiedNativeAdView) rootView.findViewById(R.id.googleAdView);
        fbAdLayout = (LinearLayout) rootView.findViewById(R.id.fbNativAd);
        adLayout = (LinearLayout) rootView.findViewById(R.id.nati_ads_contain);
        // The container takes no space until a native ad is ready in one of the two loaders.
        adLayout.setVisibility(View.GONE);
    }


    /**
     * Redraws the indicator row from scratch, so its length always follows the current matches
     * list. index must be below matches.size(); any exception, such as getResources throwing while
     * the fragment is detached, is caught and printed.
     */
    private void updateDots(int index) {
        try {
            dots = new TextView[matches.size()];
            barsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(getActivity());
                dots[i].setTextSize(30);
                // Html.fromHtml renders the HTML entity as a single glyph in the TextView.
                dots[i].setText(Html.fromHtml("&#x2022;"));
                dots[i].setTextColor(getResources().getColor(R.color.dots));
                barsLayout.addView(dots[i]);
            }
            // The guard avoids indexing into an empty array when the response had no matches.
            if (dots.length > 0)
                dots[index].setTextColor(getResources().getColor(R.color.colorAccent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager hosting this fragment calls this on every visibility change, possibly before
        // onCreateView has run; adLayout is null then and offline, which is why the ad reload is
        // guarded.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.trackScreen("Home", "Home");
            if (adLayout != null)
                loadAds();
        }
    }

    /**
     * "google" uses googleNativeAdIds and "fb" uses fbNativeAdIds. Any other
     * value, or a chosen list that is null or empty, falls through: fbNativeAdIds first, then
     * googleNativeAdIds. With both empty no ad is requested.
     */
    private void loadAds() {
        // The adLayout checks inside every branch turn each call into a no-op when the online
        // layout was never inflated.
        if(AppConfig.firstAdPlatform.equals("google") && AppConfig.googleNativeAdIds != null
                && AppConfig.googleNativeAdIds.size() > 0) {
            if(adLayout!=null)
                loadGoogleNativeAd();
        }
        else if(AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbNativeAdIds != null
                && AppConfig.fbNativeAdIds.size() > 0) {
            if(adLayout!=null)
                loadFbNativeAd();
        }
        else if(AppConfig.fbNativeAdIds != null
                && AppConfig.fbNativeAdIds.size() > 0){
            if(adLayout!=null)
                loadFbNativeAd();
        }else if(AppConfig.googleNativeAdIds != null
                && AppConfig.googleNativeAdIds.size() > 0) {
            if(adLayout!=null)
                loadGoogleNativeAd();
        }
    }

    /**
     * Picks one ad unit id uniformly at random; with three ids in fbNativeAdIds, index 0, 1 or 2
     * is used. A ready ad replaces whatever adLayout held and makes it visible. An error is only
     * logged, so an earlier ad stays shown.
     */
    public void loadFbNativeAd() {

        if (AppConfig.fbNativeAdIds != null
                && AppConfig.fbNativeAdIds.size() > 0) {
            Random rand = new Random();
            int rValue = rand.nextInt(AppConfig.fbNativeAdIds.size());
            String adUnitId = AppConfig.fbNativeAdIds.get(rValue);
            AdLoader.getInstance().loadAd(getActivity(), 1, 2, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View adView) {

                    // Made visible only now, so the empty container takes no space until an ad
                    // actually exists.
                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                }

                @Override
                public void onError(String adErrorCode) {
                    Log.e("23/04 loadFbNativeAdNew Fail", "yes " + adErrorCode);
                }
            }, "");
        }
    }
    /**
     * Same as loadFbNativeAd, but draws from AppConfig.googleNativeAdIds and passes 2 instead of 1
     * to the loader.
     */
    public void loadGoogleNativeAd() {
        if (AppConfig.googleNativeAdIds != null
                && AppConfig.googleNativeAdIds.size() > 0) {
            Random rand = new Random();
            int rValue = rand.nextInt(AppConfig.googleNativeAdIds.size());
            String adUnitId = AppConfig.googleNativeAdIds.get(rValue);
            AdLoader.getInstance().loadAd(getActivity(), 2, 3, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View adView) {

                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                }

                @Override
                public void onError(String adErrorCode) {
                    Log.e("23/04 loadGoogleNativeAdNew Fail", "yes " + adErrorCode);
                }
            }, "");
        }
    }

    /**
     * Builds and shows a new cancelable dialog on each call; any exception, such as one from a
     * null context, is printed instead of thrown.
     */
    private void showProgress() {
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgress() {
        try {
            // Cancels only while still showing, because the user may already have dismissed it; a
            // null progressDialog throws here and is caught and printed.
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
