/*
 * Opens LiveScreen for matches served by the backend and checks its header, tabs and music volume.
 * The header's team names, scores and overs come from the match's details file: innings 1 fills
 * team 1 and innings 2 fills team 2, each as runs-wickets and overs in brackets. A missing innings
 * leaves those texts empty. A live match, or no "isFrom" source at all, gets live line, scoreboard
 * and more info tabs, while "Result" drops the live line. With its sound on, the live line sets
 * the music stream to maximum and restores the user's level when paused; the result screen leaves
 * the volume alone.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.LiveScreen;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MatchScreenTest extends ServedStore {

    /**
     * Takes the screen through create, start and resume; isFrom may be null.
     */
    static ActivityController<LiveScreen> open(String matchId, String isFrom) {
        return Robolectric.buildActivity(LiveScreen.class, new Intent().putExtra("title", "India V Nepal")
                .putExtra("match_id", matchId).putExtra("isFrom", isFrom)).setup();
    }

    /**
     * Tab titles, read as the text of each TabLayout child in order.
     */
    private static List<String> tabs(Activity screen) {
        ViewGroup tabs = screen.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Single-quoted JSON like the rest of the served data; every value is a string.
     */
    private static String innings(String runs, String wickets, String overs) {
        return "{'runs':'" + runs + "','wickets':'" + wickets + "','overs':'" + overs + "'}";
    }

    @Test
    public void headerFromTheMatchInPlayAndTabsBySource() throws Exception {
        // Innings 1 is 171/6 in 20.0 overs and innings 2 is 98/3 in 12.4.
        String details = "{'team1':{'sName':'IND'},'team2':{'sName':'NEP'},'Innings':{'1':" + innings("171", "6", "20.0")
                + ",'2':" + innings("98", "3", "12.4") + "}}";
        // Three matches are listed, but details exist only for 200 and 101; 200's team1 short name
        // is PER.
        serve("matches.json", "[" + match("started", "100", "Kenya", "Oman", "") + "," + match("completed", "200", "Peru", "Chad", "")
                        + "," + match("started", "101", "India", "Nepal", "") + "]",
                "details/200.json", details.replace("IND", "PER"), "details/101.json", details);
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // The user's level, 3, which leaving the live line must restore.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ActivityController<LiveScreen> controller = open("101", "LiveMatch");
        LiveScreen screen = controller.get();
        // Scores arrive after the details load, so the check waits for the first score to be
        // filled.
        waitFor(() -> text(screen, R.id.tv_team1_score).length() > 0);

        assertEquals("India V Nepal", text(screen, R.id.tvTitle));
        // Team 1 header: short name, runs-wickets, then overs in brackets.
        assertEquals("IND 171-6 (20.0)", text(screen, R.id.tv_teamName1) + " " + text(screen, R.id.tv_team1_score)
                + " " + text(screen, R.id.tv_team1_over));
        assertEquals("NEP 98-3 (12.4)", text(screen, R.id.tv_teamName2) + " " + text(screen, R.id.tv_team2_score)
                + " " + text(screen, R.id.tv_team2_over));
        assertEquals(List.of(screen.getString(R.string.liveline_fragment), screen.getString(R.string.scoreboard_fragment),
                screen.getString(R.string.moreinfo_fragment)), tabs(screen));

        // The live line raises the music while its sound is on; leaving gives the user's level back.
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Opening the live line raised the stream to its maximum.
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.pause();
        // Pause restores 3 and resume raises it again.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.resume();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The back arrow finishes the activity; the controller then takes it through the rest of
        // its lifecycle before the next screen opens.
        screen.findViewById(R.id.ivback).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        // A completed match opened as "Result".
        ActivityController<LiveScreen> result = open("200", "Result");
        assertEquals(List.of(screen.getString(R.string.scoreboard_fragment), screen.getString(R.string.moreinfo_fragment)),
                tabs(result.get()));
        // Still the user's 3: the result screen never raised it.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        result.pause().stop();
        // A level set while the screen is stopped survives restart and resume.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        result.restart().resume();
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void headerOfAMatchWithoutBothInningsAndScreenWithoutSource() throws Exception {
        serve("matches.json", "[" + match("started", "101", "India", "Nepal", "") + "]",
                "details/101.json", "{'team1':{'sName':'IND'},'team2':{'sName':'NEP'},'Innings':{'1':" + innings("40", "1", "5.0") + "}}");
        // Details hold only innings 1, and there is no isFrom extra.
        LiveScreen firstInnings = open("101", null).get();
        waitFor(() -> text(firstInnings, R.id.tv_teamName2).length() > 0);
        // Team 2's name shows but its score and over are empty, so the joined string ends in "NEP
        // " with nothing after the space.
        assertEquals("IND 40-1 (5.0) NEP ", text(firstInnings, R.id.tv_teamName1) + " " + text(firstInnings, R.id.tv_team1_score)
                + " " + text(firstInnings, R.id.tv_team1_over) + " " + text(firstInnings, R.id.tv_teamName2) + " "
                + text(firstInnings, R.id.tv_team2_score) + text(firstInnings, R.id.tv_team2_over));
        // No source gives the same three tabs as a live match.
        assertEquals(3, tabs(firstInnings).size());

        // Replaces the served details with a file lacking the Innings block before the next open
        // reads it.
        write("details/101.json", "{'team1':{'sName':'IND'},'team2':{'sName':'NEP'}}");
        LiveScreen notStarted = open("101", "LiveMatch").get();
        waitFor(() -> text(notStarted, R.id.tv_teamName2).length() > 0);
        // Without any innings even team 1's score stays empty, though the names still load.
        assertEquals("", text(notStarted, R.id.tv_team1_score));
    }
}
