/*
 * Shows a toolbar with a back button and a title, turns on JavaScript and loads the URL extra into
 * the web view. applyShopThemeMobileConfigs then paints the toolbar in the shop's primary colour.
 */
package com.renrato.gosell.ui.general.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.utils.StringUtils;

/**
 * An in-app web page: loads the "URL" extra and shows the "TITLE" extra in the toolbar. Links stay
 * inside the web view.
 */
public class WebPageActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.activity_web_page_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        String title = getIntent().getStringExtra("TITLE");
        ((TextView) findViewById(R.id.activity_web_page_title)).setText(
                StringUtils.isEmpty(title) ? getString(R.string.screens_title_web_page) : title);

        WebView webView = findViewById(R.id.activity_web_page_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("URL");
        // A missing or empty URL leaves the page blank.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        // super runs first, so the toolbar colour set next overrides whatever the base theming
        // applied.
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.activity_web_page_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
