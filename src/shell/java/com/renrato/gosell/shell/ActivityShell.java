package com.renrato.gosell.shell;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Runs the app from its launcher activity under Robolectric, against the stub backend, and lets
 * a person drive it from standard input (the device's stand-in). JUnitCore only sets up the
 * sandbox around {@link ShellSession#run()}. Lives in src/shell/java, a test source root, so it
 * is on the test class path; surefire never runs it (no *Test name).
 *
 * <pre>
 *   mvn -q test-compile exec:java                     # exec.mainClass is this class
 *   mvn -q test-compile exec:java -Dgosell.baseUrl=http://127.0.0.1:8099/   # another backend
 * </pre>
 * Commands: tap &lt;id-name|text&gt; | type &lt;id-name&gt; &lt;text&gt; | back | screen | quit (or end of input).
 */
public final class ActivityShell {
    private ActivityShell() {}

    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = new JUnitCore().run(Request.method(ShellSession.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.flush();
        // OkHttp/Glide leave non-daemon threads behind; end the JVM (under exec:java: Maven's) now.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
