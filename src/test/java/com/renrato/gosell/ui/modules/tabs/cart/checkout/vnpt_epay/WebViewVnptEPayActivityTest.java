/*
 * Checks that the payment web screen turns the stub backend's ePay result links into an activity
 * result. The test downloads the stub's payment page and pulls out its links with a regex,
 * expecting a "Pay" link first and then a "Cancel" link. For each link it opens a fresh activity
 * on the page URL and feeds the link to the WebView's client, as a tap on the link would. The
 * activity must then finish with RESULT_OK and a paid flag that matches the link.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrato.gosell.R;
import com.renrato.gosell.stubs.StubBackend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The online payment page: the stub backend's ePay page links to the result URL, which
 * the page's WebViewClient turns into paid (resultCd 00_000) or not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewVnptEPayActivityTest {

    @Test
    public void payLinkReturnsPaidAndCancelLinkNotPaid() throws Exception {
        // The stub is stopped in finally, so a failed assertion still shuts it down.
        StubBackend stub = StubBackend.start(0);
        try (InputStream in = new URL(stub.baseUrl() + "epay/42?windowType=1").openStream()) {
            // Group 1 is the href and group 2 the link text; only links whose text is a single
            // word match, and they are found in page order.
            Matcher links = Pattern.compile("href=\"([^\"]+)\">(\\w+)<").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(links.find());
            assertEquals("Pay", links.group(2));
            assertResult(stub.baseUrl() + "epay/42", links.group(1), true);
            assertTrue(links.find());
            assertEquals("Cancel", links.group(2));
            assertResult(stub.baseUrl() + "epay/42", links.group(1), false);
        } finally {
            stub.stop();
        }
    }

    /**
     * Builds a new activity for each link, so finishing the activity for "Pay" cannot affect the
     * "Cancel" check.
     */
    private static void assertResult(String page, String link, boolean paid) {
        WebViewVnptEPayActivity activity = Robolectric.buildActivity(WebViewVnptEPayActivity.class,
                new Intent().putExtra("WebviewUrl", page)).setup().get();
        WebView web = activity.findViewById(R.id.activity_payment_webview_main);
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL that is not a result link must stay inside the WebView: it is not overridden, and
        // the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(web, page + "?step=2"));
        assertFalse(activity.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The default is the opposite of the expected flag, so a result intent without the extra
        // fails the check instead of passing by default.
        assertEquals(paid, shadowOf(activity).getResultIntent()
                .getBooleanExtra(WebViewVnptEPayActivity.RESULT_PARAM_IS_VNPT_EPAY_SUCCESS, !paid));
    }
}
