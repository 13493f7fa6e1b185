/*
 * Lists started matches in a RecyclerView and shows a banner ad in its own container. When online,
 * onCreateView binds the list and banner views and starts a banner load; the match request is
 * posted later from onActivityCreated, and its response turns each row into a MatchItem, tags it
 * with a view type and installs a new LiveMatchAdapter. The banner choice follows the same
 * platform order as the home screen's native ads, and each time the fragment becomes visible a
 * fresh banner is requested.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.belnebex.live.line.fast.score.cricketliveline.adapter.LiveMatchAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchItem;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchFragment extends android.support.v4.app.Fragment {
    RecyclerView recyclerView;
    LinearLayout bannerLayout;
    /**
     * Cleared and refilled on every response, and this same list object is handed to each new
     * adapter.
     */
    ArrayList<MatchItem> matchSummaries = new ArrayList<>();
    /**
     * Overwritten for each row, so after a response it holds the last row's match_id, and that
     * single value goes to the adapter.
     */
    String matchId;
    String googleAppId;
    String fbAppId, firstAdPlatform;
    ArrayList<String> googleAdIds = new ArrayList<>();
    ArrayList<String> fbAdIds = new ArrayList<>();
    LinearLayout googleBannerAdLayout, fbBannerAdLayout;
    /**
     * Replaced by each showProgress call; dismissProgress acts only on the latest dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Same choice as the home screen: "google" uses googleBannerAdIds, "fb" uses fbBannerAdIds.
     * Otherwise, or when the chosen list is null or empty, fbBannerAdIds is tried first, then
     * googleBannerAdIds.
     */
    private void loadBannerAd() {
        if (AppConfig.firstAdPlatform.equals("google") && AppConfig.googleBannerAdIds != null
                && AppConfig.googleBannerAdIds.size() > 0) {
            loadGoogleBanner();
        } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbBannerAdIds != null
                && AppConfig.fbBannerAdIds.size() > 0) {
            loadFbBanner();
        } else if (AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0) {
            loadFbBanner();
        } else if (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            loadGoogleBanner();
        }
    }

    /**
     * Uses a random id from fbBannerAdIds and passes 1, 1 to AdLoader. A ready banner replaces
     * the layout's contents; on error the layout is emptied so no stale banner remains.
     */
    private void loadFbBanner() {
        if (AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0) {
            Random rand = new Random();
            int rValue = rand.nextInt(AppConfig.fbBannerAdIds.size());
            String adUnitId = AppConfig.fbBannerAdIds.get(rValue);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(), 1, 1, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View view) {

                    // bannerLayout is bound only on the online path, and this loader runs only
                    // from that path or from a visible hint with bannerLayout already set.
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(view);
                }

                @Override
                public void onError(String error) {

                    if (bannerLayout != null) {
                        bannerLayout.removeAllViews();
                    }
                }
            }, "");
        }
    }

    /**
     * Same as loadFbBanner, but draws from googleBannerAdIds and passes 2, 5.
     */
    private void loadGoogleBanner() {
        if (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            Random rand = new Random();
            int rValue = rand.nextInt(AppConfig.googleBannerAdIds.size());
            String adUnitId = AppConfig.googleBannerAdIds.get(rValue);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(), 2, 5, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View view) {

                    bannerLayout.removeAllViews();
                    bannerLayout.addView(view);
                }

                @Override
                public void onError(String error) {
                    if (bannerLayout != null) {
                        bannerLayout.removeAllViews();
                    }
                }
            }, "");
        }
    }

    private void dismissProgress() {
        try {
            // Cancels only if still showing, since the user may have cancelled it already; a null
            // dialog throws here and is caught and printed.
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgress() {
        try {
            // Creates a new cancelable dialog for every request; failures are printed, not thrown.
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView;
        // Offline, only the network_not_available layout is inflated, leaving bannerLayout and
        // recyclerView null; setUserVisibleHint relies on the bannerLayout null check.
        if (AppUtils.isNetworkAvailable(getContext())) {
            rootView = inflater.inflate(R.layout.live_match_fragment, container, false);
            bannerLayout = (LinearLayout) rootView.findViewById(R.id.llBanner);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            googleBannerAdLayout = (LinearLayout) rootView.findViewById(R.id.googleBannerAdView);
            fbBannerAdLayout = (LinearLayout) rootView.findViewById(R.id.fbBannerAdView);

            // The vertical layout manager must be in place before the response's adapter can lay
            // out rows.
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // The banner load starts at once and does not wait for the match request, which begins
            // only in onActivityCreated.
            loadBannerAd();
        } else {
            rootView = inflater.inflate(R.layout.network_not_available, container, false);
        }

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the progress dialog and request start only once the view
        // hierarchy has been built.
        loadMatches();
    }

    /**
     * Unlike the home screen, the status field is not checked. Any response whose data array has
     * rows replaces the list and sets a new adapter; an empty or missing array only clears
     * matchSummaries, without creating a new adapter.
     */
    private void loadMatches() {
        showProgress();
        JsonObjectRequest matchesRequest = new JsonObjectRequest(
                Request.Method.POST, AppConfig.startedMatchesUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        dismissProgress();
                        try {
                            // Only this re-parse can throw JSONException, and it happens before
                            // the list is cleared; the opt calls below return defaults instead of
                            // throwing.
                            JSONObject jsonObject = new JSONObject(response.toString());
                            matchSummaries.clear();
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // m holds the next index due for view type 0: it starts at 2, then
                                // becomes 5, then 8, so with 7 rows indices 2 and 5 get type 0 and
                                // the other five get type 1.
                                int m = 2;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.optJSONObject(i);
                                    MatchItem matchItem = new MatchItem();
                                    JSONObject teamA = item.optJSONObject("team_1");
                                    matchItem.setTeam1Name(teamA.optString("team_name"));
                                    matchItem.setTeam1ShortName(teamA.optString("team_shortname"));
                                    // The image is set only when the key exists, so a row with no
                                    // image on either team keeps MatchItem's default.
                                    if (teamA.has("image")) {
                                        matchItem.setImage(teamA.optString("image"));
                                    }
                                    JSONObject teamB = item.optJSONObject("team_2");
                                    matchItem.setTeam2Name(teamB.optString("team_name"));
                                    matchItem.setTeam2ShortName(teamB.optString("team_shortname"));
                                    if (teamB.has("image")) {
                                        matchItem.setImage(teamB.optString("image"));
                                    }

                                    matchId = item.optString("match_id");
                                    matchItem.setMatchId(item.optString("match_id"));
                                    matchItem.setMatchName(item.optString("match_name"));
                                    matchItem.setMatchType(item.optString("match_type"));
                                    matchItem.setVenue(item.optString("venue"));
                                    matchItem.setMatchResult(item.optString("match_result"));
                                    matchItem.setDateTime(item.optString("datetime"));
                                    matchItem.setTeam1Text(item.optString("team_1_text"));
                                    matchItem.setTeam1Over(item.optString("team_1_over"));
                                    matchItem.setTeam2Text(item.optString("team_2_text"));
                                    matchItem.setTeam2Over(item.optString("team_2_over"));

                                    // every third row starting at index 2 gets view type 0, the rest 1
                                    if (i == m) {
                                        m = m + 3;
                                        matchItem.setViewType(0);
                                    } else {
                                        matchItem.setViewType(1);
                                    }

                                    matchSummaries.add(matchItem);
                                }

                                // Nothing in this class fills googleAdIds or fbAdIds
                                // or assigns googleAppId, fbAppId or firstAdPlatform. The adapter
                                // is only replaced when "data" has rows.
                                LiveMatchAdapter adapter = new LiveMatchAdapter(getContext(), matchSummaries, matchId, googleAdIds, googleAppId, fbAdIds, fbAppId, firstAdPlatform);
                                // Setting a new adapter each time makes the RecyclerView rebind
                                // all rows from the first one.
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
        // The request goes on a new queue built from the fragment's context.
        Volley.newRequestQueue(getContext()).add(matchesRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hosting pager calls this on every visibility change, possibly before onCreateView;
        // the bannerLayout check limits reloads to views created on the online path.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.trackScreen("Live_Line_Match", "Live_Line_Match");
            if (bannerLayout != null)
                loadBannerAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
