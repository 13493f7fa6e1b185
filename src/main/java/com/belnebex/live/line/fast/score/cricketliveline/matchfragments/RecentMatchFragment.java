package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ak;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.m;
import com.a.a.n;
import com.a.a.s;
import com.ads.interstitial.NativeAdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.NetworkUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.RecentMatchAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchItem;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists completed matches fetched by a POST to completedMatchesUrl. An ad slot sits above the
 * list.
 */
public class RecentMatchFragment extends g {

    ArrayList<MatchItem> matches = new ArrayList<>();
    ArrayList<String> names1 = new ArrayList<>();
    ArrayList<String> names2 = new ArrayList<>();
    String seriesName, matchType, matchIdValue, teamFilter;
    RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    TextView noDataText;
    LinearLayout bannerLayout;
    LinearLayout fbBannerLayout;
    LinearLayout googleBannerLayout;

    // Prefers the configured ad network, otherwise whichever network has ad units
    private void loadAd() {

        if (AppConfig.currentSeriesId.equals("google") &&
                (AppConfig.liveMatchIds != null && AppConfig.liveMatchIds.size() > 0)) {
            loadGoogleNativeAd();
        } else if (AppConfig.currentSeriesId.equals("fb") &&
                (AppConfig.recentMatchIds != null && AppConfig.recentMatchIds.size() > 0)) {
            loadFbNativeAd();
        } else {
            if (AppConfig.recentMatchIds != null &&
                    AppConfig.recentMatchIds.size() > 0) {
                loadFbNativeAd();
            } else if (AppConfig.liveMatchIds != null &&
                    AppConfig.liveMatchIds.size() > 0) {
                loadGoogleNativeAd();
            }
        }

    }

