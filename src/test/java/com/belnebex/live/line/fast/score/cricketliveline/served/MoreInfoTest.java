/*
 * Serves a details file for match 201, opens the match screen, switches to its second tab and
 * checks every text on the info page. It then taps each squad row and checks the player-list
 * screen that starts. Squad names come from matching each squad id against the players array, so
 * the test also shows that unknown ids drop out.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.PlayerListActivity;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreInfoTest extends ServedStore {

    @Test
    public void matchDetailsAndSquadsByName() throws Exception {
        // Pakistan's squad lists ids 3, 7 and 1, and there is no player 7, so the page shows only
        // Cy Dunn, Ann Lee, in squad order rather than players order.
        serve("details/201.json", "{'srs':'Island Trophy','players':[{'id':'1','fName':'Ann Lee'},{'id':'2','fName':'Bo Chan'},"
                + "{'id':'3','fName':'Cy Dunn'}],'team1':{'name':'Pakistan','squad':['3','7','1']},'team2':{'name':'England','squad':['2']},"
                + "'header':{'type':'2nd T20','startdt':'10 Jun 2024','stTme':'03:00 PM','TW':'Pakistan','decisn':'bat',"
                + "'grnd':'Galle','vcountry':'Sri Lanka','vcity':'Galle Fort'},'official':{'umpire1':{'umpirename':'Uma One'},"
                + "'umpire2':{'umpirename':'Ugo Two'},'umpire3':{'umpirename':'Una Three'},'referee':{'refereename':'Rex Ref'}}}");
        Activity screen = MatchScreenTest.open("201", "Result").get();
        ((ViewGroup) screen.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        View info = ((ViewGroup) screen.findViewById(R.id.viewPager)).getChildAt(1);
        // The details reply arrives through the main looper, so the page is read only once its
        // match text is filled.
        waitFor(() -> text(info, R.id.tvMatch).length() > 0);

        // Toss joins TW and decisn as "Pakistan Opt to bat", and the first Venue joins grnd and
        // vcountry with a comma.
        assertEquals("Match info|Match|2nd T20|Series|Island Trophy|Date|10 Jun 2024|Time|03:00 PM|Toss|Pakistan Opt to bat"
                + "|Venue|Galle, Sri Lanka|Officials|Umpires|Uma One, Ugo Two|3rd umpire|Una Three|Referee|Rex Ref"
                + "|Venue|City|Galle Fort|Stadium|Galle|Squads|Pakistan|Cy Dunn, Ann Lee|England|Bo Chan",
                texts(info.findViewById(R.id.scrollView)));

        info.findViewById(R.id.llSquad1).performClick();
        // getNextStartedActivity removes the intent it returns, so the intent read next comes from
        // the second squad tap.
        Intent squad = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerListActivity.class.getName(), squad.getComponent().getClassName());
        assertEquals("Pakistan", squad.getStringExtra("playerName"));
        assertEquals(List.of("Cy Dunn", "Ann Lee"), squad.getSerializableExtra("playerList"));
        info.findViewById(R.id.llSquad2).performClick();
        assertEquals(List.of("Bo Chan"), shadowOf(screen).getNextStartedActivity().getSerializableExtra("playerList"));
    }
}
