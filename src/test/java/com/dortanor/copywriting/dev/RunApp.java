package com.dortanor.copywriting.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import server.AppServer;

/**
 * The start command's entry (mvn -Prun test): starts the server replacement on a free loopback
 * port, points the app at it, then runs AppDriver (a Robolectric "test") with stdin attached.
 */
public final class RunApp {
    public static void main(String[] args) throws Exception {
        AppServer server = new AppServer();
        System.setProperty("app.api.host", server.start());
        System.out.println("server replacement at " + server.baseUrl());
        // Falls back to "false" only when no value was given, so a -D setting on the command line
        // wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result r = new JUnitCore().run(AppDriver.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
