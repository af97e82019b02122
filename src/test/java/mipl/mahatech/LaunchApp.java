package mipl.mahatech;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, with Robolectric as the phone, and prints the screen that
 * opens after the splash and its entries. Run with {@code mvn -q test -Dtest=LaunchApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        Activity screen = Screens.home();
        System.out.println("Opened " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    private static void print(View v) {
        if (v instanceof TextView && v.isClickable()) {
            System.out.println("  [" + ((TextView) v).getText() + "]");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
