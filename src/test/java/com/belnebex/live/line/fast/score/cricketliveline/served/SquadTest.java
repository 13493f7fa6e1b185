/*
 * Opens the player list directly with the extras that the info tab's squad tap sends. It checks
 * the "Squad - " title, one row per name in the given order, and that the up button finishes the
 * screen. No server is needed, so the class does not extend ServedStore.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.content.Intent;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.PlayerListActivity;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SquadTest {

    @Test
    public void titledRowPerPlayerAndUpGoesBack() {
        Intent intent = new Intent().putExtra("playerName", "Pakistan").putExtra("playerList", new ArrayList<>(List.of("Cy Dunn", "Ann Lee")));
        Activity squad = Robolectric.buildActivity(PlayerListActivity.class, intent).setup().get();
        assertEquals("Squad - Pakistan", squad.getActionBar().getTitle());
        assertEquals("Cy Dunn|Ann Lee", ServedStore.texts(squad.findViewById(R.id.rvPlayerList)));
        shadowOf(squad).clickMenuItem(android.R.id.home);
        assertTrue(squad.isFinishing());
    }
}
