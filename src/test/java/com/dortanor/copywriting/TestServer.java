package com.dortanor.copywriting;

import java.io.IOException;
import java.io.UncheckedIOException;

import server.AppServer;

/** One server replacement per test JVM sandbox, with the app's host setting pointed at it. */
public final class TestServer {
    private static AppServer server;

    private TestServer() {
    }

    public static synchronized AppServer get() {
        if (server == null) {
            server = new AppServer();
            try {
                System.setProperty("app.api.host", server.start());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
