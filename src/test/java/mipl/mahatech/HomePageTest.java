/*
 * Covers app start-up and the home screen. The splash must wait two seconds of main-looper time
 * before it starts HomePage and finishes, and each home button must open its own screen.
 */
package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Test
    public void splashWaitsTwoSecondsThenOpensHomePageAndFinishes() {
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        // At 1900 ms nothing has started yet; the next 100 ms reaches the two-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Screens.next checks that the next started activity is HomePage.
        Screens.next(splash, HomePage.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homePageLeadsToEachOfItsScreens() {
        HomePage home = Screens.home();
        Screens.tap(home, R.id.btnFavourite, Favourite.class);
        Screens.tap(home, R.id.btnConference, PressConference.class);
        Screens.tap(home, R.id.btnMore, More.class);
        SelectExhibution select = Screens.tap(home, R.id.btnRegistration, SelectExhibution.class);
        assertEquals("Registration", select.page);
        // The exhibitor list is checked only through the intent it would be started with.
        home.findViewById(R.id.btnExhibitorList).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(ExhibitorList.class.getName(), list.getComponent().getClassName());
    }
}
