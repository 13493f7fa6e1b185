/*
 * Fetches one match's details with a single Volley GET, fills the text views of the match-info
 * layout, and fills a banner slot with an ad from one of two ad lists. onCreateView checks the
 * network first. When it is up, it inflates the layout, reads the match id, binds the views, then
 * starts the request and the ad load. The response handler builds a player table from the
 * "players" array and resolves each team's squad ids against it, so both squad texts and their
 * click handlers depend on that table being filled first. Becoming visible in a pager logs an
 * analytics event and, once the banner is bound, requests a new ad.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.PlayerListActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Custom.ExpandableLayout;
import com.belnebex.live.line.fast.score.cricketliveline.model2.LabelRecord;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows details for the match whose id arrives under "MatchId". When the network check fails,
 * only the no-network layout is inflated and no fields are bound, so every view field,
 * bannerLayout included, stays null.
 */
public class MoreInfoFragment extends Fragment {

    View rootView;
    /**
     * Bound by bindViews only on the network path; the response handler writes into them when the
     * request returns.
     */
    TextView matchText, seriesText, dateText, timeText, tossText, venueText, umpireText, umpire3Text,
            refereeText, cityText, stadiumText, team1Text, team2Text, squad1Text, squad2Text, noDataText;
    ArrayList<String> squad1Names = new ArrayList<>();
    ArrayList<String> squad2Names = new ArrayList<>();
    /**
     * Read from the "MatchId" argument and appended as it is to AppConfig.matchDetailsUrl.
     */
    String matchId;
    /**
     * Rebuilt on each successful response; squad entries are looked up in it by title, which holds
     * the player's "id".
     */
    ArrayList<LabelRecord> players;
    /**
     * Holds whichever banner ad arrives; each ad callback empties it before adding, so these
     * callbacks leave at most one ad view in it.
     */
    LinearLayout bannerLayout;
    RelativeLayout squad1Layout, squad2Layout;
    ExpandableLayout expandLayout1, expandLayout2;
    ImageView arrow1, arrow2;
    NestedScrollView scrollView;
    LinearLayout googleBannerLayout;
    LinearLayout fbBannerLayout;


    // Prefers the configured ad network, otherwise whichever network has ad units
    private void loadAd() {
        // A "google" setting draws from googleBannerAdIds and an "fb" setting from fbBannerAdIds.
        // Otherwise fbBannerAdIds is tried before googleBannerAdIds. If both are null or empty nothing
        // loads, and the banner keeps whatever it already holds.
        if (AppConfig.firstAdPlatform.equals("google") &&
                (AppConfig.googleBannerAdIds != null && AppConfig.googleBannerAdIds.size() > 0)) {
            loadGoogleNativeAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") &&
                (AppConfig.fbBannerAdIds != null && AppConfig.fbBannerAdIds.size() > 0)) {
            loadFbNativeAd();
        } else {
            // Reached when the configured network is neither value, or names a list with no units;
            // for example "google" with an empty google list falls through here and loads from the
            // fb list if it has units.
            if (AppConfig.fbBannerAdIds != null &&
                    AppConfig.fbBannerAdIds.size() > 0) {
                loadFbNativeAd();
            } else if (AppConfig.googleBannerAdIds != null &&
                    AppConfig.googleBannerAdIds.size() > 0) {
                loadGoogleNativeAd();
            }
        }
    }

