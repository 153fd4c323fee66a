/*
 * Shows a payment page inside the app. getContentViewId names the layout, and initView wires a
 * back toolbar and title, enables JavaScript and loads the address. applyShopThemeMobileConfigs
 * then colours the toolbar with the shop's primary colour.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The VNPay payment page, opened for result with its address in the "WebviewUrl" extra. Links
 * stay inside the web view.
 */
public class WebViewVnPayActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view_vn_pay;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.activity_web_view_vn_pay_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        // The toolbar's back arrow behaves exactly like the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.activity_web_view_vn_pay_title)).setText(R.string.title_payment_process);

        WebView webView = findViewById(R.id.activity_web_view_vn_pay_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, a WebView hands clicked links to another app instead of loading
        // them itself.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("WebviewUrl");
        // With no address in the extra, nothing is loaded and the page stays blank instead of
        // failing.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        // The parent's theme setup runs first; only the toolbar colour is then applied here.
        super.applyShopThemeMobileConfigs();
        findViewById(R.id.activity_web_view_vn_pay_toolbar).setBackgroundColor(colorPrimaryConfig);
    }
}
