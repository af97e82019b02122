package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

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

    static More more() {
        return tap(home(), R.id.btnMore, More.class);
    }
}