    /**
     * Repeats the null and size check, so a direct call with no fb ad units does nothing.
     */
    private void loadFbNativeAd() {
        if (AppConfig.fbBannerAdIds != null &&
                AppConfig.fbBannerAdIds.size() > 0) {

            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so each unit is equally likely; with three ids
            // the index is 0, 1 or 2. The size check above keeps nextInt from receiving zero,
            // which would throw.
            int value = random.nextInt(AppConfig.fbBannerAdIds.size());
            String adUnit = AppConfig.fbBannerAdIds.get(value);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnit);

            // Loading runs asynchronously; the banner changes only when one of the listener
            // callbacks below runs.
            AdLoader.getInstance().loadAd(
                    getActivity(),
                    1,
                    2,
                    adUnit,
                    new AdLoader.AdListener() {
                        @Override
                        public void onImpression() {
                        }

                        @Override
                        public void onAdReady(View ad) {
                            // Clearing first keeps ads from piling up when loadAd runs again on
                            // each visibility change.
                            bannerLayout.removeAllViews();
                            bannerLayout.addView(ad);
                        }

                        @Override
                        public void onError(String error) {
                            // A failed load leaves the banner empty rather than showing an older
                            // ad.
                            if (bannerLayout != null)
                                bannerLayout.removeAllViews();
                        }
                    }, "");
        }

    }

    /**
     * Same flow as loadFbNativeAd, drawn from googleBannerAdIds and passing its own AdLoader
     * arguments.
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
                    3,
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
     * Looks up every view in rootView, so the full layout must already be inflated; on the
     * no-network path it never runs.
     */
    private void bindViews() {
        bannerLayout = (LinearLayout) rootView.findViewById(R.id.llBanner);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        noDataText = (TextView) rootView.findViewById(R.id.tvNoData);

        squad1Layout = (RelativeLayout) rootView.findViewById(R.id.llSquad1);
        squad2Layout = (RelativeLayout) rootView.findViewById(R.id.llSquad2);
        expandLayout1 = (ExpandableLayout) rootView.findViewById(R.id.expandLout1);
        expandLayout2 = (ExpandableLayout) rootView.findViewById(R.id.expandLout2);

        squad1Text = (TextView) rootView.findViewById(R.id.tvSquad1);
        squad2Text = (TextView) rootView.findViewById(R.id.tvSquad2);

        matchText = (TextView) rootView.findViewById(R.id.tvMatch);
        seriesText = (TextView) rootView.findViewById(R.id.tvSeries);
        dateText = (TextView) rootView.findViewById(R.id.tvDate);
        timeText = (TextView) rootView.findViewById(R.id.tvTime);
        tossText = (TextView) rootView.findViewById(R.id.tvToss);
        venueText = (TextView) rootView.findViewById(R.id.tvVenue);
        umpireText = (TextView) rootView.findViewById(R.id.tvUmpire);
        umpire3Text = (TextView) rootView.findViewById(R.id.tv3Umpire);
        refereeText = (TextView) rootView.findViewById(R.id.tvRefree);
        cityText = (TextView) rootView.findViewById(R.id.tvCity);
        stadiumText = (TextView) rootView.findViewById(R.id.tvStadium);
        team1Text = (TextView) rootView.findViewById(R.id.tvTeam1);
        team2Text = (TextView) rootView.findViewById(R.id.tvTeam2);
        arrow1 = (ImageView) rootView.findViewById(R.id.downArrow1);
        arrow2 = (ImageView) rootView.findViewById(R.id.downArrow2);
        googleBannerLayout = (LinearLayout) rootView.findViewById(R.id.googleBannerAdView);
        fbBannerLayout = (LinearLayout) rootView.findViewById(R.id.fbBannerAdView);
    }

    /**
     * Builds a new request queue per call and sends one GET; all view updates happen in the
     * response listener, which Volley runs on the main thread.
     */
    private void loadMatchInfo() {
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        String url = AppConfig.matchDetailsUrl + matchId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The response text is parsed again into a separate JSONObject, and only a
                    // true "status" shows the details; a missing or false status shows the no-data
                    // text instead.
                    if (response.toString() != null && !response.toString().equals("")) {
                        JSONObject json = new JSONObject(response.toString());
                        if (json.has("status") && json.optBoolean("status")) {
                            scrollView.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.GONE);
                            // If "data", a team object, "header", "official", umpire1 or umpire2
                            // is absent, optJSONObject returns null and the next call on it
                            // throws; the catch below takes it, and views set before that point
                            // keep their new text.
                            JSONObject object = json.optJSONObject("data");

                            JSONArray playerJsonArray = object.optJSONArray("players");
                            // A new list each time, so a repeated load does not mix in old
                            // players; an absent or empty "players" array leaves it empty and both
                            // squads come out blank.
                            players = new ArrayList<>();
                            if (playerJsonArray != null && playerJsonArray.length() > 0) {
                                for (int i = 0; i < playerJsonArray.length(); i++) {
                                    JSONObject playerJson = playerJsonArray.optJSONObject(i);
                                    // Mapping as it stands: title holds "id", subtitle "fName",
                                    // imageUrl "name", iconUrl "role"; the squad lookup reads only
                                    // title and subtitle.
                                    LabelRecord label = new LabelRecord();
                                    label.setTitle(playerJson.optString("id"));
                                    label.setSubtitle(playerJson.optString("fName"));
                                    label.setImageUrl(playerJson.optString("name"));
                                    label.setIconUrl(playerJson.optString("role"));
                                    players.add(label);
                                }
                            }

                            JSONObject team1Json = object.optJSONObject("team1");
                            team1Text.setText(team1Json.optString("name"));
                            // Names collect with a leading separator: squad ["7","9"] matching
                            // players with fName A and B builds ", A, B", and the view then shows
                            // "A, B".
                            StringBuffer team1PlayersName = new StringBuffer();
                            // Final so the click listener can capture it; it holds the same names
                            // as the text, in squad order.
                            final ArrayList<String> team1PlayerList = new ArrayList<>();
                            JSONArray team1PlayersArray = team1Json.optJSONArray("squad");
                            if (team1PlayersArray != null && team1PlayersArray.length() > 0) {
                                for (int i = 0; i < team1PlayersArray.length(); i++) {
                                    // Each squad entry is compared with getTitle() of every player.
                                    // The first match adds its getSubtitle() and stops the inner loop.
                                    // An entry with no match is skipped silently, and a duplicate entry
                                    // adds the name twice. JSONArray.get returns an Integer for a
                                    // numeric JSON value, and an Integer never equals a String, so
                                    // only string entries can match a string id.
                                    for (int j = 0; j < players.size(); j++) {
                                        if (team1PlayersArray.get(i).equals(players.get(j).getTitle())) {
                                            team1PlayersName.append(", " + players.get(j).getSubtitle());
                                            team1PlayerList.add(players.get(j).getSubtitle());
                                            break;
                                        }
                                    }
                                }
                            }
                            // drop the leading ", "
                            squad1Text.setText(team1PlayersName.length() > 0 ? team1PlayersName.substring(2) : "");
                            // The listener captures team1Json and the list from this response; a
                            // later successful response installs a replacement.
                            squad1Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PlayerListActivity.class);
                                    // PlayerListActivity receives the team name under "playerName"
                                    // and the matched names under "playerList".
                                    intent.putExtra("playerName", team1Json.optString("name"));
                                    intent.putExtra("playerList", team1PlayerList);
                                    getActivity().startActivity(intent);
                                }
                            });

                            // Team 2 goes through the same lookup and click wiring as team 1,
                            // against the same players list.
                            JSONObject team2Json = object.optJSONObject("team2");
                            team2Text.setText(team2Json.optString("name"));
                            StringBuffer team2PlayersName = new StringBuffer();
                            final ArrayList<String> team2PlayerList = new ArrayList<>();
                            JSONArray team2PlayersArray = team2Json.optJSONArray("squad");
                            if (team2PlayersArray != null && team2PlayersArray.length() > 0) {
                                for (int i = 0; i < team2PlayersArray.length(); i++) {
                                    for (int j = 0; j < players.size(); j++) {
                                        if (team2PlayersArray.get(i).equals(players.get(j).getTitle())) {
                                            team2PlayersName.append(", " + players.get(j).getSubtitle());
                                            team2PlayerList.add(players.get(j).getSubtitle());
                                            break;
                                        }
                                    }
                                }
                            }
                            squad2Text.setText(team2PlayersName.length() > 0 ? team2PlayersName.substring(2) : "");
                            squad2Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PlayerListActivity.class);
                                    intent.putExtra("playerName", team2Json.optString("name"));
                                    intent.putExtra("playerList", team2PlayerList);
                                    getActivity().startActivity(intent);
                                }
                            });

                            JSONObject headerJson = object.optJSONObject("header");

                            matchText.setText(headerJson.optString("type"));
                            // The series comes from "data" itself, not from "header".
                            seriesText.setText(object.optString("srs"));
                            dateText.setText(headerJson.optString("startdt"));
                            timeText.setText(headerJson.optString("stTme"));
                            // For TW "X" and decisn "bat" this shows "X Opt to bat"; missing keys
                            // give empty strings from optString, leaving " Opt to ".
                            tossText.setText(headerJson.optString("TW") + " Opt to " + headerJson.optString("decisn"));
                            // Venue joins grnd and vcountry, e.g. "G, C", while stadiumText shows
                            // grnd alone.
                            venueText.setText(headerJson.optString("grnd") + ", " + headerJson.optString("vcountry"));
                            stadiumText.setText(headerJson.optString("grnd"));
                            cityText.setText(headerJson.optString("vcity"));

                            JSONObject officialJson = object.optJSONObject("official");
                            // Both umpire1 and umpire2 must be present here; their names are
                            // joined with ", ".
                            umpireText.setText(officialJson.optJSONObject("umpire1").optString("umpirename") + ", " +
                                    officialJson.optJSONObject("umpire2").optString("umpirename"));
                            // A match without a third umpire or a referee leaves that field empty.
                            JSONObject umpire3Json = officialJson.optJSONObject("umpire3");
                            umpire3Text.setText(umpire3Json == null ? "" : umpire3Json.optString("umpirename"));
                            JSONObject refereeJson = officialJson.optJSONObject("referee");
                            refereeText.setText(refereeJson == null ? "" : refereeJson.optString("refereename"));


                        } else {
                            // status missing or false: hide the details and show the no-data text.
                            scrollView.setVisibility(View.GONE);
                            noDataText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        scrollView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Parse or lookup failures end here; whatever visibility was set above stays
                    // as it is.
                    Log.e("AcmeApps", e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure only logs; scrollView and noDataText keep their
                // current visibility.
                Log.e("VolleyError", "" + error);
            }
        });
        int socketTimeout = 12500; // 12.5 seconds
        // Zero retries and a zero backoff multiplier mean a single attempt, given up after the
        // timeout.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 0.0F);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a connection only the no-network layout is returned, and neither the request nor
        // the ad load starts.
        if (AppUtils.isNetworkAvailable(getContext())) {
            rootView = inflater.inflate(R.layout.fragment_more_info, container, false);

            // The fragment must be created with arguments; a missing "MatchId" key yields null,
            // which the string concatenation in loadMatchInfo turns into the text "null".
            matchId = getArguments().getString("MatchId");

            // bindViews sets the fields that the response and ad callbacks write to, so it runs
            // before either load starts.
            bindViews();
            loadMatchInfo();
            loadAd();
            return rootView;
        } else {
            return inflater.inflate(R.layout.network_not_available, container, false);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the ad before the view exists or when the no-network layout was
        // used; with a bound banner, each time the page becomes visible a new ad is requested and
        // replaces the old one on arrival.
        if (isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.logEvent("More_Info", "More_Info");
            if (bannerLayout != null)
                loadAd();
        }
    }
}
