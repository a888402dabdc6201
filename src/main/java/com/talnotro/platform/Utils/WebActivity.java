/*
 * Shows a page that loads a URL passed in the intent into the layout's web view, with a title bar
 * above it.
 */
package com.talnotro.platform.Utils;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talnotro.platform.R;
import com.talnotro.platform.Utils.View.LsfbWebview;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;

@ContentView(R.layout.aty_commweb)
public class WebActivity extends MyActivity {

    private String url, name;
    @ViewInject(R.id.webview)
    private LsfbWebview webview;
    @ViewInject(R.id.aty_text_title)
    private TextView text_title;


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Reads the "url" and "title" extras; when LittleUtils.isEmpty reports the title empty, a
        // fixed heading is shown instead.
        url = getIntent().getStringExtra("url");
        if (!LittleUtils.isEmpty(getIntent().getStringExtra("title"))) {
            name = getIntent().getStringExtra("title");
            text_title.setText(name);
        } else {
            text_title.setText("详细内容");
        }

        webview.loadUrl(url);

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.aty_back})
    public void onClick(View view) {
        if (view.getId() == R.id.aty_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page on its first key event instead of stepping back through web
        // history; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
