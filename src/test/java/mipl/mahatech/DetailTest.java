/*
 * Drives the exhibitor detail flow under Robolectric against a local server: opening a detail by
 * id, reaching it from the list, the floor-plan city choice, the record-not-found dialog and the
 * enquiry form. The Screens helpers open screens, tap views and wait on asynchronous responses.
 * Each test polls with Screens.await until server data appears, then checks views, started intents
 * and the enquiries that ExpoServer recorded.
 */
package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import expo.ExpoServer;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Runs before each test so that every request gets an answer; the names, stall numbers and
     * emails checked below are what that server returns for ids 101 to 103.
     */
    @Before
    public void startServer() {
        Screens.server();
    }

    @Test
    public void notificationOpensTheDetailOfThatExhibitor() {
        // Opens the detail screen the way a notification for exhibitor 103 would.
        ExhibuterDetail detail = Screens.notified("103");
        // The name arrives in a network response, so the test polls instead of asserting at once.
        Screens.await(() -> Screens.text(detail, R.id.tvCompNameDetail).equals("Deccan Polymers"));
    }

    @Test
    public void listShowsTheServersExhibitorsAndARowOpensItsDetail() {
        ExhibitorList list = Screens.tap(Screens.home(), R.id.btnExhibitorList, ExhibitorList.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.my_recycler_view);
        // Three bound rows means the server's whole list has been shown.
        Screens.await(() -> rows.getChildCount() == 3);
        // The second row is exhibitor 102, so its click must carry "102" as the id extra.
        View row = rows.getChildAt(1);
        assertEquals("Bright Automation", ((TextView) row.findViewById(R.id.tvCompName)).getText().toString());
        assertEquals("B-04", ((TextView) row.findViewById(R.id.ivStallNo)).getText().toString());
        row.findViewById(R.id.rlHallCard).performClick();
        assertEquals("102", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void viewFloorplanReachesTheCityChoiceOfLayoutPdfs() {
        ExhibuterDetail detail = Screens.notified("101");
        SelectExhibution select = Screens.tap(detail, R.id.tvViewFloorplan, SelectExhibution.class);
        // The detail screen opens the city chooser in FloorPlan mode, where a city button opens
        // that city's layout PDF.
        assertEquals("FloorPlan", select.page);
        select.findViewById(R.id.btnPune).performClick();
        assertEquals("http://www.expo-portal.example/anonymous/pune/layout.pdf", shadowOf(select).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailShowsTheFiveFieldsAndAsTaskRootFallsBackToTheList() {
        ExhibuterDetail detail = Screens.notified("101");
        Screens.await(() -> Screens.text(detail, R.id.tvCompNameDetail).equals("Acme Machine Tools"));
        assertEquals("A-12", Screens.text(detail, R.id.btnStallNo));
        assertEquals("sales@acme-tools.example", Screens.text(detail, R.id.tvDetailEmail));
        assertEquals("CNC machines and lathes", Screens.text(detail, R.id.tvDetailActivities));
        assertEquals("www.acme-tools.example", Screens.text(detail, R.id.tvDetailWebsite));
        // Unlike in the exhibitor list, the star is shown on the detail screen.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.starDetail).getVisibility());

        // The detail is the task root here, so Back starts ExhibitorList and finishes the detail
        // instead of leaving the app.
        detail.onBackPressed();
        Screens.next(detail, ExhibitorList.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unknownExhibitorShowsRecordNotFoundWhoseOkCloses() {
        // Id 999 is not on the server, which leads to the Record not found dialog.
        ExhibuterDetail detail = Screens.notified("999");
        Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText2)).getText().toString().equals("Record not found"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogGotIt).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void enquiryReachesTheServerAfterItsChecks() {
        ExhibuterDetail detail = Screens.notified("102");
        Screens.await(() -> Screens.text(detail, R.id.tvCompNameDetail).equals("Bright Automation"));
        SendReply form = Screens.tap(detail, R.id.btnSendEnquiry, SendReply.class);
        assertEquals("Send Enquity to Bright Automation", Screens.text(form, R.id.tvCompanyNameReply));
        // Cleared so that get(0) below is this form's submission.
        ExpoServer.enquiries.clear();

        Screens.type(form, R.id.etHNameReply, "Asha Rao");
        Screens.type(form, R.id.etHCompanyNameReply, "Rao Castings");
        Screens.type(form, R.id.etHMobileReply, "9876543210");
        // The address has no domain suffix and the message is left empty, so the first submit must
        // fail two checks.
        Screens.type(form, R.id.etHEMailReply, "asha@rao");
        form.findViewById(R.id.btnHSubmitReply).performClick();
        assertEquals("Please enter valid email.", ((TextView) form.findViewById(R.id.etHEMailReply)).getError().toString());
        assertEquals("Enter Message", ((TextView) form.findViewById(R.id.etHMessageReply)).getError().toString());
        // A null progressDialog shows that no request was started.
        assertNull(form.progressDialog);

        Screens.type(form, R.id.etHEMailReply, "asha@rao-castings.example");
        Screens.type(form, R.id.etHMessageReply, "Need a quote for drives");
        // With the network reported as down, the submit stops at the connectivity check, shows a
        // toast and sends nothing.
        Screens.offline(form, () -> form.findViewById(R.id.btnHSubmitReply).performClick());
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        assertNull(form.progressDialog);

        form.findViewById(R.id.btnHSubmitReply).performClick();
        // The dialog is dismissed when the response arrives, so this waits for the full round
        // trip.
        Screens.await(() -> !form.progressDialog.isShowing());
        Map<String, String> sent = ExpoServer.enquiries.get(0);
        assertEquals("Asha Rao", sent.get("Name"));
        assertEquals("Rao Castings", sent.get("ComapnyName"));
        assertEquals("9876543210", sent.get("Contact"));
        assertEquals("asha@rao-castings.example", sent.get("Email"));
        assertEquals("Need a quote for drives", sent.get("Message"));
        // The server records the scheme, which shows the enquiry went over HTTPS.
        assertEquals("https", sent.get("scheme"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        // Pressing OK on the success dialog closes the form.
        done.findViewById(R.id.tvDialogGotIt).performClick();
        assertTrue(form.isFinishing());
    }
}
