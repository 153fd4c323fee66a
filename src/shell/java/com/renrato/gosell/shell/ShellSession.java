/*
 * Runs one interactive session as a single Robolectric test, on the sandbox's looper thread. It
 * picks the backend, launches the app through Screens and waits for the launcher to hand over. It
 * then loops, taking lines that a daemon thread reads from standard input into a queue. Between
 * lines the looper is pumped and new activities are followed, so the app keeps running while it
 * waits for input. Each command is run against the top activity, or against a dialog it shows, and
 * is followed by settle(). The finally block closes every activity and stops the stub backend,
 * whether the session ended by quit, by end of input or by an exception.
 */
package com.renrato.gosell.shell;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.stubs.StubBackend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Body of {@link ActivityShell}: runs inside Robolectric's sandbox on its main (looper) thread.
 * Starts the stub backend (unless -Dgosell.baseUrl=... names another), points the app at it
 * through the system property gosell.api.url, launches the manifest's launcher activity, follows
 * the activities it starts and runs the commands read from standard input.
 */
@RunWith(RobolectricTestRunner.class)
// the app itself, not the tests' subclass, on a tall screen so that `screen` shows long pages whole
@Config(application = GoSellApplication.class, qualifiers = "h1600dp")
public class ShellSession {
    /**
     * The stdin reader also queues this value at end of input, so closing input ends the loop
     * exactly as typing quit does.
     */
    private static final String QUIT = "quit";
    /** After a command the looper is pumped until nothing changed for this long. */
    private static final long QUIET_MS = 300;

