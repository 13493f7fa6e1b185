/*
 * Shows a live cricket match screen. It fills a set of text and image views from a JSON score
 * message, colours the last six balls, works out run rates, strike rates, economy and session
 * gaps, and reads new commentary aloud. onCreate registers the fragment with
 * MessageStanzaListener, and onScoreReceived then takes pushed messages, keeps those whose
 * match_id equals matchId and hands them to updateScore on the UI thread. onCreateView first
 * replays a score saved under the "LiveScore" preference when it belongs to the same match. The
 * fragment also loads a native banner ad and drives the music stream volume through the speaker
 * icon and onResume/onPause.
 */
package com.belnebex.live.line.fast.score.cricketliveline.matchfragments;

import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.callback.ScoreListener;
import com.belnebex.live.line.fast.score.cricketliveline.xmpp.MessageStanzaListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScoreListener so that MessageStanzaListener can push score messages to it through
 * onScoreReceived.
 */
public class LiveScoreFragment extends Fragment implements ScoreListener {

    TextView team1Score,team2Score;
    TextView  team1Overs,team2Overs;
    TextView team1Name,team2Name;
    /**
     * matchComment holds the commentary text that updateScore also reads aloud; runRate and
     * requiredRate get "CRR: " and "RR: " prefixes there.
     */
    TextView matchComment,runRate,requiredRate,liveLabel;
    TextView batsman1,batsman2,batsman1Runs,batsman2Runs,batsman1Balls,batsman2Balls,batsman1Fours,batsman2Fours,
            batsman1Sixes,batsman2Sixes,batsman1StrikeRate,batsman2StrikeRate;
    TextView bowlerRuns,bowlerOvers,bowlerMaidens,bowlerWickets,bowlerEconomy,bowler;
    /**
     * The six last-ball circles, filled in order from index 0 to 5 of the last6ball array.
     */
    TextView ball1,ball2,ball3,ball4,ball5,ball6;
    TextView favourite;
    TextView session1,session2,sessionOver,runsText,ballText,matchOdds1,matchOdds2,winMessage;
    LinearLayout googleBannerContainer,fbBannerContainer,bannerContainer;
    ImageView team1Image,team2Image,batsman1Image,batsman2Image,volumeIcon;
    /**
     * Flipped by the volume icon. It gates both speech in updateScore and the volume raise in
     * onResume.
     */
    boolean soundEnabled = true;
    /**
     * Show the session gap that updateScore works out from the session object against the batting
     * side's score.
     */
    TextView runsNeeded,ballsNeeded;
    View rootView;
    AudioManager audioManager;
    /**
     * matchId comes from the "MatchId" argument and filters both stored and pushed scores.
     * lastSpokenComment holds the last text handed to speech so that a repeated comment is not
     * spoken again.
     */
    String matchId,lastSpokenComment="";
    TextToSpeech textToSpeech;
    /**
     * A match of any letter or of one of these symbols makes sanitize return "0". Digits pass, but
     * '.' and '-' are in the class too, so "12.5" and "-3" both become "0".
     */
    Pattern invalidCharPattern = Pattern.compile("[a-zA-Z$&+,:;=\\\\?@#|/'<>.^*()%!-]");
    /**
     * Overs converted to balls by updateScore; both are reset to 0 before each conversion, so a
     * failed parse leaves 0 rather than the previous value.
     */
    int sessionBalls,matchBalls=0;
    ArrayList<String> stringListA = new ArrayList<>();
    ArrayList<String> stringListB = new ArrayList<>();


