package com.draratra.homedecoration;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.rules.ExternalResource;

import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** Starts the stand-in server in-process on a free port and points the app's HTTP traffic at it. */
public class Backend extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        server = new StandInServer();
        server.start(0);
        server.useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the server's reply to take effect");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The login state that LoginActivity stores, for the seeded user 1 of catalogue.json. */
    public static void loggedIn(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("uid", "1").putString("phone", "13800001234").putString("nickName", "小装")
                .putString("u_token", "token-1-0").putString("headPortrait", "").commit();
    }
}
