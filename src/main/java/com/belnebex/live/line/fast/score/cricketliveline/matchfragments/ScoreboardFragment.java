/*
 * Fetches one match's scorecard over Volley and shows it as two collapsible innings sections, each
 * with batting, bowling and fall-of-wicket lists, alongside banner, native and interstitial ads.
 * onCreateView binds the views and starts the ad and score loads. setUserVisibleHint repeats the
 * ad loads on each visible event, reloads the score unless origin is "Result", and sometimes adds
 * an interstitial. The response listener first builds an id-to-name table from the players array,
 * then fills each innings' records and adapters from it. View references, the request queue, the
 * progress dialog and the parsed lists are fields shared by these calls, so bindViews must run
 * before anything writes to the views.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.Custom.ExpandableLayout;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.BatsmanScoreAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.BowlerScoreAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.FallOfWicketAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.model2.LabelRecord;
import com.belnebex.live.line.fast.score.cricketliveline.model2.MatchDetailRecord;
import com.belnebex.live.line.fast.score.cricketliveline.model2.MatchRecord;
import com.belnebex.live.line.fast.score.cricketliveline.model2.ScoreRecord;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the scorecards of up to two innings for matchId, fetched as JSON from
 * AppConfig.matchDetailsUrl, with banner, native and interstitial ads whose unit IDs are picked at
 * random from lists in AppConfig.
 */
public class ScoreboardFragment extends Fragment {
    /**
     * Read from the "MatchId" argument in onCreateView. It is appended directly to
     * AppConfig.matchDetailsUrl to form the request URL, and it is also handed to every adapter
     * built from the response.
     */
    String matchId;

    /**
     * toggleSection turns these arrows to 180 degrees when the matching section expands and back
     * to 0 when it collapses.
     */
    ImageView innings1Arrow;
    ImageView innings2Arrow;

    /**
     * Header row of the first innings. It is the click target that toggles innings1Expandable, and
     * it is hidden whenever the response lacks innings "1" or has no true status.
     */
    LinearLayout innings1Layout;
    ImageView innings1BattingLogo;
    TextView innings1BattingTeam;
    /**
     * Shows runs/wickets(overs) in one string. innings1RunsWickets and innings1Overs below show
     * the same numbers split across two views.
     */
    TextView innings1Score;
    TextView innings1TotalExtras;
    TextView innings1ExtrasDetail;
    TextView innings1RunsWickets;
    TextView innings1Overs;
    TextView innings1Crr;
    TextView innings1NextBatsman;

    LinearLayout innings2Layout;
    ImageView innings2BattingLogo;
    TextView innings2BattingTeam;
    TextView innings2Score;
    TextView innings2TotalExtras;
    TextView innings2ExtrasDetail;
    TextView innings2RunsWickets;
    TextView innings2Overs;
    TextView innings2Crr;
    TextView innings2NextBatsman;

    /**
     * Collapsible bodies that hold each innings' lists. Only toggleSection reads and flips their
     * expanded state.
     */
    ExpandableLayout innings1Expandable;
    ExpandableLayout innings2Expandable;
    LinearLayout googleBannerContainer, fbBannerContainer;
    /**
     * Shared by all three innings parsers as the ID-to-name table. Only title and subtitle are
     * read back in this class.
     */
    ArrayList<LabelRecord> players;

    //1st innings
    RecyclerView innings1Batsmen;
    RecyclerView innings1Bowlers;
    RecyclerView innings1FallOfWickets;
    /**
     * Rebuilt on each response and passed to a fresh BatsmanScoreAdapter, so a reload replaces the
     * list rather than adding to the old one.
     */
    ArrayList<MatchRecord> innings1BatsmanList;
    /**
     * Bowler rows held in MatchDetailRecord slots. The bowler parser in loadScoreboard shows which
     * JSON field lands in which setter.
     */
    ArrayList<MatchDetailRecord> innings1BowlerList;
    ArrayList<ScoreRecord> innings1FallOfWicketList;
    TextView innings1BowlingTeam;
    ImageView innings1BowlingLogo;
    //2nd innings
    RecyclerView innings2Batsmen;
    RecyclerView innings2Bowlers;
    RecyclerView innings2FallOfWickets;
    ArrayList<MatchRecord> innings2BatsmanList;
    ArrayList<MatchDetailRecord> innings2BowlerList;
    ArrayList<ScoreRecord> innings2FallOfWicketList;
    TextView innings2BowlingTeam;
    ImageView innings2BowlingLogo;

    LinearLayout bannerContainer;
    /**
     * Created anew by each showProgress call and closed by hideProgress. Because it is a single
     * field, only the latest dialog is tracked.
     */
    private ProgressDialog progressDialog;
    /**
     * Created lazily by the first loadScoreboard call that finds a network, then reused by later
     * loads.
     */
    private RequestQueue queue;
    NestedScrollView scrollView;

    LinearLayout fbAdContainer;
    LinearLayout nativeAdContainer;
    UnifiedNativeAdView googleAdView;
    View rootView;

