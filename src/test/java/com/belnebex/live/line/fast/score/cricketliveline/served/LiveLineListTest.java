/*
 * Opens the live-line list from the home screen and checks its rows. Only "started" matches
 * appear, each showing its match type, a reformatted date and a short team name. The third row
 * also carries a native banner ad container while still being a normal match row. Ads are
 * configured through the "AdData" preferences: with one network's ids, a single request is logged
 * over three seconds, and with no ids at all the rows still bind.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.LiveScreen;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.NewHomeLiveScreenActivity;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveLineListTest extends ServedStore {

    @Test
    public void startedMatchesWithAnAdSlotEveryThirdRow() throws Exception {
        // A not-started match leads the list so the test also shows it is dropped.
        StringBuilder matches = new StringBuilder("[" + match("notstarted", "300", "Kenya", "Oman", ""));
        for (int i = 1; i <= 4; i++) {
            // Matches 101 to 104 with types T1 to T4 and dates 1 to 4 June.
            matches.append(",").append(match("started", "10" + i, "India", "Nepal",
                    "'match_type':'T" + i + "','datetime':'2024-06-0" + i + " 09:30:00'"));
        }
        serve("matches.json", matches + "]");
        storeOneNetworkAds();
        Activity home = Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get();
        // The list appears only after the live-line button is tapped.
        home.findViewById(R.id.llLiveLine).performClick();
        ViewGroup list = home.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 0);

        // Four rows for four started matches: the ad slot shares the third row rather than taking
        // a row of its own.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals("T" + (i + 1), text(row, R.id.matchType));
            // "2024-06-01 09:30:00" becomes "01 Jun 2024, 09:30 AM".
            assertEquals("0" + (i + 1) + " Jun 2024, 09:30 AM", text(row, R.id.groupName));
            // Nepal appears as "NEP".
            assertEquals("NEP", text(row, R.id.tv_team2));
            if (i == 2) {
                assertNotNull(row.findViewById(R.id.native_banner_ad_container));
            } else {
                assertNull(row.findViewById(R.id.native_banner_ad_container));
            }
        }

        // Tapping the row with the ad still opens the third match, id 103.
        list.getChildAt(2).findViewById(R.id.cardView).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals("India V Nepal", opened.getStringExtra("title"));
        assertEquals("103", opened.getStringExtra("match_id"));
        assertEquals("LiveMatch", opened.getStringExtra("isFrom"));

        // The ad row asks Google once and, with no other network's ids, does not ask again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Counts AdLoader log lines ending with the Google native banner tag.
        assertEquals(1, ShadowLog.getLogsForTag("AdLoader").stream().filter(l -> l.msg.endsWith("g-native-banner")).count());

        // With no ad ids at all the ad row is still bound.
        RuntimeEnvironment.getApplication().getSharedPreferences("AdData", 0).edit().putString("AdJsonData", "{\"firstAd\":\"google\"}").commit();
        home = Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get();
        home.findViewById(R.id.llLiveLine).performClick();
        ViewGroup noIds = home.findViewById(R.id.recycler_view);
        // Binding must not fail: all four rows still appear.
        waitFor(() -> noIds.getChildCount() == 4);
    }
}