    /**
     * Sets the ball text and picks a circle by value: "0" grey, "4" or "6" blue, "w" or "W" orange
     * (shown as "W"), "1" to "3" light orange, and anything else, such as "5", green. The text
     * colour is white in every case.
     */
    private void showBall(String value,TextView view){
        view.setText(value);
        view.setTextColor(getResources().getColor(android.R.color.white));
        if(value.equals("0")){
            view.setBackground(getResources().getDrawable(R.drawable.circle_grey));
        }else if(value.equals("4") || value.equals("6")){
            view.setBackground(getResources().getDrawable(R.drawable.circle_blue));
        }else if(value.equals("w") || value.equals("W")){
            view.setText("W");
            view.setBackground(getResources().getDrawable(R.drawable.circle_orange));
        }else if(value.equals("1") || value.equals("2") || value.equals("3")){
            view.setBackground(getResources().getDrawable(R.drawable.circle_light_orange));
        }else{
            view.setBackground(getResources().getDrawable(R.drawable.circle_green));
        }
    }

    /**
     * Fills the score views from the first entry of the "data" array in json. Only the exact value
     * "Live" shows the live label; onCreateView passes "Stored", which hides it. Most derived
     * figures sit in their own try block, so one bad number leaves that view as it was while the
     * rest still update, and a JSONException from parsing skips the rest of the update.
     */
    private void updateScore(final String json,String value){
        try {
            if(value.equals("Live")){
                liveLabel.setVisibility(View.VISIBLE);
            }else{
                liveLabel.setVisibility(View.GONE);
            }
            JSONObject matchesObject = new JSONObject(json);
            JSONObject scoreObject = matchesObject.optJSONArray("data").optJSONObject(0);
            // A non-empty message becomes the commentary unless it contains ios, android, update,
            // tip or rate, in which case a fixed rating prompt replaces it. The check is
            // case-sensitive, so "Rate" passes through.
            if (scoreObject.has("message") && !scoreObject.optString("message").equals("")) {
                if (!scoreObject.optString("message").contains("ios") && !scoreObject.optString("message").contains("android")
                        && !scoreObject.optString("message").contains("update")
                        && !scoreObject.optString("message").contains("tip") && !scoreObject.optString("message").contains("rate")) {
                    matchComment.setText(scoreObject.optString("message").trim());
                } else {
                    matchComment.setText("Please rate our app");
                }
            } else {
                matchComment.setText("we don't have live feed at the moment. please stay tuned");
            }
            // The first slot always shows batting_team and the second other_team, with logos
            // looked up from the team names.
            team1Image.setImageResource(AppUtils.getTeamLogoResId(scoreObject.optString("batting_team")));
            team2Image.setImageResource(AppUtils.getTeamLogoResId(scoreObject.optString("other_team")));
            // sanitize turns missing or non-numeric runs and wickets into 0, so an empty score
            // shows as "0 / 0".
            team1Score.setText(sanitize(scoreObject.optString("run"))+" / "+sanitize(scoreObject.optString("wicket")));
            team2Score.setText(sanitize(scoreObject.optString("other_team_score"))+" / "+sanitize(scoreObject.optString("other_team_wicket")));
            // Overs are shown raw, not sanitized, because sanitize would turn a value like "12.3"
            // into "0".
            team1Overs.setText(scoreObject.optString("over"));
            team2Overs.setText(scoreObject.optString("other_team_over"));
            team1Name.setText(scoreObject.optString("batting_team"));
            team2Name.setText(scoreObject.optString("other_team"));
            // Session and market figures come from the nested "session" object, not from the
            // top-level entry.
            JSONObject sessionObject = scoreObject.optJSONObject("session");
            session1.setText(sanitize(sessionObject.optString("session_1")));
            session2.setText(sanitize(sessionObject.optString("session_2")));
            sessionOver.setText(sessionObject.optString("over"));
            matchOdds1.setText(sanitize(sessionObject.optString("market_rate_1")));
            matchOdds2.setText(sanitize(sessionObject.optString("market_rate_2")));
            favourite.setText(sessionObject.optString("favorite"));
            //runs needed
            try{
                // session_2 is treated as a session target: runs needed is session_2 minus the
                // batting side's runs, e.g. session_2 "85" and run "72" give 13. A session_2 of 0
                // or one that is not numeric shows "0".
                if(Integer.parseInt(sanitize(sessionObject.optString("session_2")))>0) {
                    int runsNeededInt = (Integer.parseInt(sanitize(sessionObject.optString("session_2"))) - Integer.parseInt(sanitize(scoreObject.optString("run"))));
                    runsNeeded.setText(String.valueOf(runsNeededInt));
                }else{
                    runsNeeded.setText("0");
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            //balls needed
            try{
                // Converts the session over "O.B" to balls as O*6+B, e.g. "15.4" gives 15*6+4 = 94
                // and a whole "20" gives 120. Each part is sanitized on its own because sanitize
                // would turn the whole "15.4" into 0.
                sessionBalls=0;
                if(sessionObject.optString("over").contains(".")){
                    String str[] = sessionObject.optString("over").split("\\.");
                    sessionBalls =(Integer.parseInt(sanitize(str[0]))*6);
                    sessionBalls = sessionBalls+Integer.parseInt(sanitize(str[1]));
                }else{
                    sessionBalls = Integer.parseInt(sanitize(sessionObject.optString("over")))*6;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try{
                // The same over-to-balls conversion for the batting side; matchBalls is used again
                // below for the current and required rates.
                matchBalls=0;
                if(scoreObject.optString("over").contains(".")){
                    String str[] = scoreObject.optString("over").split("\\.");
                    matchBalls =(Integer.parseInt(sanitize(str[0]))*6);
                    matchBalls = matchBalls+Integer.parseInt(sanitize(str[1]));
                }else{
                    matchBalls = Integer.parseInt(sanitize(scoreObject.optString("over")))*6;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            try{
                // The session over is sanitized whole here, so balls needed is shown only when it
                // is a plain positive integer. For example, session over "20" (120 balls) against
                // match over "15.4" (94 balls) gives 26. Any other value shows "0".
                if(Integer.parseInt(sanitize(sessionObject.optString("over"))) > 0) {
                    int ballsToGo = sessionBalls - matchBalls;
                    ballsNeeded.setText(sanitize(String.valueOf(ballsToGo)));
                }else{
                    ballsNeeded.setText("0");
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            JSONArray last6BallArray = scoreObject.optJSONArray("last6ball");
            // A missing index gives "0", so an array shorter than six fills the remaining slots
            // as dot balls.
            showBall(last6BallArray.optString(0, "0"),ball1);
            showBall(last6BallArray.optString(1, "0"),ball2);
            showBall(last6BallArray.optString(2, "0"),ball3);
            showBall(last6BallArray.optString(3, "0"),ball4);
            showBall(last6BallArray.optString(4, "0"),ball5);
            showBall(last6BallArray.optString(5, "0"),ball6);
            // The top row is set bold. The branch below puts batsman_1 there when it equals
            // batsman_active and otherwise swaps the two, so batsman_2 fills the top row.
            batsman1.setTypeface(batsman1.getTypeface(), Typeface.BOLD);
            if (scoreObject.optString("batsman_1").equals(scoreObject.optString("batsman_active"))) {
                batsman1.setText(scoreObject.optString("batsman_1"));
                batsman1Runs.setText(scoreObject.optString("batsman_1_run"));
                batsman1Balls.setText(scoreObject.optString("batsman_1_ball"));
                batsman1Fours.setText(scoreObject.optString("batsman_1_four"));
                batsman1Sixes.setText(scoreObject.optString("batsman_1_six"));
                // Strike rate is runs / balls * 100 with at most two decimals, e.g. 45 off 30
                // gives "150" and 23 off 17 gives "135.29". Zero runs shows "0.0" without
                // dividing.
                Double runs_1 = Double.parseDouble(sanitize(scoreObject.optString("batsman_1_run")));
                Double balls_1 = Double.parseDouble(sanitize(scoreObject.optString("batsman_1_ball")));
                try {
                    if(Integer.parseInt(sanitize(scoreObject.optString("batsman_1_run"))) > 0) {
                        DecimalFormat df = new DecimalFormat("##.##");
                        String strikeRate = df.format((runs_1 / balls_1) * 100);
                        batsman1StrikeRate.setText(strikeRate);
                    }else{
                        batsman1StrikeRate.setText("0.0");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                // The second row repeats the same steps for batsman_2.
                batsman2.setText(scoreObject.optString("batsman_2"));
                batsman2Runs.setText(scoreObject.optString("batsman_2_run"));
                batsman2Balls.setText(scoreObject.optString("batsman_2_ball"));
                batsman2Fours.setText(scoreObject.optString("batsman_2_four"));
                batsman2Sixes.setText(scoreObject.optString("batsman_2_six"));
                Double runs_2 = Double.parseDouble(sanitize(scoreObject.optString("batsman_2_run")));
                Double balls_2 = Double.parseDouble(sanitize(scoreObject.optString("batsman_2_ball")));
                try {
                    if(Integer.parseInt(sanitize(scoreObject.optString("batsman_2_run"))) > 0) {
                        DecimalFormat df2 = new DecimalFormat("##.##");
                        String strikeRate2 = df2.format((runs_2 / balls_2) * 100);
                        batsman2StrikeRate.setText(strikeRate2);
                    }else{
                        batsman2StrikeRate.setText("0.0");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            } else {
                // Swapped branch: the same fields as above, but batsman_2 fills the top row and
                // batsman_1 the second.
                batsman1.setText(scoreObject.optString("batsman_2"));
                batsman1Runs.setText(scoreObject.optString("batsman_2_run"));
                batsman1Balls.setText(scoreObject.optString("batsman_2_ball"));
                batsman1Fours.setText(scoreObject.optString("batsman_2_four"));
                batsman1Sixes.setText(scoreObject.optString("batsman_2_six"));
                Double runs_1 = Double.parseDouble(sanitize(scoreObject.optString("batsman_2_run")));
                Double balls_1 = Double.parseDouble(sanitize(scoreObject.optString("batsman_2_ball")));
                try {
                    if(Integer.parseInt(sanitize(scoreObject.optString("batsman_2_run"))) > 0) {
                        DecimalFormat df = new DecimalFormat("##.##");
                        String strikeRate = df.format((runs_1 / balls_1) * 100);
                        batsman1StrikeRate.setText(strikeRate);
                    }else{
                        batsman1StrikeRate.setText("0.0");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                batsman2.setText(scoreObject.optString("batsman_1"));
                batsman2Runs.setText(scoreObject.optString("batsman_1_run"));
                batsman2Balls.setText(scoreObject.optString("batsman_1_ball"));
                batsman2Fours.setText(scoreObject.optString("batsman_1_four"));
                batsman2Sixes.setText(scoreObject.optString("batsman_1_six"));
                Double runs_2 = Double.parseDouble(sanitize(scoreObject.optString("batsman_1_run")));
                Double balls_2 = Double.parseDouble(sanitize(scoreObject.optString("batsman_1_ball")));
                try {
                    if(Integer.parseInt(sanitize(scoreObject.optString("batsman_1_run"))) > 0) {
                        DecimalFormat df2 = new DecimalFormat("##.##");
                        String strikeRate2 = df2.format((runs_2 / balls_2) * 100);
                        batsman2StrikeRate.setText(strikeRate2);
                    }else{
                        batsman2StrikeRate.setText("0.0");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            // Bowler figures are shown raw; only the economy below is worked out.
            bowler.setText(scoreObject.optString("bowler"));
            bowlerOvers.setText(scoreObject.optString("bowlerover"));
            bowlerRuns.setText(scoreObject.optString("bowlerrun"));
            bowlerMaidens.setText(scoreObject.optString("bowlermaiden"));
            bowlerWickets.setText(scoreObject.optString("bowlerwicket"));
            // Economy is runs conceded / balls bowled * 6, with the over string converted to balls
            // as above. For example, 28 runs in "4.2" overs is 28/26*6, shown as "6.46". Zero runs
            // shows "0.0".
            try {
                Double runsConceded = Double.parseDouble(sanitize(scoreObject.optString("bowlerrun")));
                int bowlerBalls=0;
                if(scoreObject.optString("bowlerover").contains(".")){
                    String str[] = scoreObject.optString("bowlerover").split("\\.");
                    bowlerBalls =(Integer.parseInt(sanitize(str[0]))*6);
                    bowlerBalls = bowlerBalls+Integer.parseInt(sanitize(str[1]));
                }else{
                    bowlerBalls = Integer.parseInt(sanitize(scoreObject.optString("bowlerover")))*6;
                }
                if(Integer.parseInt(sanitize(scoreObject.optString("bowlerrun"))) > 0) {
                    Double runsPerBall = runsConceded / bowlerBalls;
                    DecimalFormat df3 = new DecimalFormat("##.##");
                    String economy = df3.format(runsPerBall * 6);
                    bowlerEconomy.setText(economy);
                }else{
                    bowlerEconomy.setText("0.0");
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // The comment is spoken only when it differs from the last one spoken, so repeated
            // updates with the same text stay silent. Live updates are spoken only while the
            // screen is in front; the stored score is spoken as it opens. QUEUE_FLUSH cuts off any
            // speech still playing.
            if(soundEnabled && (isResumed() || !value.equals("Live"))) {
                if (!lastSpokenComment.equals(matchComment.getText().toString().trim())) {
                    textToSpeech.speak(matchComment.getText().toString().trim(), TextToSpeech.QUEUE_FLUSH, null);
                    lastSpokenComment = matchComment.getText().toString().trim();
                }
            }
            try {
                // Current run rate is runs / matchBalls * 6, e.g. 72 runs in 94 balls gives "4.6".
                // With 0 runs and 0 balls the float division gives NaN, which fails the >= 0 test
                // and shows "CRR: 0.0".
                float runsPerBall = Float.parseFloat(sanitize(scoreObject.optString("run"))) / matchBalls;
                double crrValue = runsPerBall * 6;
                if(crrValue>=0) {
                    DecimalFormat df = new DecimalFormat("##.##");
                    String runRateInString = "" + (df.format(crrValue));
                    runRate.setText("CRR: " + runRateInString);
                }else{
                    runRate.setText("CRR: 0.0");
                }
                int targetRun;
                // An empty target counts as 0. That makes the runs-to-go test fail, so the
                // required rate and the win message are hidden until an update carries a target.
                if(scoreObject.optString("target").equals("")){
                    targetRun=0;
                }else{
                    targetRun=Integer.parseInt(sanitize(scoreObject.optString("target")));
                }
                // The chase views are shown only while target minus runs is positive. Required
                // rate is runs to go / (max_ball - matchBalls) * 6, e.g. target 160, run 72,
                // max_ball 120 and matchBalls 94 give 88 runs of 26 balls and "RR: 20.31".
                if((targetRun-Integer.parseInt(sanitize(scoreObject.optString("run")))) > 0) {
                    String requiredRateText="";
                    try {
                        // getString, unlike optString, throws when max_ball is absent, and that
                        // lands in the catch below, which hides both chase views.
                        int maxBalls = Integer.parseInt(sanitize(scoreObject.getString("max_ball")));
                        int runsTogoInt = targetRun-Integer.parseInt(sanitize(scoreObject.optString("run")));
                        int ballsToGoInt = maxBalls - matchBalls;
                        DecimalFormat df1 = new DecimalFormat("##.##");
                        requiredRateText = df1.format(((float) runsTogoInt / ballsToGoInt) * 6);
                        requiredRate.setText("RR: " + requiredRateText);
                        winMessage.setText(scoreObject.optString("batting_team") + " needs " + runsTogoInt + " runs of " + ballsToGoInt + " balls to win");
                        requiredRate.setVisibility(View.VISIBLE);
                        winMessage.setVisibility(View.VISIBLE);
                    }catch (Exception ex){
                        requiredRate.setVisibility(View.GONE);
                        winMessage.setVisibility(View.GONE);
                    }
                }else{
                    requiredRate.setVisibility(View.GONE);
                    winMessage.setVisibility(View.GONE);
                }
            }catch (Exception exx){
                exx.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the
     * match id arrives through the arguments instead.
     */
    public LiveScoreFragment() {
    }

    /**
     * Picks one id at random from fbBannerAdIds and asks AdLoader for an ad with it. On success
     * the ad view replaces whatever bannerContainer holds, and on error the container is emptied.
     */
    private void loadFbNativeAd(){
        if(AppConfig.fbBannerAdIds!=null && AppConfig.fbBannerAdIds.size() > 0) {
            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so with three ids each of indexes 0, 1 and 2 can
            // be drawn.
            int index = random.nextInt(AppConfig.fbBannerAdIds.size());
            String placementId = AppConfig.fbBannerAdIds.get(index);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", placementId);
            AdLoader.getInstance().loadAd(getActivity(), 1, 1, placementId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View nativeAdView) {
                    // Clearing first means a reload from setUserVisibleHint swaps the ad instead
                    // of stacking a second one.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(nativeAdView);
                }

                @Override
                public void onError(String error) {
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                    }
                }
            }, "");
        }
    }

    /**
     * Same flow as loadFbNativeAd, but it draws from googleBannerAdIds and passes different
     * numeric arguments to AdLoader.
     */
    private void loadGoogleNativeAd(){
        if(AppConfig.googleBannerAdIds!=null && AppConfig.googleBannerAdIds.size() > 0) {
            Random random = new Random();
            int index = random.nextInt(AppConfig.googleBannerAdIds.size());
            String placementId = AppConfig.googleBannerAdIds.get(index);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", placementId);
            AdLoader.getInstance().loadAd(getActivity(), 2, 5, placementId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View nativeAdView) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(nativeAdView);
                }

                @Override
                public void onError(String error) {
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                    }
                }
            }, "");
        }
    }

    /**
     * Looks up each view in rootView by id and keeps it in a field. It must run after rootView is
     * inflated and before updateScore, which uses these fields directly.
     */
    private void bindViews(){
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.llBanner);
        team1Image = (ImageView) rootView.findViewById(R.id.iv_team1);
        team2Image = (ImageView) rootView.findViewById(R.id.iv_team2);
        batsman1Image = (ImageView) rootView.findViewById(R.id.iv_bat1);
        batsman2Image = (ImageView) rootView.findViewById(R.id.iv_bat2);
        volumeIcon = (ImageView) rootView.findViewById(R.id.iv_volume);
        //score
        team1Score = (TextView) rootView.findViewById(R.id.tv_score1);
        team1Overs = (TextView) rootView.findViewById(R.id.tv_over1);
        team1Name = (TextView) rootView.findViewById(R.id.tv_team_name1);
        team2Score = (TextView) rootView.findViewById(R.id.tv_score2);
        team2Overs = (TextView) rootView.findViewById(R.id.tv_over2);
        team2Name = (TextView) rootView.findViewById(R.id.tv_team_name2);
        runRate = (TextView) rootView.findViewById(R.id.tv_crr);
        winMessage = (TextView) rootView.findViewById(R.id.tv_win);
        requiredRate = (TextView) rootView.findViewById(R.id.tv_rr);
        liveLabel = (TextView) rootView.findViewById(R.id.tvLive);
        //session
        session1 = (TextView) rootView.findViewById(R.id.tv_session1);
        session2 = (TextView) rootView.findViewById(R.id.tv_session2);
        sessionOver = (TextView) rootView.findViewById(R.id.tvOver_);
        runsText = (TextView) rootView.findViewById(R.id.tv_run);
        ballText = (TextView) rootView.findViewById(R.id.tv_ball);
        matchOdds1 = (TextView) rootView.findViewById(R.id.tv_match_odds1);
        matchOdds2 = (TextView) rootView.findViewById(R.id.tv_match_odds2);
        favourite = (TextView) rootView.findViewById(R.id.tv_favourite);
        //last 6 ball
        ball1 = (TextView) rootView.findViewById(R.id.tv_ball1);
        ball2 = (TextView) rootView.findViewById(R.id.tv_ball2);
        ball3 = (TextView) rootView.findViewById(R.id.tv_ball3);
        ball4 = (TextView) rootView.findViewById(R.id.tv_ball4);
        ball5 = (TextView) rootView.findViewById(R.id.tv_ball5);
        ball6 = (TextView) rootView.findViewById(R.id.tv_ball6);
        //batting score card
        batsman1 = (TextView) rootView.findViewById(R.id.tv_batsman1);
        batsman1Runs = (TextView) rootView.findViewById(R.id.tv_run1);
        batsman1Balls = (TextView) rootView.findViewById(R.id.tv_ball_1);
        batsman1Fours = (TextView) rootView.findViewById(R.id.tv_4s1);
        batsman1Sixes = (TextView) rootView.findViewById(R.id.tv_6s1);
        batsman1StrikeRate = (TextView) rootView.findViewById(R.id.tv_sr1);
        batsman2 = (TextView) rootView.findViewById(R.id.tv_batsman2);
        batsman2Runs = (TextView) rootView.findViewById(R.id.tv_run2);
        batsman2Balls = (TextView) rootView.findViewById(R.id.tv_ball_2);
        batsman2Fours = (TextView) rootView.findViewById(R.id.tv_4s2);
        batsman2Sixes = (TextView) rootView.findViewById(R.id.tv_6s2);
        batsman2StrikeRate = (TextView) rootView.findViewById(R.id.tv_sr2);
        //bowling score card
        bowler = (TextView) rootView.findViewById(R.id.tv_bowler);
        bowlerOvers = (TextView) rootView.findViewById(R.id.tv_over);
        bowlerMaidens = (TextView) rootView.findViewById(R.id.tv_maidens);
        bowlerRuns = (TextView) rootView.findViewById(R.id.tv_bowler_run);
        bowlerWickets = (TextView) rootView.findViewById(R.id.tv_bowler_wicket);
        bowlerEconomy = (TextView) rootView.findViewById(R.id.tv_eco);
        //comment box
        matchComment = (TextView) rootView.findViewById(R.id.tv_match_comment);
        // These two containers are looked up, but ads are placed only in bannerContainer.
        googleBannerContainer = (LinearLayout) rootView.findViewById(R.id.googleBannerAdView);
        fbBannerContainer = (LinearLayout) rootView.findViewById(R.id.fbBannerAdView);
        runsNeeded = (TextView) rootView.findViewById(R.id.tvRun);
        ballsNeeded = (TextView) rootView.findViewById(R.id.tvBall);
    }

    // Returns "0" for missing values and for values with spaces, letters or symbols.
    private String sanitize(String value){
        if(value==null || value.equals("") || value.contains(" ")){
            value="0";
        }
        // For example, "120" comes back unchanged, while "12.5", "-3" and "N/A" all come back as
        // "0".
        Matcher hasSpecial = invalidCharPattern.matcher(value);
        if(hasSpecial.find()){
            value="0";
        }
        return value;
    }


    /**
     * A firstAdPlatform of "google" or "fb" picks that network when its list has entries. Otherwise the
     * fbBannerAdIds list is tried first and then the googleBannerAdIds list.
     */
    private void loadNativeAd(){
        // firstAdPlatform is used as the receiver of equals, so it has to be set before any ad
        // load.
        if(AppConfig.firstAdPlatform.equals("google") && AppConfig.googleBannerAdIds!=null && AppConfig.googleBannerAdIds.size()>0){
            loadGoogleNativeAd();
        }else if(AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbBannerAdIds!=null && AppConfig.fbBannerAdIds.size()>0){
            loadFbNativeAd();
        }else if(AppConfig.fbBannerAdIds!=null && AppConfig.fbBannerAdIds.size()>0){
            loadFbNativeAd();
        }else if(AppConfig.googleBannerAdIds!=null && AppConfig.googleBannerAdIds.size()>0){
            loadGoogleNativeAd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if(AppUtils.isNetworkAvailable(getContext())) {
            rootView = inflater.inflate(R.layout.liveline_fragment, container, false);
            bindViews();
            loadNativeAd();
            // The arguments must carry a "MatchId" string; both the stored score and each pushed
            // score are matched against it.
            matchId = getArguments().getString("MatchId");
            // The engine is set to US English only once it reports a status other than ERROR.
            textToSpeech = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status != TextToSpeech.ERROR) {
                        textToSpeech.setLanguage(Locale.US);
                    }
                }
            });
            Log.e("AA_MatchId", matchId);
            try {
                // Replays the last score saved under the "LiveScore" preference, but only when its
                // match_id equals matchId. A missing or malformed value is caught and ignored, and
                // the screen keeps its layout defaults.
                String storedScoreJson = AppUtils.getStringPref(getActivity(), "LiveScore");
                JSONObject matchesObject = new JSONObject(storedScoreJson);
                JSONObject scoreObject = matchesObject.optJSONArray("data").optJSONObject(0);
                if (scoreObject.optString("match_id").equals(matchId)) {
                    updateScore(storedScoreJson, "Stored");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opening the screen sets the music stream to its maximum. The icon then switches
            // between mute and maximum, changes its own image and flips soundEnabled to match.
            audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
            volumeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soundEnabled) {
                        soundEnabled = false;
                        volumeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sound_off));
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    } else {
                        soundEnabled = true;
                        volumeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.sound));
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    }
                }
            });
            view = rootView;
        }else{
            view = inflater.inflate(R.layout.network_not_available, container, false);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any view exists, lets MessageStanzaListener reach this fragment
        // through onScoreReceived; onDestroy removes the live fragment entry again.
        MessageStanzaListener.setScoreListener(this);
        MessageStanzaListener.setLiveFragment(this);
    }

    @Override
    public void onScoreReceived(String scoreData, LiveScoreFragment liveScoreFragement) {
        AppUtils.trackEvent("ScoreRecevied","Score received "+scoreData);
        try{
            // Kept in a final local so the Runnable below can capture it.
            final String json = scoreData;
            JSONObject matchesObject = new JSONObject(scoreData);
            // A message without "data" throws here, and one with no entry in it is dropped below.
            JSONObject scoreObject = matchesObject.getJSONArray("data").optJSONObject(0);
            if(scoreObject != null && scoreObject.optString("match_id").equals(matchId)){
                // The update is posted to the UI thread because views can only be changed there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateScore(json,"Live");
                    }
                });
            }
        }catch (JSONException ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            AnalyticsApplication.firebaseAnalytics.logEvent("Live_Line_Score", "Live_Line_Score");
            // bannerContainer is null before onCreateView and on the offline path, and this hint
            // can arrive before the view exists.
            if(bannerContainer!=null){
                loadNativeAd();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // audioManager is only set on the online path, hence this null check. This method raises
        // the music stream to its maximum while sound is on, and onPause() mutes it.
        if (audioManager != null && soundEnabled) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Mutes the stream whenever the screen leaves the front, whatever soundEnabled holds.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Updates that arrive after the screen is gone no longer reach this fragment.
        MessageStanzaListener.removeLiveFragment(this);
        // textToSpeech is created only on the online path; shutdown releases the speech engine
        // when the fragment is destroyed.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
    }
}
