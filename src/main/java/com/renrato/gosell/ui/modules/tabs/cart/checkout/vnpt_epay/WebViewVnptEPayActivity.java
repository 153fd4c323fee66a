package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewVnptEPayActivity extends BaseActivity {
    /**
     * Key of the boolean extra in the result Intent, true only when resultCd matched the success
     * code.
     */
    public static final String RESULT_PARAM_IS_VNPT_EPAY_SUCCESS = "is_VNPT_EPay_Success";

    @BindView(R.id.activity_payment_webview_action_bar)
    ActionBarBasic mActionBar;

    @BindView(R.id.activity_payment_webview_main)
    WebView mWebView;

    /**
     * Set true when a result URL without resultCd contains "Error".
     */
    private boolean isErrorCanBack = false;


    @Override
    protected void initView() {
        initActionBar();

        // The launching screen must supply the page address under the WebviewUrl extra.
        mWebView.loadUrl(getIntent().getStringExtra("WebviewUrl"));
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setVerticalScrollBarEnabled(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // LOAD_NO_CACHE makes the WebView fetch each page from the network rather than reuse
            // cached copies.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    private void initActionBar() {
        mActionBar.setBackgroundColor(colorPrimaryConfig);
        mActionBar.setTitle(AppUtils.getString(R.string.title_payment_process));
        // Leaving from the action bar stops the page, then finishes through onBackPressed without
        // setting a result, so the caller gets RESULT_CANCELED and no success extra.
        mActionBar.setBackBtnClicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.stopLoading(); // Stop Load Webpage
                onBackPressed();
            }
        });
    }

    /**
     * Both confirm methods return RESULT_OK, so the outcome is carried only by the boolean extra;
     * a caller must read the extra, not the result code.
     */
    public void onConfirmPaymentSuccess() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onConfirmPaymentError() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, false);
        setResult(RESULT_OK, intent);
        finish();
    }

    // ===========================================================
    // Method
    // ===========================================================
    @Override
    public void onBackPressed() {
        // Replaces the default back handling with the base class's animated finish.
        finishActivityWithAnimation();
    }

    /**
     * Decides per navigation whether the WebView loads a URL or the activity acts on it, and
     * drives the loading dialog.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // An app-scheme link cannot load in the WebView, so it is opened with an ACTION_VIEW
            // Intent from the application context, which needs FLAG_ACTIVITY_NEW_TASK; if no app
            // handles it, the exception shows a toast. Returning true keeps the WebView from
            // trying the link.
            if (url.startsWith("zalopay://")) {
                LogUtils.d("WebViewVnptEPayActivity: shouldOverrideUrlLoading OPEN APP: zalopay --> url: " + url);

                mWebView.stopLoading(); // Stop Load Webpage
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GoSellApplication.getInstance().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                }

                return true;
            }

            LogUtils.d("WebViewVnptEPayActivity: shouldOverrideUrlLoading --> url: " + url);

            if (url != null) {
                try {
                    // Any URL off the result path returns false, so the WebView loads it as usual.
                    if (!url.contains("/orderservices2/api/payment/result/vnptepay")) {
                        return false;
                    }
                    URL mURL = new URL(url);

                    // Null for a URL with no query, and both checks below treat null as having no
                    // response code.
                    Map<String, String> queryParamList = splitQuery(mURL);

                    // Example: a result URL ending in ?resultCd=00_000 finishes as success, and
                    // any other resultCd value finishes as failure; returning true stops the
                    // WebView from loading the result page.
                    if (isHasResponseCode(queryParamList)) {
                        if (isTransactionSuccess(queryParamList)) {
                            onConfirmPaymentSuccess();
                        } else {
                            onConfirmPaymentError();
                        }

                        return true;
                    } else {
                        // Without resultCd, an "Error" URL is only flagged, while any other URL is
                        // loaded explicitly; both paths then return false.
                        if (url.contains("Error")) {
                            isErrorCanBack = true;
                        } else {
                            view.loadUrl(url);
                        }
                    }
                } catch (MalformedURLException e) {
                    // Parse failures are only printed and fall through to return false, so the
                    // WebView loads the URL itself.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return false; // Normal
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with hideLoadingDialog in onPageFinished, so the dialog covers each page
            // load, redirects included.
            showLoadingDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingDialog();
        }
    }

    // ===========================================================
    // UTILS
    // ===========================================================
    private Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        // LinkedHashMap keeps the parameters in URL order. Pairs without "=" or with an empty name
        // (idx <= 0) are dropped, a repeated name keeps its last value, and names and values are
        // URL-decoded as UTF-8. Example: "a=1&b=x%20y&c" gives {a=1, b=x y}.
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = url.getQuery();

        if (StringUtils.isEmpty(query)) {
            return null;
        }

        String[] pairs = query.split("&");

        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            if (idx > 0) {
                query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
        }

        return query_pairs;
    }

    private boolean isHasResponseCode(@Nullable Map<String, String> queryParamList) {
        if (queryParamList == null) {
            return false;
        }

        return queryParamList.containsKey("resultCd");
    }

    private boolean isTransactionSuccess(@Nullable Map<String, String> queryParamList) {
        if (queryParamList == null) {
            return false;
        }

        // Called only after isHasResponseCode found the key, so resultCd is in the map here; its
        // value is compared ignoring case.
        String resultCd = queryParamList.get("resultCd");
        return resultCd.equalsIgnoreCase("00_000");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume: the window resizes for the keyboard, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_payment_webview;
    }
}
