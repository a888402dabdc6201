package com.talnotro.platform.Utils;

import com.talnotro.platform.R;
import com.zendatra.lsfbbasetemplate.LsfbActivity;

/**
 * Base of the app's content screens: the theme colour shows behind the status bar.
 */
public abstract class MyActivity extends LsfbActivity {

    @Override
    protected void setMainBackground() {
        setMainBackground(getResources().getColor(R.color.theme_color));
    }
}
