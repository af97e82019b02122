package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import expo.ExpoServer;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void startServer() {
        Screens.server();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Launches splash as a notification does, with an exhibitor id, and opens the detail. */
    static ExhibuterDetail notified(String id) {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("AnotherActivity", id);
        Activity splash = Robolectric.buildActivity(splash.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ExhibuterDetail detail = Screens.next(splash, ExhibuterDetail.class);
        assertEquals(id, detail.getIntent().getStringExtra("id"));
        return detail;
    }

    @Test
    public void notificationOpensTheDetailOfThatExhibitor() {
        ExhibuterDetail detail = notified("103");
        Screens.await(() -> text(detail, R.id.tvCompNameDetail).equals("Deccan Polymers"));
    }

    @Test
    public void listShowsTheServersExhibitorsAndARowOpensItsDetail() {
        ExhibitorList list = Screens.tap(Screens.home(), R.id.btnExhibitorList, ExhibitorList.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.my_recycler_view);
        Screens.await(() -> rows.getChildCount() == 3);
        View row = rows.getChildAt(1);
        assertEquals("Bright Automation", ((TextView) row.findViewById(R.id.tvCompName)).getText().toString());
        assertEquals("B-04", ((TextView) row.findViewById(R.id.ivStallNo)).getText().toString());
        row.findViewById(R.id.rlHallCard).performClick();
        assertEquals("102", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void detailShowsTheFiveFieldsAndAsTaskRootFallsBackToTheList() {
        ExhibuterDetail detail = notified("101");
        Screens.await(() -> text(detail, R.id.tvCompNameDetail).equals("Acme Machine Tools"));
        assertEquals("A-12", text(detail, R.id.btnStallNo));
        assertEquals("sales@acme-tools.example", text(detail, R.id.tvDetailEmail));
        assertEquals("CNC machines and lathes", text(detail, R.id.tvDetailActivities));
        assertEquals("www.acme-tools.example", text(detail, R.id.tvDetailWebsite));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.starDetail).getVisibility());

        detail.onBackPressed();
        Screens.next(detail, ExhibitorList.class);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void unknownExhibitorShowsRecordNotFoundWhoseOkCloses() {
        ExhibuterDetail detail = notified("999");
        Screens.await(() -> ShadowDialog.getLatestDialog() != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogText2)).getText().toString().equals("Record not found"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogGotIt).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void enquiryReachesTheServerAfterItsChecks() {
        ExhibuterDetail detail = notified("102");
        Screens.await(() -> text(detail, R.id.tvCompNameDetail).equals("Bright Automation"));
        SendReply form = Screens.tap(detail, R.id.btnSendEnquiry, SendReply.class);
        assertEquals("Send Enquity to Bright Automation", text(form, R.id.tvCompanyNameReply));
        ExpoServer.enquiries.clear();

        Screens.type(form, R.id.etHNameReply, "Asha Rao");
        Screens.type(form, R.id.etHCompanyNameReply, "Rao Castings");
        Screens.type(form, R.id.etHMobileReply, "9876543210");
        Screens.type(form, R.id.etHEMailReply, "asha@rao");
        form.findViewById(R.id.btnHSubmitReply).performClick();
        assertEquals("Please enter valid email.", ((TextView) form.findViewById(R.id.etHEMailReply)).getError().toString());
        assertEquals("Enter Message", ((TextView) form.findViewById(R.id.etHMessageReply)).getError().toString());
        assertNull(form.progressDialog);

        Screens.type(form, R.id.etHEMailReply, "asha@rao-castings.example");
        Screens.type(form, R.id.etHMessageReply, "Need a quote for drives");
        Screens.offline(form, () -> form.findViewById(R.id.btnHSubmitReply).performClick());
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        assertNull(form.progressDialog);

        form.findViewById(R.id.btnHSubmitReply).performClick();
        Screens.await(() -> !form.progressDialog.isShowing());
        Map<String, String> sent = ExpoServer.enquiries.get(0);
        assertEquals("Asha Rao", sent.get("Name"));
        assertEquals("Rao Castings", sent.get("ComapnyName"));
        assertEquals("9876543210", sent.get("Contact"));
        assertEquals("asha@rao-castings.example", sent.get("Email"));
        assertEquals("Need a quote for drives", sent.get("Message"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        done.findViewById(R.id.tvDialogGotIt).performClick();
        assertTrue(form.isFinishing());
    }
}
