/*
 * Covers the screens reachable from More: the venue with its map and dialer intents, floor-plan
 * PDFs by city, and the live chat and privacy pages in FloorPlan's WebView with its wait dialog
 * and SSL prompt. It also covers the Coming Soon entries and the organizer, contact and news
 * screens. Page loads are checked through the last URL the shadow WebView received, and page
 * events are driven by calling the screen's WebViewClient callbacks directly.
 */
package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

    /**
     * FloorPlan and Feeds both use the WebView floorplanWeb1, so one helper reads the last URL
     * loaded on either screen.
     */
    private static String loaded(android.app.Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.floorplanWeb1)).getLastLoadedUrl();
    }

    @Test
    public void venueShowsTheCityAndOpensMapAndDialer() {
        SelectExhibution select = Screens.tap(Screens.more(), R.id.rlVenue, SelectExhibution.class);
        Venue venue = Screens.tap(select, R.id.btnPune, Venue.class);
        assertTrue(((TextView) venue.findViewById(R.id.tvMahaYechAddress)).getText().toString().contains("Pune"));
        // The shown number keeps its leading space and inner spacing, while the dial intent below
        // carries it as a tel: URI with the spaces removed.
        assertEquals(" +91 9000000003", ((TextView) venue.findViewById(R.id.tvGhareCall)).getText().toString());

        venue.findViewById(R.id.ivMap).performClick();
        Intent map = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The map intent targets the Google Maps package and carries the venue's coordinates in
        // its URI.
        assertEquals("com.google.android.apps.maps", map.getComponent().getPackageName());
        assertTrue(map.getDataString().contains("18.543834,73.841525"));

        venue.findViewById(R.id.tvGhareCall).performClick();
        Intent dial = shadowOf(venue).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919000000003", dial.getDataString());
    }

    @Test
    public void floorPlanOpensTheCityLayoutPdf() {
        SelectExhibution select = Screens.tap(Screens.more(), R.id.rlFloorPlan, SelectExhibution.class);
        // In FloorPlan mode a city button opens that city's layout PDF with ACTION_VIEW, not a
        // screen of the app.
        select.findViewById(R.id.btnVadodara).performClick();
        Intent pdf = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("http://www.expo-portal.example/anonymous/vadodara/layout-gid.pdf", pdf.getDataString());
    }

    @Test
    public void liveChatAndPrivacyLoadTheirPagesWithAWaitDialog() {
        FloorPlan chat = Screens.tap(Screens.more(), R.id.rlLiveChat, FloorPlan.class);
        assertEquals("Live Chat", chat.getTitle().toString());
        assertEquals("https://expo-site.example/events/index.php", loaded(chat));

        WebView web = (WebView) chat.findViewById(R.id.floorplanWeb1);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calling the client directly drives the page events: a page start shows the wait dialog
        // and a page finish dismisses it.
        client.onPageStarted(web, loaded(chat), null);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        client.onPageFinished(web, loaded(chat));
        assertFalse(wait.isShowing());

        FloorPlan privacy = Screens.tap(Screens.more(), R.id.rlPrivacy, FloorPlan.class);
        assertEquals("Privacy Policy", privacy.getTitle().toString());
        assertEquals("https://corp-site.example/privacy-policy.html", loaded(privacy));
    }

    @Test
    public void scheduleAndConferenceAreComingSoon() {
        More more = Screens.more();
        // Both entries show the Coming Soon dialog, and its OK button only dismisses the dialog.
        for (int id : new int[]{R.id.rlSchedule, R.id.rlConference}) {
            more.findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("Coming Soon.", ((TextView) dialog.findViewById(R.id.tvDialogText2)).getText().toString());
            dialog.findViewById(R.id.tvDialogGotIt).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void organizerContactAndNewsFeedOpenTheirScreens() {
        More more = Screens.more();
        // Each entry opens its own screen, identified by its title.
        assertEquals("About Organizer", Screens.tap(more, R.id.rlAboutOrganizer, Organizer.class).getTitle().toString());
        Contact contact = Screens.tap(more, R.id.rlContactUs, Contact.class);
        assertEquals("Contact Us", contact.getTitle().toString());
        Feeds feeds = Screens.tap(more, R.id.rlNewsFeed, Feeds.class);
        assertEquals("News Feed", feeds.getTitle().toString());
        assertEquals("https://expo-site.example/news.php", loaded(feeds));
    }

    @Test
    public void sslErrorPromptsAndOkProceedsOrCancelCancels() {
        FloorPlan chat = Screens.tap(Screens.more(), R.id.rlLiveChat, FloorPlan.class);
        WebView web = (WebView) chat.findViewById(R.id.floorplanWeb1);
        final StringBuilder answers = new StringBuilder();
        // Records which answer the screen gives to the SSL error.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        // Presses the positive button first and then the negative one, each on a fresh error
        // prompt.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, loaded(chat)));
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            // An error from an untrusted authority produces this message.
            assertEquals("The certificate authority is not trusted. Do you want to continue anyway?", shadowOf(prompt).getMessage().toString());
            prompt.getButton(button).performClick();
            // Runs the queued click handling so the handler is called before the next round
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // OK proceeds and Cancel cancels, in that order.
        assertEquals("proceed cancel ", answers.toString());
    }
}
