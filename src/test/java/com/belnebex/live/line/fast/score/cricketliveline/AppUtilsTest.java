/*
 * Pins AppUtils' text rules. isEmptyString and isEmptyText agree: null, "" and "null" in any
 * letter case are empty, and nothing else is. isValidEmail needs one @ with text on both sides and
 * no spaces. getTeamLogoResId maps names and short codes to logo resources.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The empty-text, email and team-logo rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void emptyTextRules() {
        for (String empty : new String[]{null, "", "null", "NULL", "Null"}) {
            assertTrue(empty, AppUtils.isEmptyString(empty));
            assertTrue(empty, AppUtils.isEmptyText(empty));
        }
        // A space, a zero, a partial word and "null" with a trailing space are all non-empty,
        // because no trimming happens.
        for (String text : new String[]{" ", "0", "nul", "null "}) {
            assertFalse(text, AppUtils.isEmptyString(text));
            assertFalse(text, AppUtils.isEmptyText(text));
        }
    }

    @Test
    public void emailRule() {
        for (String valid : new String[]{"fan@cricket.com", "a.b+c@score.co.in"}) {
            assertTrue(valid, AppUtils.isValidEmail(valid));
        }
        // null must return false rather than throw.
        for (String invalid : new String[]{null, "", "fan", "fan@", "@cricket.com", "fan cricket@x.com", "fan@@x.com"}) {
            assertFalse(invalid, AppUtils.isValidEmail(invalid));
        }
    }

    @Test
    public void teamLogoRule() {
        // Matching ignores case, as "sa" shows, and accepts full names, short codes and joined
        // forms, but not a trailing space; anything unknown, empty included, gets
        // ic_launcher_round.
        Object[][] logos = {{"India", R.mipmap.india}, {"IND", R.mipmap.india},
                {"South Africa", R.mipmap.southafrica}, {"RSA", R.mipmap.southafrica}, {"sa", R.mipmap.southafrica},
                {"SouthAfrica", R.mipmap.southafrica}, {"West Indies", R.mipmap.westindies}, {"Windies", R.mipmap.westindies},
                {"Zimbabwe", R.mipmap.zimbabve}, {"DD", R.mipmap.dc}, {"Delhi Capitals", R.mipmap.dc},
                {"Sunrisers Hyderabad", R.mipmap.srh}, {"SouthAfrica ", R.mipmap.ic_launcher_round},
                {"Scotland", R.mipmap.ic_launcher_round}, {"", R.mipmap.ic_launcher_round}};
        for (Object[] logo : logos) {
            // The team name is the assertion message, so a failure names its row.
            assertEquals((String) logo[0], (int) logo[1], AppUtils.getTeamLogoResId((String) logo[0]));
        }
    }
}
