/*
 * Keeps a simulated back stack for the app running under Robolectric, as a list of entries with
 * the top first. Each entry holds the ActivityController that drives one activity's lifecycle,
 * plus the intent and requester needed to return its result. launch() pushes the launcher
 * activity. After the app has run, follow() drains the starts recorded by the application's shadow
 * and passes each to start(), which applies the task flags and calls push(); then dropFinished()
 * removes finished activities and resumes the one uncovered. Each entry's resumed flag records
 * whether it still needs pause and stop, so neither is sent twice; closeAll() ends what remains.
 */
package com.renrato.gosell.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The shell's activity stack: builds the activities the app starts, drives their lifecycle
 * (pause/stop the one below, destroy finished ones, resume the one uncovered), hands results
 * back to the activity that asked for them, and follows CLEAR_TOP and CLEAR_TASK.
 */
final class Screens {
    /**
     * One slot of the stack. requester is the entry that was on top when this one was started, and
     * a negative requestCode means no result is delivered when it finishes; launch() passes -1.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Entry requester;
        final int requestCode;
        /**
         * Starts true because push() runs setup(), which takes the new activity up to resumed.
         */
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> controller, Intent intent, Entry requester, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requester = requester;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Application app;
    private final PrintStream out;
    /** Top of the stack first. */
    private final LinkedList<Entry> stack = new LinkedList<>();

    Screens(Application app, PrintStream out) {
        this.app = app;
        this.out = out;
    }

    /** The activity on top, or null when the app has none left. */
    Activity current() {
        return stack.isEmpty() ? null : stack.getFirst().activity();
    }

    /** Starts the manifest's launcher activity. */
    void launch() {
        // Resolving MAIN/LAUNCHER within the app's own package finds the manifest's launcher. The
        // resolved name is set as the component because push() loads the class from it.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        if (info == null) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setComponent(new ComponentName(app, info.activityInfo.name));
        push(main, null, -1);
    }

    /**
     * Applies what happened since the last call: starts the activities the app asked for and
     * removes finished ones. Returns true when the top activity changed.
     */
    boolean follow() {
        Activity before = current();
        // The starts are collected first so they can be replayed oldest first.
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next); // the shadow hands out the newest first
        }
        // Clears what is still recorded, so a later call does not see these starts again.
        shadowOf(app).clearNextStartedActivities();
        // Each start lands on top of the previous one, so the app's last start ends on top.
        for (ShadowActivity.IntentForResult s : started) {
            start(s.intent, s.requestCode);
        }
        // Runs after all starts, so an activity that started another and then called finish(), as
        // a splash handing over does, is removed while the new one stays on top.
        dropFinished();
        Activity after = current();
        if (after != null && after != before) {
            out.println("> " + after.getClass().getSimpleName());
        }
        // Also true when the last activity went away, since after is then null and before is not.
        return after != before;
    }

    private void start(Intent intent, int requestCode) {
        // An implicit intent is resolved through the package manager. Only activities of the app's
        // own package are built; anything else is only printed.
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(app, info.activityInfo.name);
            }
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            out.println("(outside the app: " + intent + ")");
            return;
        }
        intent.setComponent(component);
        int flags = intent.getFlags();
        // CLEAR_TASK counts only together with NEW_TASK. Every live activity is marked finished,
        // and the next follow() step destroys them under the new one.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Entry e : stack) {
                e.activity().finish();
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // Example, with the stack [C, B, A] and A started with CLEAR_TOP, at is 2. Without
            // single top, C, B and A finish and a fresh A is pushed. With single top, only C and B
            // finish and the existing A gets onNewIntent. When at is -1, nothing finishes and it
            // is a plain push.
            int at = indexOf(component.getClassName());
            if (at >= 0 && ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || app.getPackageManager().resolveActivity(intent, 0).activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)) {
                for (int i = 0; i < at; i++) {
                    stack.get(i).activity().finish();
                }
                // Removes C and B and resumes A, so getFirst() is that existing instance.
                dropFinished();
                stack.getFirst().controller.newIntent(intent);
                return;
            }
            for (int i = 0; i <= at; i++) {
                stack.get(i).activity().finish();
            }
        }
        // The requester is whatever is on top now. With several starts in one follow(), each new
        // entry's requester is the one pushed just before it.
        push(intent, stack.isEmpty() ? null : stack.getFirst(), requestCode);
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, Entry requester, int requestCode) {
        // The class is loaded by the component's name; buildActivity then gets the intent, so
        // getIntent() returns it.
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class missing: " + intent.getComponent(), e);
        }
        Entry below = stack.isEmpty() ? null : stack.getFirst();
        // Only a resumed entry is paused, so an entry already covered is not paused twice.
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry entry = new Entry(Robolectric.buildActivity(type, intent), intent, requester, requestCode);
        stack.addFirst(entry);
        // The one below is stopped only after the new activity is set up, following Android's
        // order of pause, start the new one, then stop.
        entry.controller.setup();
        if (below != null && !below.activity().isDestroyed()) {
            below.controller.stop();
        }
    }

    /** Destroys finished activities; the one uncovered gets its result (if asked) and resumes. */
    private void dropFinished() {
        // Walks top to bottom and removes every entry that is finishing or destroyed, wherever it
        // sits. top advances only across removals that are contiguous from the top, so
        // lastRemovedTop ends as the entry that directly covered the one now uncovered. A finished
        // entry deeper down is removed without a result.
        Entry top = stack.isEmpty() ? null : stack.getFirst();
        Entry lastRemovedTop = null;
        for (Iterator<Entry> it = stack.iterator(); it.hasNext(); ) {
            Entry e = it.next();
            if (!e.activity().isFinishing() && !e.activity().isDestroyed()) {
                continue;
            }
            it.remove();
            // An entry that is not resumed was paused and stopped when it was covered, so it only
            // needs destroy().
            if (!e.activity().isDestroyed()) {
                if (e.resumed) {
                    e.controller.pause().stop(); // activities below the top are already stopped
                }
                e.controller.destroy();
            }
            if (e == top) {
                lastRemovedTop = e;
                top = stack.isEmpty() ? null : stack.getFirst();
            }
        }
        Entry now = stack.isEmpty() ? null : stack.getFirst();
        if (now != null && !now.resumed) {
            // The result goes back only when the uncovered activity is the one that asked for it
            // with a non-negative code. The finished activity's setResult code and data come from
            // its shadow, and the request is matched by its intent.
            if (lastRemovedTop != null && lastRemovedTop.requester == now && lastRemovedTop.requestCode >= 0) {
                ShadowActivity finished = shadowOf(lastRemovedTop.activity());
                shadowOf(now.activity()).receiveResult(lastRemovedTop.intent,
                        finished.getResultCode(), finished.getResultIntent());
            }
            // The uncovered activity was stopped, so it passes through restart, then resume.
            now.controller.restart().resume();
            now.resumed = true;
        }
    }

    /**
     * Index 0 is the top, so the topmost instance of the class is found first.
     */
    private int indexOf(String className) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).activity().getClass().getName().equals(className)) {
                return i;
            }
        }
        return -1;
    }

    /** Ends every activity still alive (top first). */
    void closeAll() {
        for (Entry e : stack) {
            // Covered entries were already stopped when they were covered; only a resumed one
            // needs pause and stop before destroy.
            if (e.resumed) {
                e.controller.pause().stop();
            }
            if (!e.activity().isDestroyed()) {
                e.controller.destroy();
            }
        }
        stack.clear();
    }
}
