package com.talnotro.platform;

import com.talnotro.platform.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.PlatformServer;

/**
 * The app's real start, as Android runs it, under Robolectric: the manifest's Application (App,
 * whose Config.Config makes the LSFBTOKEN licence check), then the launcher LoginActivity, with
 * the server stand-in beside it. Not part of the test suite: with no key in the manifest the start
 * ends at the licence check, which exits the process. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartApp {
    static {
        PlatformServer server = PlatformServer.start(8765);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.out.println("server stand-in at " + server.baseUrl());
    }

    @Test
    public void start() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        System.out.println("LoginActivity opened");
    }
}
