package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import expo.ExpoServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Walks the app's screens as a user does: each step opens the screen the last one started. */
final class Screens {

    /** Opens the screen that {@code from} started last, after checking that it is {@code cls}. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Clicks a view of {@code from} and opens the screen the click started. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    /** Launches splash as the launcher does and lets its two seconds pass. */
    static HomePage home() {
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, HomePage.class);
    }

    /** Starts the stand-in for the organiser's web services, once per test run. */
    static void server() {
        try {
            ExpoServer.start();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the server's answers reach the main looper until {@code done}, for at most 10 s. */
    static void await(BooleanSupplier done) {
        for (int n = 0; n < 200 && !done.getAsBoolean(); n++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs {@code action} with no active network, then restores it. */
    static void offline(Activity a, Runnable action) {
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        action.run();
        shadowOf(cm).setActiveNetworkInfo(on);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Launches splash as a notification does, with an exhibitor id, and opens the detail. */
    static ExhibuterDetail notified(String id) {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("AnotherActivity", id);
        Activity splash = Robolectric.buildActivity(splash.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ExhibuterDetail detail = next(splash, ExhibuterDetail.class);
        assertEquals(id, detail.getIntent().getStringExtra("id"));
        return detail;
    }

    static More more() {
        return tap(home(), R.id.btnMore, More.class);
    }
}
