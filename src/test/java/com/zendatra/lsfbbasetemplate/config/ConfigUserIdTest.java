/*
 * Checks that Config keeps the user id in SPUtils storage and reads it back after its static cache
 * is cleared, and that setting an empty string or null logs the user out and removes the stored
 * value.
 */
package com.zendatra.lsfbbasetemplate.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.talnotro.platform.Behind;
import com.zendatra.lsfbbasetemplate.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ConfigUserIdTest {

    @Test
    public void userIdSurvivesARestartAndEmptyOrNullMeansLoggedOut() throws Exception {
        Context context = Behind.enter();
        Config.setUserId("10042");
        assertEquals("10042", SPUtils.get(context, "userid", ""));
        // Nulling the cached static field acts like a fresh process: getUserId must fall back to
        // the stored value.
        Field cached = Config.class.getDeclaredField("userid");
        cached.setAccessible(true);
        cached.set(null, null);
        assertEquals("10042", Config.getUserId());
        // An empty id reads back as null, not as an empty string.
        Config.setUserId("");
        assertNull(Config.getUserId());
        Config.setUserId("10043");
        Config.setUserId(null);
        assertNull(Config.getUserId());
        // Null also removes the key from storage, so the default of null is returned.
        assertNull(SPUtils.get(context, "userid", null));
    }
}
