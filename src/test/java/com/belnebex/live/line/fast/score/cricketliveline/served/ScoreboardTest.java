/*
 * Serves a two-innings details file and checks each innings' scorecard on the match screen:
 * header, batsmen, extras, total, yet-to-bat line, bowlers and fall of wickets, with batsman and
 * bowler ids turned into player names. It also checks that tapping an innings header folds and
 * unfolds its section. A match with one innings hides the second block, and a match with no
 * details file shows the no-data text with both blocks hidden.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.view.View;

import com.belnebex.live.line.fast.score.cricketliveline.Custom.ExpandableLayout;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest extends ServedStore {

    /**
     * Builds one innings with fixed figures. Only the teams, the single batsman's and bowler's ids
     * and the runs vary, and the second wicket names id 9, which no test player has.
     */
    private static String innings(String batting, String bowling, String batsman, String bowler, String runs) {
        return "{'battingteam':'" + batting + "','bowlingteam':'" + bowling + "','runs':'" + runs
                + "','wickets':'2','overs':'20.0','RR':'8.55','nextbatsman':'Yet to bat: " + bowling + "',"
                + "'batsmen':[{'batsmanId':'" + batsman + "','outdescription':'not out','run':'64','ball':'41','four':'6','six':'3','sr':'156.09'}],"
                + "'extras':{'total':'9','byes':'1','legByes':'2','wideBalls':'5','noBalls':'1','penalty':'0'},"
                + "'bowlers':[{'bowlerId':'" + bowler + "','over':'4.0','maiden':'1','run':'31','wicket':'2','sr':'7.75'}],"
                + "'fow':[{'outBatsmanId':'" + batsman + "','run':'120','overnbr':'14.1'},{'outBatsmanId':'9','run':'150','overnbr':'17.0'}]}";
    }

    // The view named name with the innings number n in place of %d.
    private static View view(Activity screen, String name, int n) {
        // getIdentifier looks the id up by name at run time, so "rv_batsmen%d" with n = 2 finds
        // rv_batsmen2.
        return screen.findViewById(screen.getResources().getIdentifier(String.format(name, n), "id", screen.getPackageName()));
    }

    @Test
    public void bothInningsWithNamesByIdAndSectionsThatFold() throws Exception {
        serve("details/201.json", "{'players':[{'id':'1','fName':'Ann Lee'},{'id':'2','fName':'Bo Chan'},"
                + "{'id':'3','fName':'Cy Dunn'},{'id':'4','fName':'Di Eve'}],"
                + "'Innings':{'1':" + innings("PAK", "ENG", "1", "4", "171") + ",'2':" + innings("ENG", "PAK", "3", "2", "150") + "}}");
        Activity screen = MatchScreenTest.open("201", "Result").get();
        waitFor(() -> text(screen, R.id.tv_in2_team1).length() > 0);

        // Each row holds the batting team, runs, bowling team, batsman name and bowler name.
        // Innings 1 has batsman 1 and bowler 4, which gives Ann Lee and Di Eve.
        String[][] expected = {{"PAK", "171", "ENG", "Ann Lee", "Di Eve"}, {"ENG", "150", "PAK", "Cy Dunn", "Bo Chan"}};
        for (int n = 1; n <= 2; n++) {
            String[] in = expected[n - 1];
            // The header reads runs/wickets(overs), as 171/2(20.0) for innings 1.
            assertEquals(in[0] + "|" + in[1] + "/2(20.0)", texts(view(screen, "llInnings%d", n)));
            assertEquals(in[3] + "|64|41|6|3|156.09|not out", texts(view(screen, "rv_batsmen%d", n)));
            assertEquals("Extras|9|B 1, LB 2, W 5, NB 1, P 0", texts((View) view(screen, "tv_total_extras%d", n).getParent()));
            assertEquals("Total|" + in[1] + "/2|(20.0)|CRR 8.55", texts((View) view(screen, "tv_crr%d", n).getParent()));
            assertEquals("Yet to bat: " + in[2], texts(view(screen, "tv_ytb%d", n)));
            assertEquals(in[2], texts(view(screen, "tv_in%d_team2", n)));
            assertEquals(in[4] + "|4.0|1|31|2|7.75", texts(view(screen, "rv_bolwer%d", n)));
            // Wickets are numbered in list order, giving 120-1 and 150-2. The second has no name
            // because id 9 has no player, and texts drops the empty text.
            assertEquals(in[3] + "|120-1|14.1|150-2|17.0", texts(view(screen, "rv_fallofwicket%d", n)));

            ExpandableLayout section = (ExpandableLayout) view(screen, "expandLout%d", n);
            View arrow = view(screen, "iv_arrow%d", n);
            // Sections start unfolded, so the first tap folds one and turns its arrow to 0, and
            // the second tap unfolds it and turns the arrow to 180.
            view(screen, "llInnings%d", n).performClick();
            assertFalse(section.isExpanded());
            assertEquals(0f, arrow.getRotation(), 0f);
            view(screen, "llInnings%d", n).performClick();
            assertTrue(section.isExpanded());
            assertEquals(180f, arrow.getRotation(), 0f);
        }

        // This file is written while the server runs, so the next screen's request finds it.
        write("details/202.json", "{'Innings':{'1':" + innings("PAK", "ENG", "1", "4", "33") + "}}");
        Activity firstInnings = MatchScreenTest.open("202", "Result").get();
        waitFor(() -> text(firstInnings, R.id.tv_in1_team1).length() > 0);
        assertEquals(View.GONE, firstInnings.findViewById(R.id.llInnings2).getVisibility());

        Activity unknown = MatchScreenTest.open("404", "Result").get();
        waitFor(() -> unknown.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, unknown.findViewById(R.id.llInnings1).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.llInnings2).getVisibility());
    }
}
