/*
 * Drives the live-line screen with score JSON shaped by score(), either pushed as an XMPP message
 * from a second client or saved beforehand under the "LiveScore" preference. It checks the
 * rendered texts by reading the VIEWS ids in order and comparing them with SHOWN plus the match
 * comment. Each test instance sets a fresh random ANDROID_ID, which the app uses as its XMPP user,
 * so feed accounts and messages never cross tests. open() keeps the activity controller in a field
 * so the first test can tear the screen down and push once more.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.LiveScreen;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.LiveScoreFragment;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Live scores pushed over XMPP onto the live-line screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveScorePushTest {
    final Application app = RuntimeEnvironment.getApplication();
    final String id = XmppLoginTest.device(app);

    /**
     * Builds one chase update: 150/3 after 15.2 overs, that is 92 balls, against a target of 181
     * in 120 balls. The screen must therefore show 31 runs needed off 28 balls, CRR 150 / (92/6) =
     * 9.78 and RR 31 / 28 × 6 = 6.64. The match id and comment are spliced in unescaped, so they
     * must hold no quotes or backslashes.
     */
    static String score(String match, String comment) {
        return "{\"data\":[{\"match_id\":\"" + match + "\",\"message\":\"" + comment + "\",\"batting_team\":\"India\","
                + "\"other_team\":\"Australia\",\"run\":\"150\",\"wicket\":\"3\",\"over\":\"15.2\",\"other_team_score\":\"180\","
                + "\"other_team_wicket\":\"7\",\"other_team_over\":\"20\",\"target\":\"181\",\"max_ball\":\"120\","
                + "\"session\":{\"session_1\":\"170\",\"session_2\":\"180\",\"over\":\"20\",\"market_rate_1\":\"45\","
                + "\"market_rate_2\":\"47\",\"favorite\":\"India\"},\"last6ball\":[\"0\",\"4\",\"w\",\"1\",\"6\",\"2\"],"
                + "\"batsman_1\":\"Kohli\",\"batsman_1_run\":\"45\",\"batsman_1_ball\":\"30\",\"batsman_1_four\":\"4\","
                + "\"batsman_1_six\":\"1\",\"batsman_2\":\"Rohit\",\"batsman_2_run\":\"50\",\"batsman_2_ball\":\"40\","
                + "\"batsman_2_four\":\"5\",\"batsman_2_six\":\"2\",\"batsman_active\":\"Rohit\",\"bowler\":\"Starc\","
                + "\"bowlerover\":\"4.2\",\"bowlerrun\":\"30\",\"bowlermaiden\":\"0\",\"bowlerwicket\":\"2\"}]}";
    }

    /**
     * Order matters: shown() reads these views in this order, and SHOWN lists the expected text
     * for each except tv_match_comment, which the caller appends.
     */
    static final int[] VIEWS = {R.id.tv_team_name1, R.id.tv_score1, R.id.tv_over1, R.id.tv_team_name2, R.id.tv_score2,
            R.id.tv_session1, R.id.tv_session2, R.id.tvOver_, R.id.tv_match_odds1, R.id.tv_match_odds2, R.id.tv_favourite,
            R.id.tv_ball1, R.id.tv_ball2, R.id.tv_ball3, R.id.tv_ball4, R.id.tv_ball5, R.id.tv_ball6,
            R.id.tv_batsman1, R.id.tv_run1, R.id.tv_sr1, R.id.tv_batsman2, R.id.tv_sr2, R.id.tv_bowler, R.id.tv_eco,
            R.id.tv_crr, R.id.tv_rr, R.id.tv_win, R.id.tvRun, R.id.tvBall, R.id.tv_match_comment};
    /**
     * Derived entries: the active batsman Rohit comes first with strike rate 50 / 40 × 100 = 125,
     * and Kohli follows at 45 / 30 × 100 = 150. Starc's 4.2 overs are 26 balls, so his economy is
     * 30 / 26 × 6 = 6.92. The "w" ball is shown upper-cased.
     */
    static final String SHOWN = "[India, 150 / 3, 15.2, Australia, 180 / 7, 170, 180, 20, 45, 47, India, 0, 4, W, 1, 6, 2, "
            + "Rohit, 50, 125, Kohli, 150, Starc, 6.92, CRR: 9.78, RR: 6.64, India needs 31 runs of 28 balls to win, 30, 28, ";

    /**
     * Joins through List.toString, so the result reads "[a, b, ...]" and the final comment is
     * followed by "]"; the cast throws if an id in VIEWS is not a TextView.
     */
    static String shown(View v) {
        List<String> texts = new ArrayList<>();
        for (int view : VIEWS) texts.add(((TextView) v.findViewById(view)).getText().toString());
        return texts.toString();
    }

    ActivityController<LiveScreen> controller;

    /**
     * setup() takes the activity through create, start and resume so the fragment has a view; a
     * null return, when no LiveScoreFragment is among the framework fragments, makes the caller's
     * getView() throw.
     */
    LiveScoreFragment open(String match) {
        controller = Robolectric.buildActivity(LiveScreen.class, new Intent(app, LiveScreen.class)
                .putExtra("match_id", match).putExtra("title", "India V Australia").putExtra("isFrom", "LiveMatch")).setup();
        LiveScreen screen = controller.get();
        for (android.app.Fragment f : screen.getFragmentManager().getFragments())
            if (f instanceof LiveScoreFragment) return (LiveScoreFragment) f;
        return null;
    }

    @Test
    public void pushedScoreUpdatesTheOpenScreenOfItsMatch() throws Exception {
        // The push is addressed to the app's own account, so its login must be live before
        // anything is sent.
        assertNotNull(XmppLoginTest.login(app));
        View v = open("M1").getView();
        XMPPTCPConnection feed = XmppLoginTest.connect();
        String name = "feed" + id;
        // The feed uses a second account whose name and password are both "feed" plus the device
        // id, so it never clashes with the app's account.
        AccountManager.getInstance(feed).createAccount(Localpart.from(name), name);
        feed.login(name, name);

        feed.sendStanza(new Message(JidCreate.from(id + "@scorefeed.example"), score("M1", "Four runs")));
        // Delivery is asynchronous, so this polls until the comment has landed; the full
        // comparison follows.
        assertNotNull(XmppLoginTest.await(() -> shown(v).endsWith("Four runs]") ? true : null));
        assertEquals(SHOWN + "Four runs]", shown(v));
        // tvLive is shown for a pushed update, unlike the stored score in the next test, where it
        // stays gone.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvLive).getVisibility());
        // tv_batsman1 holds the batsman_active player, set in bold.
        assertEquals(Typeface.BOLD, ((TextView) v.findViewById(R.id.tv_batsman1)).getTypefaceStyle());
        // The third ball, "w", gets the orange circle.
        assertEquals(R.drawable.circle_orange, shadowOf(v.findViewById(R.id.tv_ball3).getBackground()).getCreatedFromResId());

        Message other = new Message(JidCreate.from(id + "@scorefeed.example"), score("M2", "Other match"));
        other.setThread("{\"android\":\"2\"}");
        feed.sendStanza(other);
        // The listener stores the score first and sets the version flag after it.
        assertNotNull(XmppLoginTest.await(() -> AppUtils.getStringPref(app, "LiveScore").contains("M2")
                && AppUtils.getBooleanPref(app, AppConfig.versionKey) ? true : null));
        // An update for M2 reaches storage but leaves the M1 screen exactly as it was.
        assertEquals(SHOWN + "Four runs]", shown(v));

        // Once the screen is gone, an update for its match is still stored.
        controller.pause().stop().destroy();
        feed.sendStanza(new Message(JidCreate.from(id + "@scorefeed.example"), score("M1", "Later")));
        assertNotNull(XmppLoginTest.await(() -> AppUtils.getStringPref(app, "LiveScore").contains("Later") ? true : null));
        // Closes the feed client so its session does not outlive the test.
        feed.disconnect();
    }

    @Test
    public void storedScoreShowsAtOnceAndCommentsAreSpokenWhileSoundIsOn() {
        // Saved before open(), so the fragment must read it during setup; the next assertion runs
        // without waiting.
        AppUtils.saveStringPref(app, "LiveScore", score("M1", "Four runs"));
        LiveScoreFragment live = open("M1");
        View v = live.getView();
        assertEquals(SHOWN + "Four runs]", shown(v));
        // tvLive stays gone for a score taken from storage rather than pushed.
        assertEquals(View.GONE, v.findViewById(R.id.tvLive).getVisibility());

        // A first-innings update hides the chase figures, and the next chase shows them again.
        live.onScoreReceived(score("M1", "Four runs").replace("\"target\":\"181\"", "\"target\":\"\""), live);
        assertEquals(View.GONE, v.findViewById(R.id.tv_rr).getVisibility());
        // An empty data array; nothing is asserted after it, so the call only has to return
        // without throwing.
        live.onScoreReceived("{\"data\":[]}", live);

        AudioManager audio = app.getSystemService(AudioManager.class);
        ImageView volume = v.findViewById(R.id.iv_volume);
        // One click mutes the music stream to 0 and swaps the icon; the second click below
        // restores the stream's maximum and the sound icon.
        volume.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.sound_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        // Sent while muted: it is still rendered and brings back the hidden chase figures, but it
        // is not spoken.
        live.onScoreReceived(score("M1", "Six runs"), live);
        assertEquals(SHOWN + "Six runs]", shown(v));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_rr).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_win).getVisibility());
        volume.performClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.mipmap.sound, shadowOf(volume.getDrawable()).getCreatedFromResId());
        live.onScoreReceived(score("M1", "Wicket"), live);
        // "Six runs" is absent because sound was off, and "Four runs" appears once although both
        // the stored score and the first-innings update carried it.
        assertEquals(Arrays.asList("Four runs", "Wicket"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }
}
