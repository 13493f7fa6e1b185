/*
 * Lists completed matches in a RecyclerView from a single Volley POST, and fills a banner slot
 * with an ad from one of two ad lists. onCreateView binds the list, the no-data text and the
 * banner, then starts the ad load. onActivityCreated, which follows it, starts the match request
 * behind a progress dialog. The response handler rebuilds the match list, gives some items a
 * different view type, and installs a new RecentMatchAdapter with the list, the last match id and
 * this fragment's ad settings. Becoming visible in a pager logs an analytics event and requests a
 * new ad once the banner exists.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.RecentMatchAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchItem;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentMatchFragment extends Fragment {

    /**
     * Handed to each adapter; cleared and refilled on each response, so it holds the items of one
     * load only.
     */
    ArrayList<MatchItem> matches = new ArrayList<>();
    /**
     * Handed as they stand to every adapter this fragment creates, together with the app ids and
     * firstAdPlatform.
     */
    ArrayList<String> googleAdIds = new ArrayList<>();
    ArrayList<String> fbAdIds = new ArrayList<>();
    /**
     * matchIdValue is overwritten for each parsed match, so after the loop it holds the id of the
     * last one.
     */
    String googleAppId, fbAppId, matchIdValue, firstAdPlatform;
    RecyclerView recyclerView;
    /**
     * Replaced by each showProgress call; hideProgress acts on the latest one.
     */
    private ProgressDialog progressDialog;
    TextView noDataText;
    LinearLayout bannerLayout;
    LinearLayout fbBannerLayout;
    LinearLayout googleBannerLayout;

    // Prefers the configured ad network, otherwise whichever network has ad units
    private void loadAd() {

        // With firstAdPlatform "fb" but an empty fb list, the google list is used if it has units;
        // if both lists are null or empty nothing loads and the banner keeps what it holds.
        if (AppConfig.firstAdPlatform.equals("google") &&
                (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0)) {
            loadGoogleNativeAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") &&
                (AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0)) {
            loadFbNativeAd();
        } else {
            if (AppConfig.fbBannerAdIds != null &&
                    AppConfig.fbBannerAdIds.size() > 0) {
                loadFbNativeAd();
            } else if (AppConfig.googleBannerAdIds != null &&
                    AppConfig.googleBannerAdIds.size() > 0) {
                loadGoogleNativeAd();
            }
        }

    }

    private void loadFbNativeAd() {
        if (AppConfig.fbBannerAdIds != null &&
                AppConfig.fbBannerAdIds.size() > 0) {

            Random random = new Random();
            // nextInt(size) picks 0 to size-1 with equal odds; the size check above keeps it from
            // receiving zero, which would throw.
            int value = random.nextInt(AppConfig.fbBannerAdIds.size());
            String adUnit = AppConfig.fbBannerAdIds.get(value);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnit);

            AdLoader.getInstance().loadAd(
                    getActivity(),
                    1,
                    1,
                    adUnit,
                    new AdLoader.AdListener() {
                        @Override
                        public void onImpression() {
                        }

                        @Override
                        public void onAdReady(View ad) {
                            // Clearing first means only the newest ad stays when loadAd runs again
                            // on visibility.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(ad);
                        }

                        @Override
                        public void onError(String error) {
                            // On failure the slot is emptied rather than left with an older ad.
                            if (bannerLayout != null)
                                bannerLayout.removeAllViews();
                        }
                    }, "");
        }
    }

    /**
     * Mirrors loadFbNativeAd with the google list and its own AdLoader arguments.
     */
    private void loadGoogleNativeAd() {
        if (AppConfig.googleBannerAdIds != null &&
                AppConfig.googleBannerAdIds.size() > 0) {

            Random random = new Random();
            int value = random.nextInt(AppConfig.googleBannerAdIds.size());
            String adUnit = AppConfig.googleBannerAdIds.get(value);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnit);

            AdLoader.getInstance().loadAd(
                    getActivity(),
                    2,
                    5,
                    adUnit,
                    new AdLoader.AdListener() {
                        @Override
                        public void onImpression() {
                        }

                        @Override
                        public void onAdReady(View ad) {
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(ad);
                        }

                        @Override
                        public void onError(String error) {
                            if (bannerLayout != null)
                                bannerLayout.removeAllViews();

                        }
                    }, "");
        }
    }

    /**
     * The catch also covers a null dialog, as when no dialog has been created yet.
     */
    private void hideProgress() {
        try {
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog per call; because it is cancelable the user can dismiss it with back,
     * and the request still completes and updates the list.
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

    private void loadRecentMatches() {
        // The dialog opens before the request so it covers the whole wait; both listeners close it
        // on every path.
        showProgress();
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // POST with no body; a new request queue per call, and Volley's default retry policy
        // because none is set.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConfig.completedMatchesUrl, (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideProgress();
                        JSONObject json;
                        try {
                            // The text is re-parsed into a new object; a missing "data" array
                            // takes the no-data branch below.
                            json = new JSONObject(response.toString());
                            // Clearing before parsing means a repeat load replaces the items
                            // instead of appending to them.
                            matches.clear();

                            JSONArray matchArray = json.optJSONArray("data");

                            if (matchArray != null && matchArray.length() > 0) {
                                // For seven matches the loop gives indices 2 and 5 type 0 and the
                                // other five type 1; ads then stands at 8.
                                int ads = 2;
                                for (int i = 0; i < matchArray.length(); i++) {

                                    JSONObject matchObject = matchArray.optJSONObject(i);
                                    MatchItem item = new MatchItem();

                                    // A missing team object makes optJSONObject return null and
                                    // the next call throw; the catch then runs, no new adapter is
                                    // set, and the list keeps its previous adapter.
                                    JSONObject team1Object = matchObject.optJSONObject("team_1");
                                    item.setTeam1Name(team1Object.optString("team_name"));
                                    item.setTeam1ShortName(team1Object.optString("team_shortname"));
                                    if (team1Object.has("image"))
                                        item.setImage(team1Object.optString("image"));

                                    JSONObject team2Object = matchObject.optJSONObject("team_2");
                                    item.setTeam2Name(team2Object.optString("team_name"));
                                    item.setTeam2ShortName(team2Object.optString("team_shortname"));
                                    if (team2Object.has("image"))
                                        item.setImage(team2Object.optString("image"));

                                    // Each pass overwrites matchIdValue, so the adapter receives
                                    // the last match's id.
                                    matchIdValue = matchObject.optString("match_id");
                                    item.setMatchId(matchObject.optString("match_id"));
                                    item.setMatchName(matchObject.optString("match_name"));
                                    item.setMatchType(matchObject.optString("match_type"));
                                    item.setVenue(matchObject.optString("venue"));
                                    item.setMatchResult(matchObject.optString("match_result"));
                                    item.setTeam1Text(matchObject.optString("team_1_text"));
                                    item.setTeam1Over(matchObject.optString("team_1_over"));
                                    item.setTeam2Text(matchObject.optString("team_2_text"));
                                    item.setTeam2Over(matchObject.optString("team_2_over"));

                                    // starting at index 2, every third item gets type 0
                                    if (i == ads) {
                                        ads = ads + 3;
                                        item.setViewType(0);
                                    } else {
                                        item.setViewType(1);
                                    }

                                    matches.add(item);
                                }
                                // A new adapter is built per response with the full list,
                                // replacing any earlier one on setAdapter.
                                RecentMatchAdapter adapter = new RecentMatchAdapter(getContext(), matches, matchIdValue,
                                        googleAdIds, googleAppId, fbAdIds, fbAppId, firstAdPlatform);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                            } else {
                                // An absent or empty "data" array hides the list and shows the
                                // no-data text.
                                recyclerView.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            Log.e("AcmeApps", e.getLocalizedMessage());
                            // Closes the dialog again for failures thrown after the first call;
                            // hideProgress skips a dialog that is already closed.
                            hideProgress();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: it only logs and closes the dialog, and the views keep
                // their state.
                Log.e("VolleyError", "" + error);
                hideProgress();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a connection only the no-network layout is returned; no views are bound and no
        // ad is requested.
        if (AppUtils.isNetworkAvailable(getContext())) {
            View rootView = inflater.inflate(R.layout.recent_match_fragment, container, false);
            bannerLayout = (LinearLayout) rootView.findViewById(R.id.llBanner);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            noDataText = (TextView) rootView.findViewById(R.id.tvNoData);
            // The recycler needs a layout manager to lay out rows, so it is set here before any
            // adapter arrives.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            googleBannerLayout = (LinearLayout) rootView.findViewById(R.id.googleBannerAdView);
            fbBannerLayout = (LinearLayout) rootView.findViewById(R.id.fbBannerAdView);

            // The ad load starts with the view, apart from the match request that
            // onActivityCreated starts later.
            loadAd();

            return rootView;
        } else {
            return inflater.inflate(R.layout.network_not_available, container, false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so on the network path the list and no-data
        // views are bound before the request starts.
        loadRecentMatches();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.logEvent("Result_Match", "Result_Match");
            // The null check skips ads until onCreateView has bound the banner, and on the
            // no-network layout; each later visibility requests a fresh ad.
            if (bannerLayout != null)
                loadAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