    /**
     * Same random selection as the other ad loader. The size check keeps nextInt away from a zero
     * bound.
     */
    private void loadFbNativeAd() {
        if (AppConfig.recentMatchIds != null &&
                AppConfig.recentMatchIds.size() > 0) {

            Random random = new Random();
            int value = random.nextInt(AppConfig.recentMatchIds.size());
            String adUnit = AppConfig.recentMatchIds.get(value);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnit);

            NativeAdLoader.getInstance().load(
                    m(),
                    1,
                    1,
                    adUnit,
                    new NativeAdLoader.NativeAdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdReady(View ad) {
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(ad);
                        }

                        @Override
                        public void onAdFailed(String error) {
                            if (bannerLayout != null)
                                bannerLayout.removeAllViews();
                        }
                    }, "");
        }
    }

    private void loadGoogleNativeAd() {
        if (AppConfig.liveMatchIds != null &&
                AppConfig.liveMatchIds.size() > 0) {

            Random random = new Random();
            int value = random.nextInt(AppConfig.liveMatchIds.size());
            String adUnit = AppConfig.liveMatchIds.get(value);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnit);

            NativeAdLoader.getInstance().load(
                    m(),
                    2,
                    5,
                    adUnit,
                    new NativeAdLoader.NativeAdListener() {
                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdReady(View ad) {
                            // Clearing first means repeat loads on each visibility change replace
                            // the ad rather than adding to it.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(ad);
                        }

                        @Override
                        public void onAdFailed(String error) {
                            if (bannerLayout != null)
                                bannerLayout.removeAllViews();

                        }
                    }, "");
        }
    }

    /**
     * The try also covers progressDialog being null, which happens if showProgress failed or never
     * ran.
     */
    private void hideProgress() {
        try {
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgress() {
        try {
            // A new dialog is made on every call. It is cancelable, so the user can dismiss it
            // while the request is pending.
            progressDialog = new ProgressDialog(k());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadRecentMatches() {
        showProgress();
        m requestQueue = k.a(k());
        // method 1 is POST
        h jsonObjectRequest = new h(1, AppConfig.completedMatchesUrl, null,
                new n.b<JSONObject>() {
                    @Override
                    public void a(JSONObject response) {
                        hideProgress();
                        JSONObject json;
                        try {
                            json = new JSONObject(response.toString());
                            // Cleared on each response, so a reload replaces the list instead of
                            // appending duplicates.
                            matches.clear();

                            JSONArray matchArray = json.optJSONArray("data");

                            if (matchArray != null && matchArray.length() > 0) {
                                // ads starts at 2 and grows by 3 on each hit, so indexes 2, 5, 8,
                                // 11… get type 0 and all others get type 1. Seven matches give
                                // types 1, 1, 0, 1, 1, 0, 1.
                                int ads = 2;
                                for (int i = 0; i < matchArray.length(); i++) {

                                    JSONObject matchObject = matchArray.optJSONObject(i);
                                    MatchItem item = new MatchItem();

                                    JSONObject team1Object = matchObject.optJSONObject("team_1");
                                    item.b(team1Object.optString("team_name"));
                                    item.k(team1Object.optString("team_shortname"));
                                    // Without an "image" key the item keeps its own default for
                                    // that field.
                                    if (team1Object.has("image"))
                                        item.f(team1Object.optString("image"));

                                    JSONObject team2Object = matchObject.optJSONObject("team_2");
                                    item.g(team2Object.optString("team_name"));
                                    item.n(team2Object.optString("team_shortname"));
                                    if (team2Object.has("image"))
                                        item.e(team2Object.optString("image"));

                                    // This is overwritten on every pass, so the adapter receives
                                    // the id of the last match in the array.
                                    matchIdValue = matchObject.optString("match_id");
                                    item.d(matchObject.optString("match_id"));
                                    item.a(matchObject.optString("match_name"));
                                    item.j(matchObject.optString("match_type"));
                                    item.h(matchObject.optString("venue"));
                                    item.c(matchObject.optString("match_result"));
                                    item.m(matchObject.optString("team_1_text"));
                                    item.l(matchObject.optString("team_1_over"));
                                    item.p(matchObject.optString("team_2_text"));
                                    item.o(matchObject.optString("team_2_over"));

                                    // starting at index 2, every third item gets type 0
                                    if (i == ads) {
                                        ads = ads + 3;
                                        item.a(0);
                                    } else {
                                        item.a(1);
                                    }

                                    matches.add(item);
                                }
                                // A new adapter is set on every successful response, replacing the
                                // previous list.
                                RecentMatchAdapter adapter = new RecentMatchAdapter(k(), matches, matchIdValue,
                                        names1, seriesName, names2, matchType, teamFilter);
                                recyclerView.setAdapter(adapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                            } else {
                                // A missing or empty "data" array hides the list and shows the
                                // no-data text.
                                recyclerView.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            Log.e("AcmeApps", e.getLocalizedMessage());
                            hideProgress();
                            e.printStackTrace();
                        }
                    }
                }, new n.a() {
            @Override
            public void a(s error) {
                // On a network error the list visibility is left unchanged; only the dialog is
                // dismissed.
                Log.e("VolleyError", "" + error);
                hideProgress();
            }
        });
        requestQueue.a(jsonObjectRequest);
        hideProgress();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (NetworkUtils.a(k())) {
            View rootView = inflater.inflate(R.layout.recent_match_fragment, container, false);
            // bannerLayout is bound before loadAd so the ad callback has a target. In the
            // no-network branch it stays null.
            bannerLayout = (LinearLayout) rootView.findViewById(R.id.llBanner);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            noDataText = (TextView) rootView.findViewById(R.id.tvNoData);
            LinearLayoutManager layoutManager = new LinearLayoutManager(m());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new ak());
            googleBannerLayout = (LinearLayout) rootView.findViewById(R.id.googleBannerAdView);
            fbBannerLayout = (LinearLayout) rootView.findViewById(R.id.fbBannerAdView);

            loadAd();

            return rootView;
        } else {
            return inflater.inflate(R.layout.network_not_available, container, false);
        }

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        loadRecentMatches();
    }

    @Override
    public void e(boolean isVisibleToUser) {
        super.e(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.a("Result_Match", "Result_Match");
            // The null check skips ad loading when only the no-network layout was inflated. Each
            // true flag logs "Result_Match" and reloads the ad.
            if (bannerLayout != null)
                loadAd();
        }
    }

    @Override
    public void v() {
        super.v();
    }
}