    // displayed when data not found
    TextView noDataText;
    /**
     * Read from the "isFrom" argument. The empty default gives setUserVisibleHint a value to test
     * before onCreateView has read it. A value of "Result", in any letter case, stops reloads on
     * visibility.
     */
    String origin = "";
    ArrayList<String> titles = new ArrayList<>();

    /**
     * Flips one innings section. The arrow angle follows from the layout's state before the call:
     * an expanded section collapses and its arrow returns to 0 degrees, while a collapsed one
     * expands and its arrow turns to 180. Calling it twice restores both.
     */
    private void toggleSection(ExpandableLayout ex, ImageView im, String i) {
        if (ex.isExpanded()) {
            ex.collapse();
            im.setRotation(0);
        } else {
            ex.expand();
            im.setRotation(180);
        }
    }

    ArrayList<String> values = new ArrayList<>();
    // a random index into this array decides whether an interstitial is shown
    int[] adRollValues = new int[]{1, 2, 3};
    ArrayList<String> names = new ArrayList<>();
    ArrayList<String> ids = new ArrayList<>();
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<String> tags = new ArrayList<>();

    /**
     * Picks the interstitial source. A matching firstAdPlatform ("google" or "fb") wins only when
     * its own ID list is non-empty. Otherwise fbInterstitialAdIds is tried first, then
     * googleInterstitialAdIds. If both lists are null or empty, no ad is requested.
     */
    private void loadInterstitialAd() {
        if (AppConfig.firstAdPlatform.equals("google")
                && AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
            loadGoogleInterstitialAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbInterstitialAdIds != null
                && AppConfig.fbInterstitialAdIds.size() > 0) {
            loadFbInterstitialAd();
        } else if (AppConfig.fbInterstitialAdIds != null
                && AppConfig.fbInterstitialAdIds.size() > 0) {
            // Fallback for when the preferred platform has no IDs or firstAdPlatform is neither
            // value. Example: firstAdPlatform is "google", googleInterstitialAdIds is empty and
            // fbInterstitialAdIds holds two IDs. The first branch fails on the empty list and the
            // second on the platform name, so this branch runs loadFbInterstitialAd.
            loadFbInterstitialAd();
        } else if (AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
            // Only reached when the fb list is null or empty, so the Google IDs are the last
            // resort whatever firstAdPlatform says.
            loadGoogleInterstitialAd();
        }
    }

    private void loadFbInterstitialAd() {
        if (AppConfig.fbInterstitialAdIds != null
                && AppConfig.fbInterstitialAdIds.size() > 0) {
            int max = AppConfig.fbInterstitialAdIds.size();
            Random r = new Random();
            // nextInt(size) yields an index from 0 to size - 1, so every configured ID is equally
            // likely; with three IDs the index is 0, 1 or 2. The size check above keeps nextInt
            // from receiving 0, which would throw IllegalArgumentException.
            max = r.nextInt(max);
            final String adUnitId = AppConfig.fbInterstitialAdIds.get(max);
            Log.e("24/04 adUnitId ----> ", "" + adUnitId);

            // The show call itself requests and displays the interstitial. Both callbacks only log
            // or do nothing, so a failed or closed ad leaves the fragment unchanged.
            AdLoader.getInstance().show(getActivity(), 1, adUnitId, new AdLoader.AdCallback() {
                @Override
                public void onClosed() {

                }

                @Override
                public void onFailed(String error) {
                    Log.e("26/04 Fail", "yes " + error);
                }
            }, "");
        }
    }

    private void loadGoogleInterstitialAd() {
        // Picks from googleInterstitialAdIds the same way as loadFbInterstitialAd picks from
        // fbInterstitialAdIds.
        if (AppConfig.googleInterstitialAdIds != null && AppConfig.googleInterstitialAdIds.size() > 0) {
            int max = AppConfig.googleInterstitialAdIds.size();
            Random r = new Random();
            max = r.nextInt(max);
            final String adUnitId = AppConfig.googleInterstitialAdIds.get(max);


            // Same empty callbacks as the fb path. Only the ID list and the numeric second
            // argument differ.
            AdLoader.getInstance().show(getActivity(), 2, adUnitId, new AdLoader.AdCallback() {
                @Override
                public void onClosed() {

                }

                @Override
                public void onFailed(String error) {
                    Log.e("Fail", "yes " + error);
                }
            }, "");
        }


    }

    /**
     * Same fallback order as loadInterstitialAd, using googleBannerAdIds for "google" and
     * fbBannerAdIds for "fb". Nothing is requested when both lists are empty.
     */
    private void loadBannerAd() {
        if (AppConfig.firstAdPlatform.equals("google")
                && AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            loadGoogleBannerAd();
        } else if (AppConfig.firstAdPlatform.equals("fb")
                && AppConfig.fbBannerAdIds != null
                && AppConfig.fbBannerAdIds.size() > 0) {
            loadFbBannerAd();
        } else if (AppConfig.fbBannerAdIds != null
                && AppConfig.fbBannerAdIds.size() > 0) {
            // Same fallback as the interstitial picker. When firstAdPlatform is "fb" but
            // fbBannerAdIds is empty, this branch also fails and the Google list is tried next.
            loadFbBannerAd();
        } else if (AppConfig.googleBannerAdIds != null
                && AppConfig.googleBannerAdIds.size() > 0) {
            loadGoogleBannerAd();
        }
    }

