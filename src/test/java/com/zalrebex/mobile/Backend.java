/*
 * Shared by the activity tests. start brings up the shop server from its default data and treats a
 * taken port as already running. await and settle sleep in short steps and then drain the
 * Robolectric main looper, which is where messages posted by request threads get handled.
 * webViewIn finds the WebView an activity placed in its container.
 */
package com.zalrebex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Starts the shop backend stand-in once and waits for the answers the app's runnables post.
 */
public final class Backend {

    private Backend() {
    }

    public static void start() {
        try {
            ShopServer.start(Paths.get(ShopServer.DEFAULT_DATA));
        } catch (BindException alreadyServing) {
            // started by an earlier test class, or by the README command
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the main looper until the condition holds; the runnables answer from other threads. */
    public static void await(BooleanSupplier condition) {
        // Ten-second deadline; a condition that is already true returns at once without idling the
        // looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend's answer");
            }
            pause(20);
        }
    }

    /** Gives a request that should change nothing the time to answer, then runs what it posted. */
    public static void settle() {
        // A fixed wait and then one looper drain, for checks that nothing changed, where no
        // condition could end the wait early.
        pause(1_000);
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Runs the tasks queued on the main looper, including answers posted from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static WebView webViewIn(ViewGroup container) {
        // Only direct children are searched, and the first WebView wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                return (WebView) container.getChildAt(i);
            }
        }
        throw new AssertionError("no WebView in the container");
    }
}
