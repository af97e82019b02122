/*
 * Collects a visitor pre-registration form, checks it, and POSTs it as form parameters to a web
 * service with Volley. The "Page" extra sets the title and is sent as the location. The optional
 * "Registration" extra picks the Subject string sent with the form. A tap on submit first checks
 * the network, then validation(), then sendenq(). The status field carries the validation result
 * between these calls. A response whose "Status" is "200" shows a dialog that closes the screen;
 * any other response or error shows a retry toast.
 */
package mipl.mahatech;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VisitorRegistration extends AppCompatActivity {
    EditText etName, etCompanyName, etDesignation, etMobile, etEMail, etPurpose;
    Button btnSubmit;
    StringRequest stringRequest;
    ProgressDialog progressDialog;
    /**
     * Only validation() sets this to false, and the submit listener sets it back to true after a
     * failed check. Without that reset, one failed attempt would block every later submit.
     */
    boolean status = true;
    /**
     * Subject keeps this default unless the Registration extra equals "Conference".
     */
    String page,Registration, Subject = "Visitor_Pre-Registrtion_from_Mahatech_App_2021";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_registration);

        Window window = getWindow();
        // Set color of Status bar
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarcolor));

        // Enable the back button on toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        try {
            // getStringExtra returns null when the extra is absent. The equals call then throws,
            // the catch swallows it, and the default Subject stays.
            Registration = getIntent().getStringExtra("Registration");
            if (Registration.equals("Conference")){
                Subject = "Visitor_Pre-Registrtion_from_Mahatech_Conference_App_2021";
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        page = getIntent().getStringExtra("Page");
        // Titles are set only for "Vadodara" and "Pune". Any other value keeps the title from the
        // manifest or layout.
        if (page.equals("Vadodara")) {
            setTitle("Vadodara Visitor Registration");
        }

        else if (page.equals("Pune")){
            setTitle("Pune Visitor Registration");
        }

        etName = (EditText) findViewById(R.id.etName);
        etCompanyName = (EditText) findViewById(R.id.etCompanyName);
        etDesignation = (EditText) findViewById(R.id.etDesignation);
        etMobile = (EditText) findViewById(R.id.etMobile);
        etEMail = (EditText) findViewById(R.id.etEMail);
        etPurpose = (EditText) findViewById(R.id.etPurpose);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so offline taps neither validate nor mark fields.
                if (CheckNetwork.isInternetAvailable(VisitorRegistration.this)) {
                    if (validation()) {
                        sendenq();
                    } else {
                        status = true;
                    }
                } else {
                    Toast.makeText(VisitorRegistration.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    public boolean validation(){

        if (etName.getText().toString().equals("")){
            etName.setError("Enter Your Name");
            etName.setFocusable(true);
            status = false;
        }
        if (etMobile.getText().toString().equals("")){
            etMobile.setError("Enter Your Mobile Number");
            etMobile.setFocusable(true);
            status = false;
        }
        // Only the character count is checked: exactly 10 passes, while 9 or 11 fail.
        if (etMobile.getText().toString().length()!=10){
            etMobile.setError("Enter only 10 digit Mobile Number");
            etMobile.setFocusable(true);
            status = false;
        }
        if (etEMail.getText().toString().equals("")){
            etEMail.setError("Enter Your E Mail");
            etEMail.setFocusable(true);
            status = false;
        }
        // The platform's email pattern decides validity. An empty email also fails here, so its
        // message replaces the one set above.
        if (!Patterns.EMAIL_ADDRESS.matcher(etEMail.getText().toString()).matches()){
            etEMail.setError("Please enter valid email.");
            etEMail.setFocusable(true);
            status = false;
        }
        return status;
    }

    /**
     * Each call makes a new spinner and a new request queue. The spinner stays up and the queue
     * runs until a response or an error arrives.
     */
    public void sendenq(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        //Creating a Request Queue
        final RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Each call builds a new queue and request. The listeners stop that queue once they
        // finish, so the queue handles just this one request.
        stringRequest = new StringRequest(Request.Method.POST,
                "https://www.expo-portal.example/appwebservice/new31.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // This local shadows the status field. It starts as "", so a reply that is
                        // not JSON or has no "Status" key leads to the toast branch.
                        String status="";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            status =jsonObject.getString("Status");
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        if (status.equals("200")){
                            final Dialog dialog= new Dialog(VisitorRegistration.this);
                            dialog.setContentView(R.layout.dialog);
                            dialog.setTitle("");
                            TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                            tvDialogGotIt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Closing the success dialog also ends the activity, which
                                    // drops the filled form.
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                        else {
                            Toast.makeText(VisitorRegistration.this, "Something wen't wrong, please try again!", Toast.LENGTH_SHORT).show();
                        }
                        // The spinner is dismissed after either branch. The success dialog is
                        // already shown over the screen by then.
                        progressDialog.dismiss();
                        requestQueue.stop();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the spinner closes with the retry toast, and the
                        // form stays filled.
                        progressDialog.dismiss();
                        Toast.makeText(VisitorRegistration.this, "Something wen't wrong, please try again!", Toast.LENGTH_SHORT).show();
                        requestQueue.stop();
                    }
                }
        ){
            // Volley calls this when it builds the POST body, so the field values are read at send
            // time, not when sendenq() began. The keys are the server's field names. The purpose
            // box is sent as "Products" and the page as "mahatech_location".
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String,String> params = new HashMap<String, String>();
                //Adding parameters to request
                params.put("CompanyName", etCompanyName.getText().toString());
                params.put("Name", etName.getText().toString());
                params.put("Designation", etDesignation.getText().toString());
                params.put("Contact", etMobile.getText().toString());
                params.put("Email", etEMail.getText().toString());
                params.put("Products", etPurpose.getText().toString());
                params.put("mahatech_location", page);
                params.put("Subject", Subject);

                //returning parameter
                return params;
            }
        };

        // Each attempt waits 10 seconds at first, with up to 3 retries. The default backoff
        // multiplier of 1 doubles the timeout on each retry: 10, 20, 40 and 80 seconds. That makes
        // up to about 150 seconds before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //Adding request to the queue
        requestQueue.add(stringRequest);
    }
    /**
     * Up in the toolbar finishes the form without sending it.
     */
    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }
}
