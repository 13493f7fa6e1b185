/*
 * Shows a list of matches fetched from AppConfig.notStartedMatchesUrl, with a banner ad above it
 * picked at random from configured ids. onCreateView inflates the list layout only when the
 * network is available, finds the views and starts an ad load. onActivityCreated then posts the
 * match request, which depends on those views already being assigned. The response is parsed into
 * MatchItem rows kept in the shared matches list, with some rows marked view type 0, and handed to
 * a new LiveMatchAdapter. Each time the tab becomes visible, an analytics event is logged and
 * another ad is requested into the same banner container.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.belnebex.live.line.fast.score.cricketliveline.adapter.LiveMatchAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchItem;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;


public class UpcomingFragment extends Fragment {

    /**
     * Reused across loads and handed to each new LiveMatchAdapter; loadMatches clears it before
     * refilling.
     */
    ArrayList<MatchItem> matches = new ArrayList<>();
    RecyclerView recyclerView;
    /**
     * Replaced by a new dialog on every showLoading call; it stays null if the first construction
     * throws, and hideLoading's catch absorbs that case.
     */
    private ProgressDialog loadingDialog;
    TextView noDataText;
    ArrayList<String> googleAdIds = new ArrayList<>();
    /**
     * matchId is overwritten for every parsed row, so after a load it holds the last row's
     * match_id, and that is what the adapter receives; rows with ids 11, 12 and 13 leave 13.
     */
    String matchId, googleAppId, fbAppId,firstAdPlatform;
    ArrayList<String> fbAdIds = new ArrayList<>();

    /**
     * Receives the ad view from either ad loader; it is null before onCreateView runs and when the
     * offline layout was inflated.
     */
    LinearLayout bannerContainer;
    LinearLayout fbAdContainer, googleAdContainer;

    /**
     * Picks the ad source. A "google" or "fb" firstAdPlatform chooses its own list when that list has
     * entries. Otherwise fbBannerAdIds is tried before googleBannerAdIds. If both lists are null or
     * empty, no ad is requested.
     */
    private void loadNativeAd() {
        if (AppConfig.firstAdPlatform.equals("google") && AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            loadGoogleNativeAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0) {
            loadFbNativeAd();
        } else if (AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0) {
            loadFbNativeAd();
        } else if (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            loadGoogleNativeAd();
        }
    }

    /**
     * Chooses one id from fbBannerAdIds uniformly at random; with three ids, nextInt(3) yields 0,
     * 1 or 2, so repeated calls may show different units. The guard repeats loadNativeAd's check
     * so a direct call with an empty list makes no request.
     */
    private void loadFbNativeAd() {
        if (AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0) {
            int rand = new Random().nextInt(AppConfig.fbBannerAdIds.size());
            String adUnitId = AppConfig.fbBannerAdIds.get(rand);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(),
                    1,
                    1,
                    adUnitId,
                    new AdLoader.AdListener() {
                        @Override
                        public void onImpression() {

                        }

                        @Override
                        public void onAdReady(View view) {
                            // Clearing first keeps a single ad view in the container when loads
                            // repeat, since each time the tab is shown another load starts.
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(view);
                        }

                        @Override
                        public void onError(String error) {
                            // Checked for null here but not in onAdReady. A failure therefore
                            // only clears a container that exists.
                            if (bannerContainer != null)
                                bannerContainer.removeAllViews();
                        }
                    },
                    "");
        }
    }

    /**
     * Follows the same flow as loadFbNativeAd but draws from googleBannerAdIds and passes
     * different leading arguments to AdLoader.loadAd.
     */
    private void loadGoogleNativeAd() {
        if (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0) {
            int rand = new Random().nextInt(AppConfig.googleBannerAdIds.size());
            String adUnitId = AppConfig.googleBannerAdIds.get(rand);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(getActivity(),
                    2,
                    5,
                    adUnitId,
                    new AdLoader.AdListener() {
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
                    },
                    "");
        }
    }

    /**
     * Cancels the dialog only if it is showing; if loadingDialog is still null, the
     * NullPointerException is caught and printed and does not propagate.
     */
    private void hideLoading() {
        try {
            if (loadingDialog.isShowing())
                loadingDialog.cancel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setCancelable(true) lets the user dismiss the dialog with Back while the request is pending;
     * the response handler then finds it not showing and skips cancel.
     */
    private void showLoading() {
        try {
        loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a JsonObjectRequest with no body on a freshly created Volley queue, and both the
     * success and error listeners close the dialog. It runs once per onActivityCreated, so showing
     * the tab again does not refresh the list.
     */
    private void loadMatches() {
        showLoading();
        Volley.newRequestQueue(getContext()).add(new JsonObjectRequest(Request.Method.POST,
                AppConfig.notStartedMatchesUrl,
                (JSONObject) null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        hideLoading();
                        try {
                            // Parsed again from its string form, which gives a separate JSONObject
                            // to read from.
                            JSONObject json = new JSONObject(response.toString());
                            // Cleared before the rebuild so repeated loads, such as a second run
                            // of onActivityCreated, do not append duplicate rows.
                            matches.clear();

                            // optJSONArray returns null instead of throwing, so a missing data
                            // key, a non-array value and an empty array all hide the list and show
                            // noDataText.
                            if (json.optJSONArray("data") != null && json.optJSONArray("data").length() > 0) {
                                JSONArray dataArray = json.optJSONArray("data");

                                // Position of the next view-type-0 row, moved three ahead each
                                // time it is reached. With seven rows, indexes 2 and 5 get type 0
                                // and the other five get type 1; those rows still carry their own
                                // match data, so matches.size() equals the array length.
                                int AD_INDEX = 2;
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject data = dataArray.optJSONObject(i);
                                    MatchItem matchItemDetails = new MatchItem();
                                    // optJSONObject returns null when team_1 is absent or the
                                    // entry is not an object, so the next call throws; the catch
                                    // below logs it, leaving matches with only the earlier rows
                                    // and no new adapter set.
                                    JSONObject team1 = data.optJSONObject("team_1");
                                    matchItemDetails.setTeam1Name(team1.optString("team_name"));
                                    matchItemDetails.setTeam1ShortName(team1.optString("team_shortname"));
                                    // MatchItem has one image field, so when both teams carry an
                                    // image key, team_2's value overwrites team_1's.
                                    if (team1.has("image"))
                                        matchItemDetails.setImage(team1.optString("image"));
                                    JSONObject team2 = data.optJSONObject("team_2");
                                    matchItemDetails.setTeam2Name(team2.optString("team_name"));
                                    matchItemDetails.setTeam2ShortName(team2.optString("team_shortname"));
                                    if (team2.has("image"))
                                        matchItemDetails.setImage(team2.optString("image"));

                                    matchId = data.optString("match_id");
                                    matchItemDetails.setMatchId(data.optString("match_id"));
                                    // optString yields an empty string for absent keys, so these
                                    // fields are never null on rows built here.
                                    matchItemDetails.setMatchName(data.optString("match_name"));
                                    matchItemDetails.setMatchType(data.optString("match_type"));
                                    matchItemDetails.setVenue(data.optString("venue"));
                                    matchItemDetails.setMatchResult(data.optString("match_result"));
                                    matchItemDetails.setDateTime(data.optString("datetime"));
                                    matchItemDetails.setTeam1Text(data.optString("team_1_text"));
                                    matchItemDetails.setTeam1Over(data.optString("team_1_over"));
                                    matchItemDetails.setTeam2Text(data.optString("team_2_text"));
                                    matchItemDetails.setTeam2Over(data.optString("team_2_over"));

                                    // view type 0 for every third row, starting at index 2
                                    if (i == AD_INDEX) {
                                        AD_INDEX = AD_INDEX + 3;
                                        matchItemDetails.setViewType(0);
                                    } else {
                                        matchItemDetails.setViewType(1);
                                    }
                                    matches.add(matchItemDetails);
                                }

                                // Built only after the whole array has parsed; an exception midway
                                // skips this and leaves whatever adapter the list already had.
                                LiveMatchAdapter adapter =
                                        new LiveMatchAdapter
                                                (getContext(),
                                                        matches, matchId,
                                                        googleAdIds,
                                                        googleAppId,
                                                        fbAdIds,
                                                        fbAppId,firstAdPlatform);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            // hideLoading checks isShowing, so calling it again after the earlier
                            // call is harmless.
                            Log.e("AcmeLabs", e.getLocalizedMessage());
                            hideLoading();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors arrive here; the list and noDataText keep their
                // previous visibility.
                Log.e("VolleyError", "" + error);
                hideLoading();
            }
        }));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = null;
        // Offline, a different layout is inflated and no view fields are assigned, so later code
        // that checks bannerContainer skips ad loading. The check runs only at view creation, so
        // regaining the network needs a new view.
        if (AppUtils.isNetworkAvailable(getContext())) {

            rootview = inflater.inflate(R.layout.upcoming_fragment, container, false);
            bannerContainer = rootview.findViewById(R.id.llBanner);
            noDataText=rootview.findViewById(R.id.tvNoData);
            recyclerView = rootview.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            googleAdContainer = rootview.findViewById(R.id.googleBannerAdView);
            fbAdContainer = rootview.findViewById(R.id.fbBannerAdView);
            // Started before the match request, which onActivityCreated issues after this method
            // returns.
            loadNativeAd();


        } else {
            rootview = inflater.inflate(R.layout.network_not_available,
                    container, false);

        }
        return rootview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMatches();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.logEvent(
                            "Upcoming_Match", "Upcoming_Match");
            if (bannerContainer != null)
                loadNativeAd();
        }
    }

    /**
     * Adds nothing to the base class, and nothing here reloads matches on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
