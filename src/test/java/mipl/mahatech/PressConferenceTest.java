/*
 * Robolectric tests of the conference list screen, reached by the home screen's conference button.
 * One test clicks each of four entries in turn, checking the page it starts, the title in that
 * page's custom bar, and that the bar's action_bar_edt_search view finishes it; the other checks
 * that offline a click starts nothing and shows a toast.
 */
package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PressConferenceTest {

    @Test
    public void eachEntryOpensItsPageUnderTheCustomBarWhoseBackImageCloses() {
        PressConference conf = Screens.tap(Screens.home(), R.id.btnConference, PressConference.class);
        int[] entries = {R.id.llDigitalMarketingConference, R.id.llVendorDevelopmentMeet,
                R.id.llGoGlobalConference, R.id.llEntrepreneurshipDevelopmentProgram};
        String[] titles = {"Digital Marketing Conference for SME’s", "Vendor Development Meet",
                "Go Global Conference", "Entrepreneurship Development Program"};
        for (int n = 0; n < 4; n++) {
            conf.findViewById(entries[n]).performClick();
            // Entry n must pass "Link" plus n+1, so index 2 sends Link3; peeking leaves the intent
            // for Screens.next to take.
            assertEquals("Link" + (n + 1), shadowOf(conf).peekNextStartedActivity().getStringExtra("Page"));
            FloorPlan page = Screens.next(conf, FloorPlan.class);
            TextView title = (TextView) page.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_img_search);
            assertEquals(titles[n], title.getText().toString());
            page.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_edt_search).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void offlineShowsTheConnectionToast() {
        PressConference conf = Screens.tap(Screens.home(), R.id.btnConference, PressConference.class);
        Screens.offline(conf, () -> conf.findViewById(R.id.llGoGlobalConference).performClick());
        // Null shows the offline click started no screen.
        assertNull(shadowOf(conf).getNextStartedActivity());
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
    }
}
