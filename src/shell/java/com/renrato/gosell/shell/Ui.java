package com.renrato.gosell.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.renrato.gosell.rest.GoSellApi;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.robolectric.shadows.ShadowDialog;
import retrofit2.Retrofit;

/** Helpers for Robolectric's PAUSED main looper and for reading and poking view trees. */
public final class Ui {
    private static long lastPump = System.nanoTime();
    private static final Map<WebView, String> loadedPages = new WeakHashMap<>();
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private Ui() {}

    /**
     * Runs what is due on the main looper, then moves the looper's clock on by the real time
     * since the last pump (at most 100 ms), so delayed posts fire at about their real time.
     */
    public static void pump() {
        long now = System.nanoTime();
        long ms = Math.min(100, Math.max(1, (now - lastPump) / 1_000_000L));
        lastPump = now;
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The requests that the app's HTTP client is running or has queued. */
    static int requestsInFlight() {
        try {
            Field field = GoSellApi.class.getDeclaredField("sRetrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            if (retrofit == null) {
                return 0;
            }
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pumps until cond holds (results arrive from background threads) or time runs out. */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMillis) {
        long deadline = System.nanoTime() + timeoutMillis * 1_000_000L;
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                return false;
            }
            pump();
            sleep(5);
        }
        return true;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The dialog on top of activity (alert, progress, dialog fragment), or null when none is showing. */
    public static Dialog showingDialog(Activity activity) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().isAttachedToWindow()
                    && activityOf(d.getContext()) == activity) {
                return d;
            }
        }
        return null;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Plays the device's part for web pages: a shown WebView whose last loaded URL has not been
     * "loaded" yet gets onPageFinished from its client (Robolectric's WebView loads nothing).
     */
    public static void finishPageLoads(View root) {
        for (View v : shownViews(root, v -> v instanceof WebView)) {
            WebView web = (WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(loadedPages.get(web))) {
                loadedPages.put(web, url);
                WebViewClient client = shadowOf(web).getWebViewClient();
                if (client != null) {
                    client.onPageFinished(web, url);
                }
            }
        }
    }

    /** The links (text -> absolute URL) of the page a WebView shows, fetched from its last loaded URL. */
    static Map<String, String> links(WebView web) {
        Map<String, String> out = new LinkedHashMap<>();
        String page = shadowOf(web).getLastLoadedUrl();
        if (page == null) {
            return out;
        }
        try (InputStream in = new URL(page).openStream()) {
            Matcher m = LINK.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                String text = m.group(2).replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&amp;", "&").trim();
                out.putIfAbsent(text, URI.create(page).resolve(m.group(1).replace("&amp;", "&")).toString());
            }
        } catch (IOException | IllegalArgumentException e) {
            // no page: no links
        }
        return out;
    }

    /** Follows the link with this text on a shown web page as the WebView would; false when there is none. */
    @SuppressWarnings("deprecation")
    public static boolean tapLink(View root, String text) {
        for (View v : shownViews(root, v -> v instanceof WebView)) {
            WebView web = (WebView) v;
            String url = links(web).get(text.trim());
            if (url != null) {
                WebViewClient client = shadowOf(web).getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(web, url)) {
                    web.loadUrl(url);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Texts of the shown TextViews under root, depth first (buttons and edit fields included; an
     * empty field as "field <id-name>: <hint>"), and web pages' URLs and links.
     */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        for (View v : shownViews(root, v -> v instanceof TextView || v instanceof WebView)) {
            if (v instanceof WebView) {
                out.add("web: " + shadowOf((WebView) v).getLastLoadedUrl());
                for (String link : links((WebView) v).keySet()) {
                    out.add("  link: " + link);
                }
                continue;
            }
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString());
            } else if (v instanceof EditText) {
                out.add("field" + (v.getId() != View.NO_ID ? " " + v.getResources().getResourceEntryName(v.getId()) : "")
                        + ": " + ((EditText) v).getHint());
            }
        }
        return out;
    }

    /** The first shown view under root with the id called name (R.id.name), or null. */
    public static View byIdName(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        if (id == 0) {
            return null;
        }
        List<View> found = shownViews(root, v -> v.getId() == id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first shown TextView under root whose text is text (ignoring surrounding blanks), or null. */
    public static View byText(View root, String text) {
        List<View> found = shownViews(root, v -> v instanceof TextView
                && ((TextView) v).getText() != null
                && ((TextView) v).getText().toString().trim().equals(text.trim()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The first shown field under root whose hint text begins with (the hint, then what to type), or null. */
    static EditText byHint(View root, String text) {
        List<View> found = shownViews(root, v -> v instanceof EditText && !TextUtils.isEmpty(((EditText) v).getHint())
                && (text + " ").startsWith(((EditText) v).getHint() + " "));
        return found.isEmpty() ? null : (EditText) found.get(0);
    }

    /**
     * performClick on v's nearest clickable ancestor (or v itself), or the item click of the list
     * (a list dialog, a spinner's list) whose row v is in; false when none is clickable.
     */
    public static boolean click(View v) {
        View target = v;
        while (target != null && !target.isClickable()) {
            ViewParent p = target.getParent();
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int at = list.getPositionForView(target);
                list.performItemClick(target, at, list.getItemIdAtPosition(at));
                return true;
            }
            target = p instanceof View ? (View) p : null;
        }
        if (target == null) {
            return false;
        }
        target.performClick();
        return true;
    }

    private static List<View> shownViews(View root, Predicate<View> filter) {
        List<View> out = new ArrayList<>();
        collect(root, filter, out);
        return out;
    }

    private static void collect(View v, Predicate<View> filter, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (filter.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), filter, out);
            }
        }
    }
}
