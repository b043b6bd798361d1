/*
 * Base for the Robolectric tests. Before each test it records uncaught exceptions, starts a
 * MockWebServer and points Java's HTTP proxy properties at it, so the app's requests reach it.
 * After each test it stops the server and fails if anything crashed. Helpers start MainActivity,
 * advance the main looper until a condition holds, read the next request body after checking its
 * action, and reach the login preferences and started intents.
 */
package app.day.xxjz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.day.xxjz.activity.MainActivity;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The app from MainActivity, its backend a MockWebServer as Java's HTTP proxy; a crash on any thread fails the test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final MockWebServer server = new MockWebServer();
    protected MainActivity activity;
    /**
     * Volatile because the handler can run on another thread while the test thread reads the
     * field. Only the latest crash is kept.
     */
    private volatile Throwable crash;

    @Before
    public void startServer() throws IOException {
        // Catches exceptions from any thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        server.start();
        // Set after start so that the server's host and port are known.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
        // Checked after shutdown, so a crash at any point in the test, even a late one, fails it.
        assertNull(crash);
    }

    protected void start() {
        // setup runs create, start and resume, so the home tab's fragment is in place on return.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 5 s. Each pass advances the main looper by 20 ms, so posted
        // and delayed callbacks run.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // One last check after the deadline, so a condition met right at the end still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected String nextBody(String action) throws InterruptedException {
        // If no request arrives within 5 s, takeRequest gives null and the next line throws.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The trailing space matches the end of the path, so an action that only starts with the
        // given name fails.
        assertTrue(request.getRequestLine().contains("/app.ashx?action=" + action + " "));
        return request.getBody().readUtf8();
    }

    protected SharedPreferences login() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    protected Intent nextStarted() {
        // Each call pops the next started intent and returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected void assertStarted(Class<?> screen) {
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }
}
