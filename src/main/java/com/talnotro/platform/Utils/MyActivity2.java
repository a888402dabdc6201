package com.talnotro.platform.Utils;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.LsfbActivity;

/**
 * Base of the app's form screens (login, register, recharge): white behind the status bar.
 */
public abstract class MyActivity2 extends LsfbActivity {

    @Override
    protected void setMainBackground() {
        setMainBackground(getResources().getColor(R.color.white));
    }
}
