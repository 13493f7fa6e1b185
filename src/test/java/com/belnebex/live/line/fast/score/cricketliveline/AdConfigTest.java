/*
 * Checks that AdConfig reads one JSON string into a settings object and two named groups, "new"
 * and "existing". Values come back as strings whatever their JSON type, and an unknown group or
 * key gives null.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import com.appnext.core.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Ad settings read from one JSON string. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void readsSettingsAndBothGroups() {
        AdConfig config = new AdConfig("{\"settings\":{\"ads\":\"on\",\"cap\":3},"
                + "\"new\":{\"src\":\"1\"},\"existing\":{\"src\":2}}");
        assertEquals("on", config.getSetting("ads"));
        // cap is the JSON number 3, yet it reads back as the text "3".
        assertEquals("3", config.getSetting("cap"));
        assertEquals("1", config.getValue("new", "src"));
        // A numeric src in one group and a string src in the other both read back as text.
        assertEquals("2", config.getValue("existing", "src"));
        // An unknown group and an unknown key in a known group both give null rather than
        // throwing.
        assertNull(config.getValue("other", "src"));
        assertNull(config.getValue("new", "other"));
    }

    @Test
    public void aMissingGroupIsLeftOut() {
        AdConfig config = new AdConfig("{\"settings\":{\"ads\":\"off\"},\"new\":{\"src\":\"3\"}}");
        assertEquals("off", config.getSetting("ads"));
        assertEquals("3", config.getValue("new", "src"));
        // With no "existing" object in the JSON, asking that group gives null.
        assertNull(config.getValue("existing", "src"));
    }
}
