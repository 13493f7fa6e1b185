/*
 * Serves a match list to the home screen and checks its pager of cards. Only matches with status
 * "started" become cards, with one dot per card, the current dot in the accent colour, and each
 * card's date reformatted. Tapping a card opens LiveScreen with that match's id, a title built
 * from both teams, and "HomePager" as its source.
 */
package com.belnebex.live.line.fast.score.cricketliveline.served;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.LiveScreen;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.NewHomeLiveScreenActivity;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest extends ServedStore {

    /**
     * Each dot is a TextView whose text colour marks it: colorAccent at the current index, the
     * dots colour everywhere else.
     */
    private void assertDot(ViewGroup dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals(dots.getContext().getColor(i == current ? R.color.colorAccent : R.color.dots),
                    ((TextView) dots.getChildAt(i)).getCurrentTextColor());
        }
    }

    @Test
    public void startedMatchesAsCardsWithDots() throws Exception {
        // Three matches are served; the completed one must be skipped, so two cards remain.
        serve("matches.json", "[" + match("started", "101", "India", "Australia",
                        "'match_name':'Summer Cup','datetime':'2024-06-12 14:05:00'")
                + "," + match("completed", "201", "Pakistan", "England", "")
                + "," + match("started", "102", "England", "Zimbabwe", "'datetime':'soon'") + "]");
        Activity home = Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get();
        ViewPager cards = home.findViewById(R.id.matchPager);
        ViewGroup dots = home.findViewById(R.id.layoutBars);
        // Matches load asynchronously, and the adapter is set only once they have.
        waitFor(() -> cards.getAdapter() != null);

        assertEquals(2, cards.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertDot(dots, 0);
        // Pager children are the built card views; the first is checked in detail.
        ViewGroup card = (ViewGroup) cards.getChildAt(0);
        assertEquals("Summer Cup", text(card, R.id.tvMatchTitle));
        assertEquals("India", text(card, R.id.tvTeam1));
        assertEquals("Australia", text(card, R.id.tvTeam2));
        // "2024-06-12 14:05:00" is shown as day, short month, year and 12-hour time, so 14:05
        // becomes 02:05 PM.
        assertEquals("12 Jun 2024, 02:05 PM", text(card, R.id.tvDateTime));

        cards.setCurrentItem(1);
        assertDot(dots, 1);
        // A datetime that does not parse is shown unchanged.
        assertEquals("soon", text(cards.getChildAt(1), R.id.tvDateTime));

        cards.getChildAt(1).findViewById(R.id.mainLout).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LiveScreen.class.getName(), opened.getComponent().getClassName());
        // The title joins both team names with " V ".
        assertEquals("England V Zimbabwe", opened.getStringExtra("title"));
        assertEquals("102", opened.getStringExtra("match_id"));
        assertEquals("HomePager", opened.getStringExtra("isFrom"));
    }
}
