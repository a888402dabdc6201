package com.talnotro.platform;

import android.app.Application;

import com.talnotro.platform.Utils.Http.BaseInternet;
import com.zendatra.lsfbbasetemplate.config.Config;

/**
 * Named by the manifest. Configures the template before any screen makes a request, and gives
 * both BaseInternet classes the context they read their error text from.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Config.Config(this);
        BaseInternet.setmContext(this);
        com.zendatra.lsfbbasetemplate.internet.BaseInternet.setmContext(this);
    }
}
