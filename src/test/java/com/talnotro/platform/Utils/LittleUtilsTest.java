/*
 * Checks the LittleUtils time helpers. getS(days, hours) gives seconds, and formatSeconds shows
 * days, hours and minutes, dropping the 59 leftover seconds and showing negative input as all
 * zeros.
 */
package com.talnotro.platform.Utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LittleUtilsTest {

    @Test
    public void durationsAreSecondsAndShowAsDaysHoursMinutes() {
        assertEquals(0, LittleUtils.getS(0, 0));
        assertEquals(3600, LittleUtils.getS(0, 1));
        assertEquals(365 * 86400 + 23 * 3600, LittleUtils.getS(365, 23));
        assertEquals("1天2小时30分钟", LittleUtils.formatSeconds(86400 + 2 * 3600 + 30 * 60 + 59));
        assertEquals("0天0小时0分钟", LittleUtils.formatSeconds(-5));
    }
}
