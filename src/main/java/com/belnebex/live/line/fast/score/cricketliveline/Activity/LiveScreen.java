package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.adapter2.MatchInfoPagerAdapter;
import com.belnebex.live.line.fast.score.cricketliveline.adapter2.MatchPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Match screen: the header holds both teams' scores from the score feed, the tabs come from an
 * adapter chosen by the "isFrom" extra, and the user's music volume is given back on pause and
 * resume.
 */
public class LiveScreen extends AppCompatActivity {
    ViewPager viewPager;
    String matchId;
    String titleText;
    String sourceFrom = "";
    TabLayout tabLayout;
    TextView team1NameView;
    TextView team1ScoreView;
    TextView team1OverView;
    TextView team2NameView;
    TextView team2ScoreView;
    TextView team2OverView;
    ImageView backButton;
    TextView titleView;
    AudioManager audioManager;
    int musicVolume;
    private ProgressDialog progressDialog;
    private String scoreUrl = "https://feedserver.example:8080/cfll/GetDetails?type=score";

    /**
     * The score is read from data.Innings."1" and "2" (capital I), plus team1/team2 "sName". Runs
     * 145, wickets 3 and overs 18.2 show as "145-3" and "(18.2)". Missing keys give "" from
     * optString, so a missing innings with its object present shows "-" and "()"; an innings whose
     * object is missing (a match not started, or still in its first innings) leaves its score empty.
     * The progress shows while the request is pending.
     */
    private void fetchScore() {
        Volley.newRequestQueue(getApplicationContext()).add(new JsonObjectRequest(Request.Method.GET, scoreUrl, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                hideProgress();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject dataObj = jsonObject.optJSONObject("data");
                String matchId = dataObj.optString("matchId");
                JSONObject headerObj = dataObj.optJSONObject("header");
                JSONObject inningsObj = dataObj.optJSONObject("Innings");
                JSONObject innings1 = inningsObj == null ? null : inningsObj.optJSONObject("1");
                if (innings1 != null) {
                    String team1Score = innings1.optString("runs") + "-" + innings1.optString("wickets");
                    team1ScoreView.setText(team1Score);
                    String team1Overs = "(" + innings1.optString("overs") + ")";
                    team1OverView.setText(team1Overs);
                }
                JSONObject innings2 = inningsObj == null ? null : inningsObj.optJSONObject("2");
                if (innings2 != null) {
                    String team2Score = innings2.optString("runs") + "-" + innings2.optString("wickets");
                    team2ScoreView.setText(team2Score);
                    String team2Overs = "(" + innings2.optString("overs") + ")";
                    team2OverView.setText(team2Overs);
                }
                String team1Name = dataObj.optJSONObject("team1").optString("sName");
                team1NameView.setText(team1Name);
                String team2Name = dataObj.optJSONObject("team2").optString("sName");
                team2NameView.setText(team2Name);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VolleyError", error + "");
                hideProgress();
            }

        }));
        showProgress();

    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        team1NameView = (TextView) findViewById(R.id.tv_teamName1);
        team2NameView = (TextView) findViewById(R.id.tv_teamName2);
        team1ScoreView = (TextView) findViewById(R.id.tv_team1_score);
        team2ScoreView = (TextView) findViewById(R.id.tv_team2_score);
        team1OverView = (TextView) findViewById(R.id.tv_team1_over);
        team2OverView = (TextView) findViewById(R.id.tv_team2_over);
        backButton = (ImageView) findViewById(R.id.ivback);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    /**
     * The null check covers a dialog that was never created.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgress() {
        try {
            progressDialog = new ProgressDialog(LiveScreen.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user's music level, taken before the live line raises it, is given back whenever
        // this screen leaves the front.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Connectivity is checked only here. Without a network only the fallback layout is set, so
        // no views are bound and no fetch starts.
        if (AppUtils.isNetworkAvailable(this)) {
            setContentView(R.layout.activity_live_screen);
            Intent intent = getIntent();
            matchId = intent.getStringExtra("match_id");
            titleText = intent.getStringExtra("title");
            initViews();
            try {
                sourceFrom = getIntent().getStringExtra("isFrom");
                // A missing extra gives null without throwing.
                if (sourceFrom == null)
                    sourceFrom = "";
            } catch (Exception e) {
                sourceFrom = "";
                e.printStackTrace();
            }

            // "Result" selects MatchInfoPagerAdapter, which keeps 2 pages on each side alive. Any
            // other source selects MatchPagerAdapter with 3.
            if (sourceFrom.equals("Result")) {
                MatchInfoPagerAdapter adapter = new MatchInfoPagerAdapter(getApplicationContext(), getSupportFragmentManager(), matchId, sourceFrom);
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(2);
                tabLayout.setupWithViewPager(viewPager);
            } else {
                MatchPagerAdapter adapter = new MatchPagerAdapter(getApplicationContext(), getSupportFragmentManager(), matchId, sourceFrom);
                viewPager.setAdapter(adapter);
                viewPager.setOffscreenPageLimit(3);
                tabLayout.setupWithViewPager(viewPager);
            }

            titleView.setText(titleText);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            fetchScore();
        } else {
            setContentView(R.layout.network_not_available);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back from another screen or app: the level the user has set meanwhile is theirs.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flags 0 mean no volume UI is shown.
        try {
            // Give the music stream back at the user's level while this screen is in the
            // background, so other apps play as the user set them
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setAppContext(this);
        try {
            // On resume the music stream goes back to the user's level without showing UI; the
            // live line raises it again while its sound is on.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