    private final PrintStream out = System.out;
    private Screens screens;
    /**
     * The number of toasts already printed. printScreen() prints the latest toast only when the
     * count has grown, so each toast is reported once.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        long t0 = System.currentTimeMillis();
        String baseUrl = System.getProperty("gosell.baseUrl");
        StubBackend stub = null;
        // The stub backend is started only when no gosell.baseUrl is given, and the stub's own
        // baseUrl() is then used.
        if (baseUrl == null) {
            stub = StubBackend.start(0);
            baseUrl = stub.baseUrl();
        }
        System.setProperty("gosell.api.url", baseUrl); // before the app makes any request
        screens = new Screens(RuntimeEnvironment.getApplication(), out);
        try {
            screens.launch();
            // Kept so the wait below can tell, by identity, when the launcher has been replaced.
            Activity launcher = screens.current();
            // Printed before the first screen so it reads like the "> Name" lines that follow()
            // prints.
            out.print("> ");
            printScreen(launcher, null);
            // the start is over when the launcher has handed over or shows a dialog (15 s at most)
            Ui.idleUntil(() -> {
                screens.follow();
                return screens.current() != launcher || Ui.showingDialog(screens.current()) != null;
            }, 15_000);
            settle();
            out.printf("ready: %s, backend %s (%d ms)%n", name(screens.current()), baseUrl,
                    System.currentTimeMillis() - t0);
            out.println("commands: tap <id-name|text|link text> | type <id-name> <text> | back | screen | quit");
            out.flush();

            // The looper thread never blocks on standard input. The 20 ms poll lets it keep
            // pumping and following activities between commands, for example a screen that
            // finishes on a timer.
            BlockingQueue<String> lines = startStdinReader();
            while (screens.current() != null) {
                String line = lines.poll(20, TimeUnit.MILLISECONDS);
                Ui.pump();
                screens.follow();
                // The app can finish its last activity with no command given.
                if (screens.current() == null) {
                    break;
                }
                // Null means no line arrived within the 20 ms.
                if (line == null) {
                    continue;
                }
                line = line.trim();
                if (line.equals(QUIT)) {
                    break;
                }
                if (!line.isEmpty()) {
                    run(line);
                    settle();
                }
                out.flush();
            }
            // Tells the case of no activity left apart from quit or end of input.
            if (screens.current() == null) {
                out.println("(the app has no activity left)");
            }
        } finally {
            // A failure while closing is caught so the stub backend is still stopped and "bye" is
            // still printed.
            try {
                screens.closeAll();
            } catch (RuntimeException e) {
                System.err.println("closing the activities: " + e); // keep the first failure visible
            }
            if (stub != null) {
                stub.stop();
            }
            out.println("bye");
            out.flush();
        }
    }

    private void run(String line) {
        // The first word is the command and the rest is its argument. For example, "type email a
        // b" gives the command type with the argument "email a b".
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        Activity activity = screens.current();
        Dialog dialog = Ui.showingDialog(activity);
        switch (parts[0]) {
            case "screen":
                printScreen(activity, dialog);
                break;
            case "back":
                // A showing dialog takes back first, as it would on a device.
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "tap": {
                View v = find(activity, dialog, arg);
                // When no view matches, the argument is tried as link text in the activity's views
                // before "no view" is reported.
                if (v == null && Ui.tapLink(activity.getWindow().getDecorView(), arg)) {
                    break;
                } else if (v == null) {
                    out.println("no view: " + arg);
                } else if (!Ui.click(v)) {
                    out.println("not clickable: " + arg);
                }
                break;
            }
            case "type": {
                // The first word names the field's id and the rest is the text. When that finds no
                // EditText, the whole argument is matched against field hints, and the text is
                // whatever follows the hint's length. For example, with the hint "Phone number",
                // the argument "Phone number 0123" types "0123".
                String[] idAndText = arg.split("\\s+", 2);
                View v = find(activity, dialog, idAndText[0]);
                String text = idAndText.length > 1 ? idAndText[1] : "";
                if (!(v instanceof EditText)) { // a field by its hint: type <hint> <text>
                    v = Ui.byHint((dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView(), arg);
                    text = v == null ? text : arg.substring(((TextView) v).getHint().length()).trim();
                }
                if (!(v instanceof TextView)) {
                    out.println("no text field: " + idAndText[0]);
                } else {
                    ((TextView) v).setText(text);
                }
                break;
            }
            default:
                out.println("unknown command: " + line);
        }
    }

    /** By id name, then by text; in the dialog first, then in the activity. */
    private static View find(Activity activity, Dialog dialog, String idOrText) {
        // The dialog's views are searched first, so a dialog button wins over a view with the same
        // id or text underneath it.
        View[] roots = dialog != null
                ? new View[] {dialog.getWindow().getDecorView(), activity.getWindow().getDecorView()}
                : new View[] {activity.getWindow().getDecorView()};
        for (View root : roots) {
            View v = Ui.byIdName(root, idOrText);
            if (v == null) {
                v = Ui.byText(root, idOrText);
            }
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * Prints the activity's visible texts, then the dialog's, then a new toast if there is one.
     * The lone "." at the end marks where the block stops.
     */
    private void printScreen(Activity activity, Dialog dialog) {
        out.println(name(activity));
        for (String t : Ui.visibleTexts(activity.getWindow().getDecorView())) {
            out.println("  " + t);
        }
        if (dialog != null) {
            out.println("dialog:");
            for (String t : Ui.visibleTexts(dialog.getWindow().getDecorView())) {
                out.println("  " + t);
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        out.println(".");
    }

    /** Pumps until the screen has been quiet (no activity change, no request of the app's) for QUIET_MS, 10 s at most. */
    private void settle() {
        // The quiet timer restarts whenever the top activity changes or the app has requests in
        // flight. For example, a tap that starts a 200 ms request, which then opens a screen,
        // settles about 300 ms after that screen appears. The wait is capped at 10 s.
        long end = System.currentTimeMillis() + 10_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS && System.currentTimeMillis() < end) {
            Ui.pump();
            if (screens.follow() || Ui.requestsInFlight() > 0) {
                quietSince = System.currentTimeMillis();
            }
            if (screens.current() != null) {
                Ui.finishPageLoads(screens.current().getWindow().getDecorView());
            }
            Ui.sleep(5);
        }
    }

    private static String name(Activity a) {
        return a == null ? "(none)" : a.getClass().getSimpleName();
    }

    /**
     * The queue is unbounded, so the reader never waits on the session. The thread is a daemon, so
     * a read blocked on standard input does not keep the JVM alive.
     */
    private static BlockingQueue<String> startStdinReader() {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException e) {
                System.err.println("stdin: " + e);
            }
            lines.add(QUIT); // end of input ends the session
        }, "shell-stdin");
        reader.setDaemon(true);
        reader.start();
        return lines;
    }
}
