package com.talnotro.platform.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.talnotro.platform.Behind;
import com.talnotro.platform.R;
import com.talnotro.platform.Utils.URLString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Behind.enter();
    }

    @Test
    public void opensWithFieldsBoundAndGetsTheDomain() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.aty_et_phone);
        assertNotNull(phone);
        Behind.waitFor(() -> !URLString.BASE.isEmpty());
        assertEquals(Behind.server.baseUrl() + "/", URLString.BASE);
    }
}
