package com.platform.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void convertDurationGivesMinutesAndTwoDigitSeconds() {
        assertEquals("0:00", Utility.convertDuration(0));
        assertEquals("1:05", Utility.convertDuration(65000));
        assertEquals("0:59", Utility.convertDuration(59999));
        assertEquals("12:34", Utility.convertDuration(754000));
    }

    @Test
    public void containIgnoreCase() {
        assertTrue(Utility.containIgnoreCase("JLPT-Bunpou N5", "bunpou"));
        assertTrue(Utility.containIgnoreCase("grammar", "GRAM"));
        assertFalse(Utility.containIgnoreCase("JLPT-Goi N5", "bunpou"));
        assertFalse(Utility.containIgnoreCase(null, "a"));
        assertFalse(Utility.containIgnoreCase("a", null));
    }
}
