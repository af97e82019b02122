/*
 * Collects a help or stall enquiry and posts it to a web service. On submit, the click handler
 * checks the network and runs validation(). It then builds the branding list and stores the chosen
 * stall area in fields, and only after that calls sendenq(), whose request reads those fields and
 * the form views in getParams(). The server's JSON "Status" value decides between a success dialog
 * that closes the activity and a retry toast.
 */
package mipl.mahatech;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HelpForm extends AppCompatActivity {

    EditText etHName, etHMobile, etHEMail, etHMessage, etHCompanyName;
    Spinner spinExhibition;
    Button btnHSubmit;
    ArrayList<String> listItems;
    /**
     * Starts true. validation() only ever sets it to false, and the click handler sets it back to
     * true after a failed check, so the next tap is judged afresh.
     */
    boolean status = true;
    ProgressDialog progressDialog;
    StringRequest stringRequest;
    RadioGroup rgStallArea;
    CheckBox chkHoarding, chkPole, chkBunting, chkAdvertisement;
    /**
     * Filled by the click handler just before sendenq(). getParams() reads them when Volley builds
     * the request body, so they must be set before the request is queued.
     */
    String stallArea, mahatechName, brandingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_form);
        Window window = HelpForm.this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(HelpForm.this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        //---------------------getting intent-----------------------------------------------//


        Intent intent = getIntent();
        // The title is the only thing the extra changes: "HelpForm" gives "Help Form", any other
        // value gives "Stall Enquiry", and the form and URL stay the same either way.
        String page = intent.getStringExtra("Page");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (page.equals("HelpForm")) {
            setTitle("Help Form");
        } else {
            setTitle("Stall Enquiry");
        }

        //---------------------add data into Exhibition spinner-----------------------------------------------//

        spinExhibition = (Spinner) findViewById(R.id.spinExhibition);
        // Position 0 is a prompt rather than a choice; validation() rejects it, so only "Vadodara"
        // or "Pune" can be sent as the location.
        listItems = new ArrayList<>();
        listItems.add("Select Exhibition");
        listItems.add("Vadodara");
        listItems.add("Pune");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listItems);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinExhibition.setAdapter(dataAdapter);

        //---------------------creating object reference-----------------------------------------------//

        etHName = (EditText) findViewById(R.id.etHName);
        etHCompanyName = (EditText) findViewById(R.id.etHCompanyName);
        etHMobile = (EditText) findViewById(R.id.etHMobile);
        etHEMail = (EditText) findViewById(R.id.etHEMail);
        etHMessage = (EditText) findViewById(R.id.etHMessage);
        btnHSubmit = (Button) findViewById(R.id.btnHSubmit);
        chkHoarding = (CheckBox) findViewById(R.id.chkHoarding);
        chkPole = (CheckBox) findViewById(R.id.chkPole);
        chkBunting = (CheckBox) findViewById(R.id.chkBunting);
        chkAdvertisement = (CheckBox) findViewById(R.id.chkAdvertisement);
        rgStallArea = (RadioGroup) findViewById(R.id.rgStallArea);

        btnHSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared on every tap so that labels from an earlier attempt do not carry over
                // into this one.
                mahatechName = "";
                brandingName = "";
                if (CheckNetwork.isInternetAvailable(HelpForm.this)) {
                    if (validation()) {
                        // Each checked box appends its label in a fixed order, and only Hoarding
                        // has no leading comma. For example, Hoarding plus Bunting gives
                        // "Hoarding,Pole Bunting", and no boxes gives an empty string.
                        if(chkHoarding.isChecked()){
                            brandingName=brandingName+"Hoarding";
                        }
                        if(chkPole.isChecked()){
                            brandingName=brandingName+",Pole Ad";
                        }
                        if(chkBunting.isChecked()){
                            brandingName=brandingName+",Pole Bunting";
                        }
                        if(chkAdvertisement.isChecked()){
                            brandingName=brandingName+",Advertisement In Directory";
                        }
                        // validation() has already required a checked radio button, so selectedId
                        // is not -1 here and the lookup finds the button whose label becomes the
                        // area.
                        int selectedId = rgStallArea.getCheckedRadioButtonId();
                        RadioButton radioButton = (RadioButton) rgStallArea.findViewById(selectedId);
                        stallArea = radioButton.getText().toString();

                        sendenq();

                    } else {
                        status = true;
                    }
                } else {
                    Toast.makeText(HelpForm.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Runs every check without stopping at the first failure, so all failing fields get their
     * error markers at once. It returns the shared status field, which stays false once any check
     * fails.
     */
    public boolean validation() {


        if (etHName.getText().toString().equals("")) {
            etHName.setError("Enter Your Name");
            etHName.setFocusable(true);
            status = false;
        }
        if (etHMobile.getText().toString().equals("")) {
            etHMobile.setError("Enter Your Mobile Number");
            etHMobile.setFocusable(true);
            status = false;
        }

        // An empty number also fails this length check, so the 10-digit message replaces the one
        // set just above.
        if (etHMobile.getText().toString().length() != 10) {
            etHMobile.setError("Enter only 10 digit Mobile Number");
            etHMobile.setFocusable(true);
            status = false;
        }

        if (etHEMail.getText().toString().equals("")) {
            etHEMail.setError("Enter Your E Mail");
            etHEMail.setFocusable(true);
            status = false;
        }
        // An empty address also fails the pattern, so "Please enter valid email." is the error
        // left showing.
        if (!Patterns.EMAIL_ADDRESS.matcher(etHEMail.getText().toString()).matches()) {
            etHEMail.setError("Please enter valid email.");
            etHEMail.setFocusable(true);
            status = false;
        }
        if (etHCompanyName.getText().toString().equals("")) {
            etHCompanyName.setError("Enter Company Name");
            etHCompanyName.setFocusable(true);
            status = false;
        }
        if (etHMessage.getText().toString().equals("")) {
            etHMessage.setError("Enter Message");
            etHMessage.setFocusable(true);
            status = false;
        }
        // The spinner and the radio group have no error marker, so their failures are reported as
        // toasts.
        if (spinExhibition.getSelectedItemPosition() == 0) {
            Toast.makeText(HelpForm.this, "Select MahaTECH Location", Toast.LENGTH_SHORT).show();
            status = false;
        }
        if (rgStallArea.getCheckedRadioButtonId() == -1) {
            Toast.makeText(HelpForm.this, "Please atleast one area", Toast.LENGTH_SHORT).show();
            status = false;
        }
        return status;
    }

    /**
     * Shows an indeterminate spinner, then queues a single POST; both the success and the error
     * listener close that spinner.
     */
    public void sendenq() {

        progressDialog = new ProgressDialog(HelpForm.this);
        progressDialog.setMessage("Sending ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        String url = "https://www.directory-host.example/appwebservice/sendenquiry-mahatech-stall.php";
        // A new queue is created for each submission and stopped once its answer arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(HelpForm.this);
        stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // This local variable hides the activity's status field. It starts empty,
                        // so a response that is not JSON or lacks "Status" falls through to the
                        // retry toast, because the exception is only printed.
                        String status = "";
                        try {
                            JSONObject jsonObj = new JSONObject(response);
                            status = jsonObj.getString("Status");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only the string "200" counts as success; any other value shows the retry
                        // toast.
                        if (status.equals("200")) {
                            final Dialog dialog = new Dialog(HelpForm.this);
                            dialog.setContentView(R.layout.dialog);
                            dialog.setTitle("");

                            final TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                            final TextView tvDialogText1 = (TextView) dialog.findViewById(R.id.tvDialogText1);
                            final TextView tvDialogText2 = (TextView) dialog.findViewById(R.id.tvDialogText2);
                            final ImageView view = (ImageView) dialog.findViewById(R.id.ivSuccess);
                            final View viewDialog = dialog.findViewById(R.id.viewDialog);

                            tvDialogText1.setText("Your Enquiry Has Been Sent Successfully.");
                            tvDialogText2.setText("We Will Get Back To You Soon.");

                            // The button both closes the dialog and finishes the activity, so a
                            // successful send ends the form.
                            tvDialogGotIt.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });

                            dialog.show();
                        } else {
                            Toast.makeText(HelpForm.this, "Something wen't wrong, please try again!", Toast.LENGTH_SHORT).show();
                        }

                        // Runs on both branches after the dialog or toast is shown; stopping the
                        // queue ends its worker threads, since the queue serves only this request.
                        progressDialog.dismiss();
                        requestQueue.stop();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error, the progress dialog is closed and the
                        // retry toast is shown.
                        progressDialog.dismiss();
                        Toast.makeText(HelpForm.this, "Something wen't wrong, please try again!", Toast.LENGTH_SHORT).show();
                        requestQueue.stop();

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Keys are sent exactly as written here, including the spelling "ComapnyName".
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComapnyName", etHCompanyName.getText().toString());
                params.put("Name", etHName.getText().toString());
                params.put("Contact", etHMobile.getText().toString());
                params.put("Email", etHEMail.getText().toString());
                params.put("Message", etHMessage.getText().toString());
                // getSelectedItem() returns the adapter's string, so the location is sent as its
                // label, for example "Pune".
                params.put("mahatech_location", spinExhibition.getSelectedItem().toString());
                params.put("Subject", "Enquiry from Mahatech App");
                params.put("area", stallArea);
                params.put("brand", brandingName);

                return params;

            }
        };
        // Each attempt waits up to 10000 ms and up to 3 retries follow. With the default
        // multiplier of 1, each retry doubles the timeout: 10, 20, 40 and 80 seconds over four
        // attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Up closes the form without sending anything; returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
