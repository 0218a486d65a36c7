/*
 * Starts one AppServer lazily and hands it out, and seeds logged-in accounts on it. Every caller
 * goes through get(), which also points the app's host property at that server. loggedIn registers
 * an account and its token on the server, then stores the token and the login flag in MmkvStore.
 * The next request is therefore authorised as that phone.
 */
package com.dortanor.copywriting;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.prefs.MmkvStore;
import server.AppServer;

/** One server replacement per Robolectric sandbox, with the app's host setting pointed at it. */
public final class TestServer {
    private static AppServer server;

    private TestServer() {
    }

    public static synchronized AppServer get() {
        if (server == null) {
            server = new AppServer();
            try {
                server.start();
            } catch (IOException e) {
                // Rethrown unchecked, so get() can be used in field initialisers without a throws
                // clause.
                throw new UncheckedIOException(e);
            }
        }
        // Each Robolectric sandbox (e.g. another graphics mode) has its own copy of this class and
        // of the app, and the setting is the JVM's: point it at this sandbox's server every time.
        System.setProperty("app.api.host", server.baseUrl());
        return server;
    }

    /** An account on the server, logged in on the app as the stored token says. */
    public static AppServer.Account loggedIn(String phone) {
        AppServer.Account account = new AppServer.Account();
        account.phone = phone;
        account.password = "secret1";
        // The name takes the last four characters, so a phone shorter than four characters throws
        // here.
        account.userName = "用户" + phone.substring(phone.length() - 4);
        account.memberId = "m" + phone;
        account.vipTotalCount = 2000;
        get().accounts.put(phone, account);
        String token = "token-" + phone;
        get().tokens.put(token, phone);
        MmkvStore.setSsoToken(token);
        MmkvStore.setLogin(true);
        return account;
    }
}
