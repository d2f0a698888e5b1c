/*
 * Readies each Robolectric test. It starts the book server replacement and resets the static
 * singletons so a new test builds them against its own application. It also offers a polling wait
 * that advances the paused main looper while real time passes.
 */
package cn.fenlanix.hw05;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

/** Shared test set-up: the book server replacement, fresh app singletons, waiting for async work. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the book server replacement (once per JVM; it sets hw05.host) and drops singletons of earlier tests. */
    public static String setUp() {
        String host = bookserver.BookServer.start();
        // Closes the previous test's database before its helper is dropped, so the next
        // getInstance opens a new one.
        Object db = ReflectionHelpers.getStaticField(load("cn.fenlanix.hw05.db.DbSeeionHelper"), "instance");
        if (db != null) {
            ((cn.fenlanix.hw05.db.DbSeeionHelper) db).getDaoSession().getDatabase().close();
        }
        // Clearing each static instance field makes the next getInstance build a new object.
        for (String c : new String[]{"db.DbSeeionHelper", "utils.SharedPreferencesUtil", "utils.ACache"}) {
            ReflectionHelpers.setStaticField(load("cn.fenlanix.hw05." + c), "instance", null);
        }
        // Resets the static registration flag so the next registration runs again.
        ReflectionHelpers.setStaticField(load("cn.fenlanix.hw05.browser.JSHandler"), "mwxCodeReceiverRegistered", false);
        return host;
    }

    /**
     * Lets main-looper time pass with real time until the condition holds (network replies arrive
     * on other threads); fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        // 10 s expressed in nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Advances the main looper's clock by 20 ms and runs the tasks due by then, including
            // results that worker threads have posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked before the deadline, so one that becomes true on the last
            // pass still succeeds.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                // A real sleep gives worker threads time to deliver before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Turns a missing class into an AssertionError, so set-up fails the test instead of needing a
     * throws clause.
     */
    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