    private void loadFbBannerAd() {
        if (AppConfig.fbBannerAdIds != null
                && AppConfig.fbBannerAdIds.size() > 0) {
            int max = AppConfig.fbBannerAdIds.size();
            Random r = new Random();
            max = r.nextInt(max);
            final String adUnitId = AppConfig.fbBannerAdIds.get(max);

            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(), 1, 2, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View view) {
                    // Clearing before adding keeps at most one banner in the container, even
                    // though setUserVisibleHint calls loadBannerAd on every visible event.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }

                @Override
                public void onError(String error) {
                    Log.e("26/04 Banner Fail", "yes " + error);
                    // A failed load empties bannerContainer, so a banner left by an earlier
                    // successful load disappears instead of staying.
                    if (bannerContainer != null)
                        bannerContainer.removeAllViews();
                }
            }, "");
        }
    }

    private void loadGoogleBannerAd() {
        if (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            int max = AppConfig.googleBannerAdIds.size();
            Random r = new Random();
            max = r.nextInt(max);
            final String adUnitId = AppConfig.googleBannerAdIds.get(max);

            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            // Same as loadFbBannerAd except for the ID list and the numeric arguments, and a
            // failure here is not logged.
            AdLoader.getInstance().loadAd(getActivity(), 2, 3, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {
                }

                @Override
                public void onAdReady(View view) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }

                @Override
                public void onError(String error) {
                    if (bannerContainer != null)
                        bannerContainer.removeAllViews();
                }
            }, "");
        }
    }


    /**
     * Same fallback order as the other ad pickers, using googleNativeAdIds for "google" and
     * fbNativeAdIds for "fb".
     */
    private void loadNativeAd() {
        if (AppConfig.firstAdPlatform.equals("google")
                && AppConfig.googleNativeAdIds != null
                && AppConfig.googleNativeAdIds.size() > 0) {
            loadGoogleNativeAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbNativeAdIds != null
                && AppConfig.fbNativeAdIds.size() > 0) {
            loadFbNativeAd();
        } else if (AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {
            loadFbNativeAd();
        } else if (AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {
            loadGoogleNativeAd();
        }
    }

    private void loadGoogleNativeAd() {
        if (AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {
            int max = AppConfig.googleNativeAdIds.size();
            Random r = new Random();
            max = r.nextInt(max);
            final String adUnitId = AppConfig.googleNativeAdIds.get(max);

            Log.e("15/04 loadGoogleNativeAd adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(), 2, 3, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {
                }

                @Override
                public void onAdReady(View view) {
                    // The container starts GONE from bindViews and becomes visible only here, once
                    // an ad view exists. If every native load fails, the layout keeps no empty
                    // slot.
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(view);
                }

                @Override
                public void onError(String error) {

                    // Unlike the banner error path, this leaves the container as it is, so a
                    // native ad from an earlier load stays on screen after a later failure.
                    Log.e("23/04 loadGoogleNativeAdNew Fail", "yes " + error);
                }
            }, "");
        }
    }

    private void loadFbNativeAd() {
        if (AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {
            int max = AppConfig.fbNativeAdIds.size();
            Random r = new Random();
            max = r.nextInt(max);
            final String adUnitId = AppConfig.fbNativeAdIds.get(max);

            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(), 1, 2, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {
                }

                @Override
                public void onAdReady(View view) {
                    // Same replacement as the Google native path: show the container, clear it,
                    // then add the single new view.
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(view);
                }

                @Override
                public void onError(String error) {
                    Log.e("23/04 loadFbNativeAdNew Fail", "yes " + error);
                }
            }, "");
        }

    }


    /***************************** Show Progress Dialog *************************************/

    private void showProgress() {
        // Any earlier dialog is dismissed first, so a load started while another is pending leaves
        // only one spinner on screen.
        if (progressDialog != null)
            progressDialog.dismiss();
        try {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading...");
            // Cancelable, so the user can dismiss the spinner with back. The request is not
            // cancelled with it, and its listeners still fill the views when it completes.
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            // Any failure building or showing the dialog is printed and ignored, so loadScoreboard
            // goes on to issue its request without a spinner.
            e.printStackTrace();
        }
    }

    /***************************** Hide Progress Dialog *************************************/

    private void hideProgress() {
        try {
            // If showProgress never created a dialog, the access throws and the exception lands in
            // the catch. The isShowing test makes a second call, as the response path and its
            // catch both make, do nothing.
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view in rootView and gives each RecyclerView a vertical LinearLayoutManager.
     * It must run after rootView is inflated and before any loader or listener writes to these
     * fields, since they all start null.
     */
    private void bindViews() {

        bannerContainer = (LinearLayout) rootView.findViewById(R.id.llBanner);
        googleAdView = rootView.findViewById(R.id.googleAdView);
        fbAdContainer = rootView.findViewById(R.id.fbNativAd);
        nativeAdContainer = rootView.findViewById(R.id.nati_ads_contain);
        // Stays hidden until a native ad arrives; only the native ad callbacks make it visible.
        nativeAdContainer.setVisibility(View.GONE);
        scrollView = rootView.findViewById(R.id.scrollView);
        noDataText = rootView.findViewById(R.id.tvNoData);
        //for arrow
        innings1Arrow = (ImageView) rootView.findViewById(R.id.iv_arrow1);
        innings2Arrow = (ImageView) rootView.findViewById(R.id.iv_arrow2);

        innings1Layout = (LinearLayout) rootView.findViewById(R.id.llInnings1);
        innings2Layout = (LinearLayout) rootView.findViewById(R.id.llInnings2);

        //for Flags
        innings1BattingLogo = (ImageView) rootView.findViewById(R.id.iv_in1_team1);
        innings1BowlingLogo = (ImageView) rootView.findViewById(R.id.iv_in1_team2);
        innings2BattingLogo = (ImageView) rootView.findViewById(R.id.iv_in2_team1);
        innings2BowlingLogo = (ImageView) rootView.findViewById(R.id.iv_in2_team2);
        //for basic first Innings
        innings1BattingTeam = (TextView) rootView.findViewById(R.id.tv_in1_team1);
        innings1Score = (TextView) rootView.findViewById(R.id.tv_in1_run);
        innings1TotalExtras = (TextView) rootView.findViewById(R.id.tv_total_extras1);
        innings1ExtrasDetail = (TextView) rootView.findViewById(R.id.tv_extras1);
        innings1RunsWickets = (TextView) rootView.findViewById(R.id.tv_in1_run_);
        innings1Overs = (TextView) rootView.findViewById(R.id.tv_over1);
        innings1Crr = (TextView) rootView.findViewById(R.id.tv_crr1);
        innings1NextBatsman = (TextView) rootView.findViewById(R.id.tv_ytb1);
        innings1BowlingTeam = (TextView) rootView.findViewById(R.id.tv_in1_team2);
        //for basic Second Innings
        innings2BattingTeam = (TextView) rootView.findViewById(R.id.tv_in2_team1);
        innings2Score = (TextView) rootView.findViewById(R.id.tv_in2_run);
        innings2TotalExtras = (TextView) rootView.findViewById(R.id.tv_total_extras2);
        innings2ExtrasDetail = (TextView) rootView.findViewById(R.id.tv_extras2);
        innings2RunsWickets = (TextView) rootView.findViewById(R.id.tv_in2_run_);
        innings2Overs = (TextView) rootView.findViewById(R.id.tv_over2);
        innings2Crr = (TextView) rootView.findViewById(R.id.tv_crr2);
        innings2NextBatsman = (TextView) rootView.findViewById(R.id.tv_ytb2);
        innings2BowlingTeam = (TextView) rootView.findViewById(R.id.tv_in2_team2);

        //for Expandables
        innings1Expandable = (ExpandableLayout) rootView.findViewById(R.id.expandLout1);
        innings2Expandable = (ExpandableLayout) rootView.findViewById(R.id.expandLout2);

        //for Banners
        googleBannerContainer = (LinearLayout) rootView.findViewById(R.id.googleBannerAdView);

        fbBannerContainer = (LinearLayout) rootView.findViewById(R.id.fbBannerAdView);


        //batsmen of 1st innings
        innings1Batsmen = (RecyclerView) rootView.findViewById(R.id.rv_batsmen1);
        // A RecyclerView lays out no rows without a layout manager, so each list gets one here,
        // before loadScoreboard sets its adapter.
        innings1Batsmen.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


        //bowlers of 1st innings
        innings1Bowlers = (RecyclerView) rootView.findViewById(R.id.rv_bolwer1);
        innings1Bowlers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //fall of wickets of 1st innings
        innings1FallOfWickets = (RecyclerView) rootView.findViewById(R.id.rv_fallofwicket1);
        innings1FallOfWickets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //batsmen of 2nd innings
        innings2Batsmen = (RecyclerView) rootView.findViewById(R.id.rv_batsmen2);
        innings2Batsmen.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //bowlers of 2nd innings
        innings2Bowlers = (RecyclerView) rootView.findViewById(R.id.rv_bolwer2);
        innings2Bowlers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        //fall of wickets of 2nd innings
        innings2FallOfWickets = (RecyclerView) rootView.findViewById(R.id.rv_fallofwicket2);
        innings2FallOfWickets.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));


    }

    /**
     * Fetches the match JSON and fills both innings sections. The work happens in the listener
     * once the request completes. A true status shows the data, a false or missing status shows
     * noDataText, and network or timeout errors only hide the dialog, leaving earlier content in
     * place.
     */
    private void loadScoreboard() {
        // The dialog is shown before the network check. The response and error listeners hide it,
        // and so does the check when there is no network.
        showProgress();
        try {
            boolean isNetwork = AppUtils.isNetworkAvailable(getContext());
            if (isNetwork) {
                // One request queue serves every load of this fragment.
                if (queue == null)
                    queue = Volley.newRequestQueue(getActivity());
                // Example: matchId "123" gives matchDetailsUrl followed directly by 123, with no
                // separator added here.
                final String url = AppConfig.matchDetailsUrl + matchId;
                // A null body makes this a plain GET. Volley delivers both listeners on the main
                // thread, which is why they can update views directly.
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Hidden before any parsing, so the dialog closes even when the
                            // parsing below throws.
                            hideProgress();
                            if (response.toString() != null && !response.toString().equals("")) {
                                // The response is serialized and parsed again into a separate
                                // object, and every read below goes through object.
                                JSONObject object = new JSONObject(response.toString());
                                // A missing status and a false status are handled alike, by the
                                // else branch that hides both innings and shows noDataText.
                                if (object.has("status") && object.optBoolean("status")) {
                                    noDataText.setVisibility(View.GONE);
                                    // optString returns an empty string for a missing key, and
                                    // optJSONObject and optJSONArray return null. Exceptions from
                                    // the parsing below are caught at the end of the listener,
                                    // which logs them and hides the dialog.
                                    JSONObject data = object.optJSONObject("data");

                                    //get players data
                                    JSONArray playerArr = data.optJSONArray("players");
                                    // Replaced on each response, so names come from the latest
                                    // players array. An absent or empty array leaves it empty, and
                                    // every name lookup below then finds nothing.
                                    players = new ArrayList<>();
                                    if (playerArr != null && playerArr.length() > 0) {
                                        for (int i = 0; i < playerArr.length(); i++) {
                                            JSONObject record = playerArr.optJSONObject(i);
                                            LabelRecord model = new LabelRecord();
                                            // LabelRecord serves as a holder. The player id goes
                                            // into title, which the lookups match on, fName into
                                            // subtitle, which is copied as the display name, name
                                            // into imageUrl and role into iconUrl.
                                            model.setTitle(record.optString("id"));
                                            model.setSubtitle(record.optString("fName"));
                                            model.setImageUrl(record.optString("name"));
                                            model.setIconUrl(record.optString("role"));

                                            players.add(model);
                                        }
                                    }

                                    // Innings are keyed by the strings "1" and "2". Only these two
                                    // keys are read, so any further innings in the response is not
                                    // displayed.
                                    JSONObject inningObj = data.optJSONObject("Innings");

                                    // Each innings section is shown or hidden on its own: a
                                    // response with only "1" shows the first section and hides the
                                    // second.
                                    if (inningObj.has("1")) {
                                        innings1Layout.setVisibility(View.VISIBLE);
                                        JSONObject in1 = inningObj.optJSONObject("1");
                                        innings1BattingLogo.setImageResource(AppUtils.getTeamLogoResId(in1.optString("battingteam")));
                                        innings1BattingTeam.setText(in1.optString("battingteam"));
                                        // Example: runs 245, wickets 6 and overs 50 give
                                        // "245/6(50)". Missing fields become empty strings, which
                                        // gives "/()".
                                        innings1Score.setText(in1.optString("runs") + "/" + in1.optString("wickets") +
                                                "(" + in1.optString("overs") + ")");
                                        //get batsmen data
                                        JSONArray batsman1Arr = in1.optJSONArray("batsmen");
                                        // A fresh list for each response. It stays empty when
                                        // "batsmen" is absent, and a new adapter is still set,
                                        // replacing the old one.
                                        innings1BatsmanList = new ArrayList<>();
                                        if (batsman1Arr != null && batsman1Arr.length() > 0) {
                                            for (int i = 0; i < batsman1Arr.length(); i++) {
                                                JSONObject record = batsman1Arr.optJSONObject(i);
                                                // MatchRecord slots carry the batting figures.
                                                // matchId gets the display name, team1 the batsman
                                                // id, team2 the dismissal text, score1 runs, score2
                                                // balls, venue fours, status sixes and date the "sr"
                                                // field.
                                                MatchRecord model = new MatchRecord();
                                                //look up the player's name by id
                                                for (int j = 0; j < players.size(); j++)
                                                    if (record.optString("batsmanId").equals(players.get(j).getTitle())) {
                                                        model.setMatchId(players.get(j).getSubtitle());
                                                        break;
                                                    }
                                                model.setTeam1(record.optString("batsmanId"));
                                                model.setTeam2(record.optString("outdescription"));
                                                model.setScore1(record.optString("run"));
                                                model.setScore2(record.optString("ball"));
                                                model.setVenue(record.optString("four"));
                                                model.setStatus(record.optString("six"));
                                                model.setDate(record.optString("sr"));

                                                innings1BatsmanList.add(model);
                                            }
                                        }
                                        BatsmanScoreAdapter adapter = new BatsmanScoreAdapter(getContext(), innings1BatsmanList, matchId);
                                        innings1Batsmen.setAdapter(adapter);


                                        // Without an "extras" object, both extras views keep their
                                        // previous text, either from an earlier load or from the
                                        // layout.
                                        if (in1.has("extras")) {
                                            //get info of extras
                                            JSONObject ext1 = in1.optJSONObject("extras");
                                            //total extras
                                            innings1TotalExtras.setText(ext1.optString("total"));
                                            //extras breakdown, e.g. B 4, LB 4, W 4, NB 4, P 0
                                            innings1ExtrasDetail.setText("B " + ext1.optString("byes") + ", " +
                                                    "LB " + ext1.optString("legByes") + ", " +
                                                    "W " + ext1.optString("wideBalls") + ", " +
                                                    "NB " + ext1.optString("noBalls") + ", " +
                                                    "P " + ext1.optString("penalty"));
                                        }
                                        // Example: "245/6" here and "(50)" below, the same numbers
                                        // innings1Score shows, split across two views.
                                        innings1RunsWickets.setText(in1.optString("runs") + "/" + in1.optString("wickets"));
                                        innings1Overs.setText("(" + in1.optString("overs") + ")");
                                        // RR is shown as sent, so "4.90" becomes "CRR 4.90"; no
                                        // rate is computed here.
                                        innings1Crr.setText("CRR " + in1.optString("RR"));
                                        innings1NextBatsman.setText(in1.optString("nextbatsman"));

                                        // The logo for each side comes from
                                        // AppUtils.getTeamLogoResId, keyed by that team's name
                                        // string from this innings.
                                        innings1BowlingLogo.setImageResource(AppUtils.getTeamLogoResId(in1.optString("bowlingteam")));
                                        innings1BowlingTeam.setText(in1.optString("bowlingteam"));


                                        //get bowler data
                                        JSONArray bowler1Arr = in1.optJSONArray("bowlers");
                                        innings1BowlerList = new ArrayList<>();
                                        if (bowler1Arr != null && bowler1Arr.length() > 0) {
                                            for (int i = 0; i < bowler1Arr.length(); i++) {
                                                JSONObject record = bowler1Arr.optJSONObject(i);
                                                // MatchDetailRecord slots for a bowler: result gets
                                                // the name, team1 the id, team2 overs, score1
                                                // maidens, score2 runs, venue wickets, status
                                                // no-balls, date wides and time the "sr" field.
                                                MatchDetailRecord model = new MatchDetailRecord();

                                                //look up the player's name by id
                                                for (int j = 0; j < players.size(); j++)
                                                    if (record.optString("bowlerId").equals(players.get(j).getTitle())) {
                                                        model.setResult(players.get(j).getSubtitle());
                                                        break;
                                                    }

                                                model.setTeam1(record.optString("bowlerId"));
                                                model.setTeam2(record.optString("over"));
                                                model.setScore1(record.optString("maiden"));
                                                model.setScore2(record.optString("run"));
                                                model.setVenue(record.optString("wicket"));
                                                model.setStatus(record.optString("noball"));
                                                model.setDate(record.optString("wideball"));
                                                model.setTime(record.optString("sr"));

                                                innings1BowlerList.add(model);
                                            }
                                        }

                                        BowlerScoreAdapter bowlerAdapter = new BowlerScoreAdapter(getContext(), innings1BowlerList, matchId);
                                        innings1Bowlers.setAdapter(bowlerAdapter);

                                        //get fall of wicket data
                                        JSONArray wicket1Arr = in1.optJSONArray("fow");
                                        innings1FallOfWicketList = new ArrayList<>();
                                        if (wicket1Arr != null && wicket1Arr.length() > 0) {
                                            for (int i = 0; i < wicket1Arr.length(); i++) {
                                                JSONObject record = wicket1Arr.optJSONObject(i);
                                                // ScoreRecord slots for a wicket: venue gets the
                                                // dismissed batsman's name, team1 the
                                                // "outBatsmanId", team2 the "run" field, score1
                                                // "wicketnbr" and score2 "overnbr".
                                                ScoreRecord model = new ScoreRecord();

                                                //look up the player's name by id
                                                for (int j = 0; j < players.size(); j++)
                                                    if (record.optString("outBatsmanId").equals(players.get(j).getTitle())) {
                                                        model.setVenue(players.get(j).getSubtitle());
                                                        break;
                                                    }
                                                model.setTeam1(record.optString("outBatsmanId"));
                                                model.setTeam2(record.optString("run"));
                                                model.setScore1(record.optString("wicketnbr"));
                                                model.setScore2(record.optString("overnbr"));

                                                innings1FallOfWicketList.add(model);
                                            }
                                        }
                                        // Each adapter gets the fragment's matchId along with its
                                        // list.
                                        FallOfWicketAdapter wicketAdapter = new FallOfWicketAdapter(getContext(), innings1FallOfWicketList, matchId);
                                        innings1FallOfWickets.setAdapter(wicketAdapter);

                                    } else {
                                        // Hidden rather than cleared, so the lists and texts of an
                                        // earlier load stay in the views, only out of sight.
                                        innings1Layout.setVisibility(View.GONE);
                                    }

                                    // The second innings is parsed with the same steps and field
                                    // names as the first, into the innings2 views and lists.
                                    if (inningObj.has("2")) {

                                        innings2Layout.setVisibility(View.VISIBLE);

                                        JSONObject in2 = inningObj.optJSONObject("2");
                                        innings2BattingLogo.setImageResource(AppUtils.getTeamLogoResId(in2.optString("battingteam")));
                                        innings2BattingTeam.setText(in2.optString("battingteam"));
                                        // Same format as innings1Score, e.g. runs 198, wickets 10
                                        // and overs 47.3 give "198/10(47.3)".
                                        innings2Score.setText(in2.optString("runs") + "/" + in2.optString("wickets") +
                                                "(" + in2.optString("overs") + ")");
                                        //get batsmen data
                                        JSONArray batsman2Arr = in2.optJSONArray("batsmen");
                                        innings2BatsmanList = new ArrayList<>();
                                        if (batsman2Arr != null && batsman2Arr.length() > 0) {
                                            for (int i = 0; i < batsman2Arr.length(); i++) {
                                                JSONObject record = batsman2Arr.optJSONObject(i);
                                                MatchRecord model = new MatchRecord();
                                                //look up the player's name by id
                                                for (int j = 0; j < players.size(); j++)
                                                    if (record.optString("batsmanId").equals(players.get(j).getTitle())) {
                                                        model.setMatchId(players.get(j).getSubtitle());
                                                        break;
                                                    }
                                                model.setTeam1(record.optString("batsmanId"));
                                                model.setTeam2(record.optString("outdescription"));
                                                model.setScore1(record.optString("run"));
                                                model.setScore2(record.optString("ball"));
                                                model.setVenue(record.optString("four"));
                                                model.setStatus(record.optString("six"));
                                                model.setDate(record.optString("sr"));

                                                innings2BatsmanList.add(model);
                                            }
                                        }
                                        BatsmanScoreAdapter adapter = new BatsmanScoreAdapter(getContext(), innings2BatsmanList, matchId);
                                        innings2Batsmen.setAdapter(adapter);


                                        // As in the first innings, a missing "extras" key leaves
                                        // these two views unchanged.
                                        if (in2.has("extras")) {


                                            //get info of extras
                                            JSONObject ext2 = in2.optJSONObject("extras");
                                            //total extras
                                            innings2TotalExtras.setText(ext2.optString("total"));
                                            //extras breakdown, e.g. B 4, LB 4, W 4, NB 4, P 0
                                            innings2ExtrasDetail.setText("B " + ext2.optString("byes") + ", " +
                                                    "LB " + ext2.optString("legByes") + ", " +
                                                    "W " + ext2.optString("wideBalls") + ", " +
                                                    "NB " + ext2.optString("noBalls") + ", " +
                                                    "P " + ext2.optString("penalty"));
                                        }
                                        innings2RunsWickets.setText(in2.optString("runs") + "/" + in2.optString("wickets"));
                                        innings2Overs.setText("(" + in2.optString("overs") + ")");
                                        innings2Crr.setText("CRR " + in2.optString("RR"));
                                        innings2NextBatsman.setText(in2.optString("nextbatsman"));

                                        innings2BowlingLogo.setImageResource(AppUtils.getTeamLogoResId(in2.optString("bowlingteam")));
                                        innings2BowlingTeam.setText(in2.optString("bowlingteam"));

                                        //get bowler data
                                        JSONArray bowler2Arr = in2.optJSONArray("bowlers");
                                        innings2BowlerList = new ArrayList<>();
                                        if (bowler2Arr != null && bowler2Arr.length() > 0) {
                                            for (int i = 0; i < bowler2Arr.length(); i++) {
                                                JSONObject record = bowler2Arr.optJSONObject(i);
                                                MatchDetailRecord model = new MatchDetailRecord();

                                                //look up the player's name by id
                                                for (int j = 0; j < players.size(); j++)
                                                    if (record.optString("bowlerId").equals(players.get(j).getTitle())) {
                                                        model.setResult(players.get(j).getSubtitle());
                                                        break;
                                                    }

                                                model.setTeam1(record.optString("bowlerId"));
                                                model.setTeam2(record.optString("over"));
                                                model.setScore1(record.optString("maiden"));
                                                model.setScore2(record.optString("run"));
                                                model.setVenue(record.optString("wicket"));
                                                model.setStatus(record.optString("noball"));
                                                model.setDate(record.optString("wideball"));
                                                model.setTime(record.optString("sr"));

                                                innings2BowlerList.add(model);
                                            }
                                        }
                                        BowlerScoreAdapter bowlerAdapter = new BowlerScoreAdapter(getContext(), innings2BowlerList, matchId);
                                        innings2Bowlers.setAdapter(bowlerAdapter);

                                        //get fall of wicket data
                                        JSONArray wicket2Arr = in2.optJSONArray("fow");
                                        innings2FallOfWicketList = new ArrayList<>();
                                        if (wicket2Arr != null && wicket2Arr.length() > 0) {
                                            for (int i = 0; i < wicket2Arr.length(); i++) {
                                                JSONObject record = wicket2Arr.optJSONObject(i);
                                                ScoreRecord model = new ScoreRecord();

                                                //look up the player's name by id
                                                for (int j = 0; j < players.size(); j++)
                                                    if (record.optString("outBatsmanId").equals(players.get(j).getTitle())) {
                                                        model.setVenue(players.get(j).getSubtitle());
                                                        break;
                                                    }
                                                model.setTeam1(record.optString("outBatsmanId"));
                                                model.setTeam2(record.optString("run"));
                                                model.setScore1(record.optString("wicketnbr"));
                                                model.setScore2(record.optString("overnbr"));

                                                innings2FallOfWicketList.add(model);
                                            }
                                        }
                                        FallOfWicketAdapter wicketAdapter = new FallOfWicketAdapter(getContext(), innings2FallOfWicketList, matchId);
                                        innings2FallOfWickets.setAdapter(wicketAdapter);
                                    } else {
                                        // With only one innings in the response, this branch runs
                                        // and the second section disappears.
                                        innings2Layout.setVisibility(View.GONE);
                                    }

                                } else {
                                    // Both sections are hidden and noDataText is shown. Their
                                    // earlier contents stay in the views, out of sight.
                                    innings1Layout.setVisibility(View.GONE);
                                    innings2Layout.setVisibility(View.GONE);
                                    noDataText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Reached when the response text is empty, and handled the same
                                // way as a false status.
                                innings1Layout.setVisibility(View.GONE);
                                innings2Layout.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing or view updates ends up here and skips
                            // the rest of the response. Sections filled before the failure stay
                            // updated, while later ones keep their old content.
                            Log.e("SampleDev", e.getLocalizedMessage());
                            hideProgress();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers timeouts, HTTP errors and unreachable hosts as reported by
                        // Volley. The views keep whatever the previous load showed.
                        Log.e("VolleyError", "" + error);
                        hideProgress();
                    }
                });
                // A 12500 ms timeout, zero retries and a zero backoff multiplier: a request that
                // does not finish within 12.5 seconds fails once and goes to the error listener.
                request.setRetryPolicy(new DefaultRetryPolicy(12500, 0, 0.0F));
                // Queued asynchronously, so loadScoreboard returns at once and the dialog stays
                // until a listener hides it.
                queue.add(request);
            } else {
                // With no network, nothing is queued and the views keep their current content.
                hideProgress();
            }
        } catch (Exception e) {
            // Failures while checking the network or building and queueing the request are only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Chooses once, from the network state at creation, between the scorecard layout and a
     * no-network layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        boolean isNetwork = AppUtils.isNetworkAvailable(getContext());
        if (isNetwork) {
            rootView = inflater.inflate(R.layout.activity_scoreboard, container, false);


            // Requires the fragment's arguments to be set; matchId and origin come from the keys
            // "MatchId" and "isFrom".
            matchId = getArguments().getString("MatchId");
            origin = getArguments().getString("isFrom");

            // bindViews comes first because the ad and score loads below, and their callbacks,
            // write to the bound views.
            bindViews();

            loadBannerAd();
            loadNativeAd();
            loadScoreboard();

            // Clicking a header toggles only that innings' body, so the two sections expand and
            // collapse independently.
            innings1Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSection(innings1Expandable, innings1Arrow, "1");
                }
            });

            innings2Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSection(innings2Expandable, innings2Arrow, "2");
                }
            });

            view = rootView;
        } else {
            // The no-network layout is returned without calling bindViews, so rootView and every
            // view field stay null. The null checks in setUserVisibleHint keep the ad loads from
            // running in that state.
            view = inflater.inflate(R.layout.network_not_available, container, false);
        }
        return view;
    }

    /**
     * Runs whenever the visibility hint changes. Only a change to visible triggers tracking,
     * reloads and ads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The screen is tracked on every visible event, not only the first one.
            AnalyticsApplication.firebaseAnalytics.trackScreen("Scoreboard", "Scoreboard");

            Random r = new Random();
            // Only the length of adRollValues matters, not its contents. With 3 entries, adRoll
            // is 0, 1 or 2, so an interstitial follows about one visible event in three. Changing
            // the length changes these odds.
            int adRoll = r.nextInt(adRollValues.length);
            // Example: origin "" or "Live" reloads on each visible event, while "Result" or
            // "result" skips the reload and keeps the data loaded in onCreateView.
            if (AppUtils.isEmptyText(origin)) {
                loadScoreboard();
            } else if (!origin.equalsIgnoreCase("Result")) {
                loadScoreboard();
            }
            // bannerContainer and nativeAdContainer stay null until bindViews has run. These
            // checks skip the loads when the hint arrives before the views exist or after the
            // no-network layout was chosen.
            if (bannerContainer != null)
                loadBannerAd();

            if (nativeAdContainer != null)
                loadNativeAd();

            Log.e("AdCount --> ", adRoll + " -- ");
            // The interstitial is requested only on roll 2, and only when a non-null
            // bannerContainer shows that the views were bound.
            if (adRoll == 2 && bannerContainer != null)
                loadInterstitialAd();
        }
    }
}
