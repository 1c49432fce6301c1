package com.cyronex.rubaobao;

import com.cyronex.rubaobao.server.StandInServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (mvn -q test-compile exec:exec@run-app): starts the backend stand-in on this machine, points the
 * app at it and runs StartAppRun, which boots the app under Robolectric from its launcher.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        StandInServer server = StandInServer.start(0);
        System.setProperty("rubaobao.server", server.url());
        System.out.println("backend stand-in: " + server.url());
        Result r = JUnitCore.runClasses(StartAppRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getTrace());
        }
        System.out.println("StartApp: " + (r.wasSuccessful() ? "OK" : "FAILED") + " in " + r.getRunTime() + " ms");
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
