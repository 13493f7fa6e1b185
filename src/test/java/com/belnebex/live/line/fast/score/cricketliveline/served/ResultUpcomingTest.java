/*
 * Runs the home screen against a served match list and checks how it splits into a results page
 * and an upcoming page. The first store has one started and three completed matches, so results
 * fill with rows and an ad row while upcoming shows its no-data text. The store is then rewritten
 * with one not-started match, and a fresh home screen shows the opposite. matchesTab and shown
 * wait until both pages have settled before anything is read.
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
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultUpcomingTest extends ServedStore {

    /** Opens the home screen's matches tab, shows both its tabs and returns their pages once filled. */
    private static ViewGroup[] matchesTab(Activity home) throws Exception {
        home.findViewById(R.id.llMatches).performClick();
        ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        ViewGroup pages = home.findViewById(R.id.viewPager);
        // Both pages must exist and each must have settled, since either page's reply may land
        // first.
        waitFor(() -> pages.getChildCount() == 2 && shown(pages.getChildAt(0)) && shown(pages.getChildAt(1)));
        return new ViewGroup[]{(ViewGroup) pages.getChildAt(0), (ViewGroup) pages.getChildAt(1)};
    }

    // A page is filled once its list or its no-data text is the one shown.
    private static boolean shown(View page) {
        // Differing visibilities mean that one of the list and the no-data text is hidden. A list
        // that is shown with no rows yet, as while loading, still counts as not filled.
        return page.findViewById(R.id.recycler_view).getVisibility() != page.findViewById(R.id.tvNoData).getVisibility()
                && (page.findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE
                || ((ViewGroup) page.findViewById(R.id.recycler_view)).getChildCount() > 0);
    }

    @Test
    public void resultsAndUpcomingEachEmptyOrFilled() throws Exception {
        serve("matches.json", "[" + match("started", "101", "India", "Nepal", "")
                + "," + match("completed", "201", "Pakistan", "England", "'match_type':'ODI',"
                + "'match_result':'Pakistan won\\r\\n by 5 runs','team_1_text':'250/8','team_1_over':'50.0',"
                + "'team_2_text':'245/9','team_2_over':'49.5'") + "," + match("completed", "202", "Kenya", "Oman", "")
                + "," + match("completed", "203", "Nepal", "Oman", "") + "]");
        storeOneNetworkAds();
        Activity home = Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get();
        ViewGroup[] pages = matchesTab(home);
        ViewGroup results = pages[0].findViewById(R.id.recycler_view);
        // The third child holds the native-banner ad container rather than a match.
        assertEquals(3, results.getChildCount());
        assertNotNull(results.getChildAt(2).findViewById(R.id.native_banner_ad_container));
        // The ad row asks Google once and, with no other network's ids, does not ask again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ShadowLog.getLogsForTag("AdLoader").stream().filter(l -> l.msg.endsWith("g-native-banner")).count());
        View row = results.getChildAt(0);
        assertEquals("ODI", text(row, R.id.matchType));
        // The stored result holds a CR LF pair after "won", and the row shows it with that pair
        // removed.
        assertEquals("Pakistan won by 5 runs", text(row, R.id.groupName));
        // PAK is the short name match() derives from Pakistan's first three letters.
        assertEquals("PAK 250/8 50.0", text(row, R.id.tv_team1) + " " + text(row, R.id.tv_score_a) + " " + text(row, R.id.tv_over_a));
        assertEquals("ENG 245/9 49.5", text(row, R.id.tv_team2) + " " + text(row, R.id.tv_score_b) + " " + text(row, R.id.tv_over_b));
        // The started match does not count as upcoming, so that page shows its no-data text.
        assertEquals(View.VISIBLE, pages[1].findViewById(R.id.tvNoData).getVisibility());

        row.findViewById(R.id.mainLout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveScreen.class.getName(), opened.getComponent().getClassName());
        // The title joins the two full team names with " V ", and isFrom marks a row opened from
        // results.
        assertEquals("Pakistan V England", opened.getStringExtra("title"));
        assertEquals("201", opened.getStringExtra("match_id"));
        assertEquals("Result", opened.getStringExtra("isFrom"));

        // The server keeps running over the same folder, so the next request gets this rewritten
        // list.
        write("matches.json", "[" + match("notstarted", "301", "Kenya", "Oman", "'datetime':'2024-07-01 18:00:00'") + "]");
        pages = matchesTab(Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get());
        assertEquals(View.VISIBLE, pages[0].findViewById(R.id.tvNoData).getVisibility());
        ViewGroup upcoming = pages[1].findViewById(R.id.recycler_view);
        assertEquals(1, upcoming.getChildCount());
        assertEquals("KEN", text(upcoming.getChildAt(0), R.id.tv_team1));
        // A datetime of 18:00:00 is shown as day, short month and year, followed by 06:00 PM.
        assertEquals("01 Jul 2024, 06:00 PM", text(upcoming.getChildAt(0), R.id.groupName));
    }
}
