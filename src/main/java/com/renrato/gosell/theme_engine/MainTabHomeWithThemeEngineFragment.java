/*
 * Shows the store's theme-engine home page in a WebView and turns taps on its links into native
 * navigation. initView loads the configured home URL with a header map built once, holding the
 * platform, an optional bearer token and the status-bar height in dp. The same map is reused for
 * swipe-to-refresh reloads and for taps back to the home URL. MyWebViewClient intercepts each
 * navigation, tests the URL against the regex fields in a fixed order, pulls out an id or date
 * with the matching getter, and hands it to the redirect center, the search screen, the product
 * tab or an external browser. Page callbacks keep the loading dialog and refresh spinner in step,
 * and a refresh also refetches store info into the cache and application state.
 */
package com.renrato.gosell.theme_engine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.event.UpdateShopEvent;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * State is only the bound views, the header map and the route regexes; every check compiles its
 * pattern anew with CASE_INSENSITIVE.
 */
public class MainTabHomeWithThemeEngineFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Pull-to-refresh wrapper; while it spins, the loading dialog is not shown, so only one
     * progress indicator is visible.
     */
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    /**
     * Filled once in initView, so every later loadUrl here sends the token and height read at that
     * time.
     */
    private Map<String, String> headers;

    /**
     * Slug form: the greedy .+ backs off to the last "-p" followed by digits, so
     * "/product/red-shirt-p123?varId=45" matches "/product/red-shirt-p123"; the match ends at the
     * digits and never includes the query.
     */
    private String regexProductFull_1 = "/product/.+-p([\\d]+)";
    /**
     * Same slug form for services, so "/service/haircut-p88" gives id 88 through regexPId_1.
     */
    private String regexServiceFull_1 = "/service/.+-p([\\d]+)";
    /**
     * Applied only to a slug match, which ends in digits, so the first branch finds the trailing
     * "p123" and callers drop the p; the second branch covers a p-number followed by "?".
     */
    private String regexPId_1 = "(((?!(p[\\d]+\\?))p[\\d]+)$)|((?=(p[\\d]+\\?))p[\\d]+)(?!$)";
    /**
     * Anchored at the end of the whole URL, so varId is read only when it is the last thing:
     * "?varId=45" gives 45, "?varId=45&x=1" gives none.
     */
    private String regexVarId = "varId=[\\d]+$";
    /**
     * Matches the bare numeric form, such as "/product/123", only when the digits end the URL or
     * its query follows them ("/product/123?varId=45").
     */
    private String regexProductFull_2 = "/product/[\\d]+(?=\\?|$)";
    /**
     * Unlike the product form there is no query lookahead: "/service/7" matches, "/service/7?x=1"
     * does not.
     */
    private String regexServiceFull_2 = "/service/[\\d]+$";
    /**
     * Takes the digits that end a bare-form match, so "/product/123" gives 123.
     */
    private String regexPId_2 = "[\\d]+$";
    /**
     * Collection slug such as "/collection/summer-c12", read like the product slug with c in place
     * of p.
     */
    private String regexCollectionFull = "/collection/.+-c([\\d]+)";
    /**
     * Mirror of regexPId_1 for the c prefix; getCollectionId strips the leading c.
     */
    private String regexCollectionId = "(((?!(c[\\d]+\\?))c[\\d]+)$)|((?=(c[\\d]+\\?))c[\\d]+)(?!$)";
    /**
     * Found anywhere in the URL, so any path or query containing "/search" counts unless an
     * earlier check in shouldOverrideUrlLoading claims it.
     */
    private String regexSearch = "/search";
    /**
     * Matches only a URL ending right after "/product/" with no id, so it never overlaps the two
     * product-id forms, which need digits.
     */
    private String regexProductTab = "/product/$";
    private String regexPage = "/page/";
    private String regexArticle = "/article/";
    /**
     * Either a path under /blog/ or one ending in /blog.
     */
    private String regexBlog = "/blog/|/blog$";
    /**
     * Requires the date to be the query right after "/flash-sale?", in groups of four, two and two
     * digits; regexFlashSaleDate then lifts out just the date.
     */
    private String regexFlashSaleFull = "/flash-sale\\?date=[\\d]{4}-[\\d]{2}-[\\d]{2}";
    private String regexFlashSaleDate = "[\\d]{4}-[\\d]{2}-[\\d]{2}";

    /**
     * Configures the WebView, builds the header map and starts the first load; the map must exist
     * before the refresh listener or the client reuse it.
     */
    @Override
    protected void initView(View view) {
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setLongClickable(false);
        // Consuming every long press keeps the page's text selection and context menu from
        // appearing.
        webView.setOnLongClickListener(v -> true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        headers = new HashMap<>();
        headers.put("Platform", "ANDROID");
        // Authorization is added only when the cached access token is non-empty; otherwise the
        // request carries no Authorization header.
        if(!StringUtils.isEmpty(AppUtils.getGoSellUserCache().getAccessToken())) {
            headers.put("Authorization", "Bearer "+ AppUtils.getGoSellUserCache().getAccessToken());
        }
        LogUtils.d("getStatusBarHeight --> "+ getStatusBarHeightInDp()+ " dp");
        LogUtils.d("getStatusBarHeight --> "+ getStatusBarHeightInPixel()+ " pixel");
        // Sent in dp, not pixels; see getStatusBarHeightInDp.
        headers.put("StatusBarHeight", getStatusBarHeightInDp()+"");
        // Skips the dialog when a pull-to-refresh spinner already shows progress.
        if (!srlRefresh.isRefreshing()) showLoadingDialog();
        webView.loadUrl(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl(), headers);
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page reload and the store-info request run side by side; the spinner stops
                // when the page finishes or fails, not when the store info arrives. The first load's
                // headers are sent again.
                webView.loadUrl(webView.getUrl(), headers);
                updateStoreInfo();
            }
        });
    }

    /**
     * Divides the pixel height by display density and truncates: 73 px at density 3.0 is 24.33,
     * sent as 24.
     */
    public int getStatusBarHeightInDp() {
        float scale = getResources().getDisplayMetrics().density;
        int heightPixels = getStatusBarHeightInPixel();
        return ((int) (heightPixels/scale));
    }

    /**
     * Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
     * absent, leaving the result 0.
     */
    public int getStatusBarHeightInPixel() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Intercepts navigation inside the page and decides where each link goes natively.
     */
    private class MyWebViewClient extends WebViewClient {
        /**
         * Always returns true, so the WebView never follows a link itself; the home URL is
         * reloaded explicitly, and every other URL goes to the first matching test below. Product
         * and service ids are tried before the looser search, page and product-tab checks, so a
         * slug containing "/search" still opens its product.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("shouldOverrideUrlLoading --> "+url);
            // The home URL, with or without a trailing slash, reloads it with the first load's
            // headers.
            if(url.equals(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl())
                || url.equals(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrl() + "/")) {
                webView.loadUrl(url, headers);
            } else {
                if (isProductLink(url)) {
                    // With a trailing varId the destination becomes "productId-varId", so
                    // "/product/shirt-p123?varId=45" gives "123-45"; without one it is just "123".
                    String varId = getVarId(url);
                    String productId = getProductId(url);
                    String destination;
                    if (!StringUtils.isEmpty(varId)) {
                        destination = productId + "-" + varId;
                    } else {
                        destination = productId;
                    }
                    GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", "PRODUCT", destination);
                } else if(isServiceLink(url)) {
                    GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", "SERVICE", getServiceId(url));
                } else if (isCollectionLink(url)) {
                    GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", "COLLECTION", getCollectionId(url));
                } else if(isSearchLink(url)) {
                    // The URL's query is not passed on; the search screen simply opens.
                    mActivity.openOtherActivityWithAnimation(new Intent(mActivity, CombineSearchActivity.class));
                } else if(isPageLink(url) || isArticleLink(url) || isBlogLink(url)) {
                    // Pages, articles and blogs hand the full URL over as a URL destination.
                    GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", "URL", url);
                } else if(isProductTabLink(url)) {
                    // Switching to the product tab needs the host to be MainActivity; in any other
                    // host the tap does nothing.
                    if (getLifecycleActivity() instanceof MainActivity) {
                        ((MainActivity) getLifecycleActivity()).moveToTab(MainActivity.TAB_PRODUCT_INDEX);
                    }
                } else if (isFlashSaleLink(url)) {
                    String date = getFlashSaleDate(url);
                    // The flash-sale redirect likewise runs only inside MainActivity, passing the
                    // date text found by getFlashSaleDate.
                    if (getLifecycleActivity() instanceof MainActivity) {
                        GoSellActionRedirectCenter.getInstance(getLifecycleActivity()).clickWithDestination("", "FLASH_SALE", date);
                    }
                } else {
                    // Anything not recognised above leaves the app for an external handler.
                    openUrlWithExternalBrowser(url);
                }
            }
            return true;
        }

        /**
         * Shows the dialog on each page start unless the swipe spinner is already showing
         * progress.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!srlRefresh.isRefreshing()) showLoadingDialog();
        }

        /**
         * Finish and error both clear the dialog and the spinner, so a failed reload leaves
         * neither spinning.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoadingDialog();
            srlRefresh.setRefreshing(false);
        }

        /**
         * Same cleanup as onPageFinished for failures reported through this callback.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hideLoadingDialog();
            srlRefresh.setRefreshing(false);
        }
    }

    /**
     * Null or empty URLs are ignored; others open with ACTION_VIEW in whatever app handles them.
     */
    private void openUrlWithExternalBrowser(String url) {
        if(url != null && !url.isEmpty()) {
            // A link with a scheme (tel:, mailto:) keeps it.
            if (Uri.parse(url).getScheme() == null) {
                // A string with no scheme gets http so ACTION_VIEW receives a full URL.
                url = "http://" + url;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * True for either the slug form or the bare numeric form.
     */
    private boolean isProductLink(String url) {
        boolean isFrontlink = Pattern.compile(regexProductFull_1, Pattern.CASE_INSENSITIVE).matcher(url).find();
        if (isFrontlink) return true;
        return Pattern.compile(regexProductFull_2, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    /**
     * True for the service slug form or a bare numeric id that ends the URL.
     */
    private boolean isServiceLink(String url) {
        boolean isFrontlink = Pattern.compile(regexServiceFull_1, Pattern.CASE_INSENSITIVE).matcher(url).find();
        if (isFrontlink) return true;
        return Pattern.compile(regexServiceFull_2, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isSearchLink(String url) {
        return Pattern.compile(regexSearch, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isPageLink(String url) {
        return Pattern.compile(regexPage, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isArticleLink(String url) {
        return Pattern.compile(regexArticle, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isBlogLink(String url) {
        return Pattern.compile(regexBlog, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isCollectionLink(String url) {
        return Pattern.compile(regexCollectionFull, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isProductTabLink(String url) {
        return Pattern.compile(regexProductTab, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    private boolean isFlashSaleLink(String url) {
        return Pattern.compile(regexFlashSaleFull, Pattern.CASE_INSENSITIVE).matcher(url).find();
    }

    /**
     * Tries the slug form first and falls back to the bare form, returning "" when neither yields
     * digits; "/product/red-shirt-p123" gives 123 via regexPId_1 with the p dropped.
     */
    private String getProductId(String url) {
        Matcher matcher = Pattern.compile(regexProductFull_1, Pattern.CASE_INSENSITIVE).matcher(url);
        if (matcher.find()) {
            Matcher matcher2 = Pattern.compile(regexPId_1, Pattern.CASE_INSENSITIVE).matcher(matcher.group());
            if (matcher2.find()) {
                return matcher2.group().substring(1);
            }
        }
        matcher = Pattern.compile(regexProductFull_2, Pattern.CASE_INSENSITIVE).matcher(url);
        if (matcher.find()) {
            Matcher matcher2 = Pattern.compile(regexPId_2, Pattern.CASE_INSENSITIVE).matcher(matcher.group());
            if (matcher2.find()) {
                return matcher2.group();
            }
        }
        return "";
    }

    /**
     * Reads varId only from URLs that are product links in either form; both branches apply the
     * same end-anchored regexVarId, so the second adds nothing beyond the first when the slug form
     * matched.
     */
    private String getVarId(String url) {
        boolean isFrontlink = Pattern.compile(regexProductFull_1, Pattern.CASE_INSENSITIVE).matcher(url).find();
        if (isFrontlink) {
            Matcher matcher = Pattern.compile(regexVarId, Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.find()) {
                // skip the "varId=" prefix
                return matcher.group().substring(6);
            }
        }
        boolean isBackLink = Pattern.compile(regexProductFull_2, Pattern.CASE_INSENSITIVE).matcher(url).find();
        if (isBackLink) {
            Matcher matcher = Pattern.compile(regexVarId, Pattern.CASE_INSENSITIVE).matcher(url);
            if (matcher.find()) {
                return matcher.group().substring(6);
            }
        }
        return "";
    }

    /**
     * Same two-step extraction as getProductId with the service patterns; the bare form must end
     * the URL.
     */
    private String getServiceId(String url) {
        Matcher matcher = Pattern.compile(regexServiceFull_1, Pattern.CASE_INSENSITIVE).matcher(url);
        if (matcher.find()) {
            Matcher matcher2 = Pattern.compile(regexPId_1, Pattern.CASE_INSENSITIVE).matcher(matcher.group());
            if (matcher2.find()) {
                return matcher2.group().substring(1);
            }
        }
        matcher = Pattern.compile(regexServiceFull_2, Pattern.CASE_INSENSITIVE).matcher(url);
        if (matcher.find()) {
            Matcher matcher2 = Pattern.compile(regexPId_2, Pattern.CASE_INSENSITIVE).matcher(matcher.group());
            if (matcher2.find()) {
                return matcher2.group();
            }
        }
        return "";
    }

    /**
     * Collections have only the slug form: "/collection/summer-c12" yields 12, anything else
     * yields "".
     */
    private String getCollectionId(String url) {
        Matcher matcher = Pattern.compile(regexCollectionFull, Pattern.CASE_INSENSITIVE).matcher(url);
        if(matcher.find()) {
            Matcher matcher2 = Pattern.compile(regexCollectionId, Pattern.CASE_INSENSITIVE).matcher(matcher.group());
            if(matcher2.find()) {
                return matcher2.group().substring(1);
            }
        }
        return "";
    }

    /**
     * Returns the date text from a flash-sale query, or "" when the URL has none.
     */
    private String getFlashSaleDate(String url) {
        Matcher matcher = Pattern.compile(regexFlashSaleFull, Pattern.CASE_INSENSITIVE).matcher(url);
        if(matcher.find()) {
            Matcher matcher2 = Pattern.compile(regexFlashSaleDate, Pattern.CASE_INSENSITIVE).matcher(matcher.group());
            if(matcher2.find()) {
                return matcher2.group();
            }
        }
        return "";
    }

    /**
     * Refetches store info for the configured shop only when the network is available and theme
     * configs exist; otherwise nothing is requested.
     */
    private void updateStoreInfo() {
        if (AppUtils.isNetworkAvailable(mActivity) && GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            GoSellApi.getGoSellService().getStoreInfo(GoSellApplication.getInstance()
                    .getMobileThemeConfigs().getShopId())
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(new DisposableSingleObserver<Response<GSStoreInfoModel>>() {
                        @Override
                        public void onSuccess(Response<GSStoreInfoModel> response) {
                            // Only a successful response with a body changes state; failed HTTP
                            // responses are dropped without notice.
                            if (response != null && response.isSuccessful() && response.body() != null) {
                                GSStoreInfoModel model = response.body();
                                if (model != null) {
                                    // Caches the model and sets the application's name, URL and
                                    // model before posting UPDATE_SHOP_NAME_EVENT, so listeners of
                                    // that event read the new values.
                                    GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(model);
                                    GoSellApplication.getInstance().setGoSellShopName(model.getShopName());
                                    GoSellApplication.getInstance().setGoSellShopUrl(model.getFullGoSellShopUrl());
                                    GoSellApplication.getInstance().setGStoreInfoModel(model);
                                    EventBus.getDefault().post(new UpdateShopEvent("UPDATE_SHOP_NAME_EVENT"));
                                    // The logo is cached separately under SHOP_LOGO only when the
                                    // logos object and its shop logo are both present.
                                    if(model != null && model.getGSLogos() != null && model.getGSLogos().getShopLogo() != null) {
                                        AmazonImageModel shopLogo = model.getGSLogos().getShopLogo();
                                        GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("SHOP_LOGO", shopLogo);
                                    }
                                }
                            }
                        }

                        // Errors change nothing, so the store info cached earlier stays in place.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Layout that provides the web_view and srl_refresh views bound above.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_home_with_theme_engine;
    }

    /**
     * Returns false, reporting that this fragment did not handle the back press.
     */
    @Override
    public boolean onFragmentBackPress() {
        return false;
    }
}
