/*
 * Exercises the two submission forms: HelpForm, reached from More, and VisitorRegistration,
 * reached from the home screen through the city chooser. Each test first submits bad input and
 * checks the field errors and toasts. It then submits while offline and expects only a toast, and
 * finally submits valid input and reads back what ExpoServer recorded, including the scheme. A
 * null progressDialog is the sign that no request was started.
 */
package mipl.mahatech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
public class FormsTest {

    /**
     * Starts the local server before each test so the final submissions are answered and recorded.
     */
    @Before
    public void startServer() {
        Screens.server();
    }

    /**
     * Returns a field's error text, or null when the field has none.
     */
    private static String error(Activity a, int id) {
        CharSequence error = ((TextView) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void helpFormChecksItsFieldsThenPostsBrandingAndStallArea() {
        More more = Screens.more();
        // The same HelpForm class serves both More entries, which differ only by title.
        assertEquals("Stall Enquiry", Screens.tap(more, R.id.rlStallEnquiry, HelpForm.class).getTitle().toString());
        HelpForm form = Screens.tap(more, R.id.rlHelpForm, HelpForm.class);
        assertEquals("Help Form", form.getTitle().toString());
        ExpoServer.enquiries.clear();

        // Nine digits fails the 10-digit rule and the address has no domain suffix; name, company
        // and message are left empty.
        Screens.type(form, R.id.etHMobile, "987654321");
        Screens.type(form, R.id.etHEMail, "vikram@patil");
        form.findViewById(R.id.btnHSubmit).performClick();
        assertEquals("Enter Your Name", error(form, R.id.etHName));
        assertEquals("Enter Company Name", error(form, R.id.etHCompanyName));
        assertEquals("Enter Message", error(form, R.id.etHMessage));
        assertEquals("Enter only 10 digit Mobile Number", error(form, R.id.etHMobile));
        assertEquals("Please enter valid email.", error(form, R.id.etHEMail));
        // A missing location or stall area is reported by toast rather than by a field error.
        assertTrue(ShadowToast.showedToast("Select MahaTECH Location"));
        assertTrue(ShadowToast.showedToast("Please atleast one area"));
        assertNull(form.progressDialog);

        Screens.type(form, R.id.etHName, "Vikram Patil");
        Screens.type(form, R.id.etHCompanyName, "Patil Fabricators");
        Screens.type(form, R.id.etHMobile, "9123456780");
        Screens.type(form, R.id.etHEMail, "vikram@patil-fab.example");
        Screens.type(form, R.id.etHMessage, "A corner stall please");
        ((Spinner) form.findViewById(R.id.spinExhibition)).setSelection(2);
        RadioGroup area = (RadioGroup) form.findViewById(R.id.rgStallArea);
        ((RadioButton) area.getChildAt(1)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.chkHoarding)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.chkBunting)).setChecked(true);
        // The input is valid but there is no network, so the form stops at the connectivity check.
        Screens.offline(form, () -> form.findViewById(R.id.btnHSubmit).performClick());
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        assertNull(form.progressDialog);

        form.findViewById(R.id.btnHSubmit).performClick();
        // Waits for the response, which dismisses the dialog.
        Screens.await(() -> !form.progressDialog.isShowing());
        Map<String, String> sent = ExpoServer.enquiries.get(0);
        assertEquals("Vikram Patil", sent.get("Name"));
        assertEquals("Patil Fabricators", sent.get("ComapnyName"));
        assertEquals("9123456780", sent.get("Contact"));
        assertEquals("Pune", sent.get("mahatech_location"));
        // The stall area is posted as the label of the checked radio button.
        assertEquals(((RadioButton) area.getChildAt(1)).getText().toString(), sent.get("area"));
        assertEquals("Hoarding,Pole Bunting", sent.get("brand"));
        // The scheme recorded by the server shows the form was posted over HTTPS.
        assertEquals("https", sent.get("scheme"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your Enquiry Has Been Sent Successfully.", ((TextView) done.findViewById(R.id.tvDialogText1)).getText().toString());
        done.findViewById(R.id.tvDialogGotIt).performClick();
        // OK on the success dialog finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void visitorRegistrationChecksItsFieldsThenPostsOverHttps() {
        SelectExhibution select = Screens.tap(Screens.home(), R.id.btnRegistration, SelectExhibution.class);
        // The Vadodara button opens a registration form titled with the city, and that city is
        // posted as the location.
        VisitorRegistration form = Screens.tap(select, R.id.btnVadodara, VisitorRegistration.class);
        assertEquals("Vadodara Visitor Registration", form.getTitle().toString());
        ExpoServer.registrations.clear();

        // Five digits fails the mobile check, and name and email are left empty.
        Screens.type(form, R.id.etMobile, "98765");
        form.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter Your Name", error(form, R.id.etName));
        assertEquals("Enter only 10 digit Mobile Number", error(form, R.id.etMobile));
        assertEquals("Please enter valid email.", error(form, R.id.etEMail));
        assertNull(form.progressDialog);

        Screens.type(form, R.id.etName, "Meera Shah");
        Screens.type(form, R.id.etMobile, "9988776655");
        Screens.type(form, R.id.etEMail, "meera@shah.example");
        // The purpose field is posted under the key Products.
        Screens.type(form, R.id.etPurpose, "Robotics");
        Screens.offline(form, () -> form.findViewById(R.id.btnSubmit).performClick());
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
        assertNull(form.progressDialog);

        form.findViewById(R.id.btnSubmit).performClick();
        Screens.await(() -> !form.progressDialog.isShowing());
        Map<String, String> sent = ExpoServer.registrations.get(0);
        assertEquals("Meera Shah", sent.get("Name"));
        assertEquals("9988776655", sent.get("Contact"));
        assertEquals("Vadodara", sent.get("mahatech_location"));
        assertEquals("Robotics", sent.get("Products"));
        assertEquals("https", sent.get("scheme"));
        Dialog done = ShadowDialog.getLatestDialog();
        // The success message is only checked for the word Registration.
        assertTrue(((TextView) done.findViewById(R.id.tvDialogText1)).getText().toString().contains("Registration"));
        done.findViewById(R.id.tvDialogGotIt).performClick();
        assertTrue(form.isFinishing());
    }
}
