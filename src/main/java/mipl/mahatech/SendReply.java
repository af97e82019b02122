/*
 * Collects a name, mobile number, email, company and message and posts them as form fields to an
 * enquiry web service via Volley. A submit tap runs in order: the network check, then
 * validation(), then sendenq(). A shared status flag carries the validation result between the
 * click handler and validation(). A spinner covers the request, and a JSON "Status" of "200"
 * brings up a success dialog whose OK button closes the screen. Any other reply or a network error
 * shows a retry toast.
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
import android.widget.ImageView;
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

public class SendReply extends AppCompatActivity {
    TextView tvCompanyNameReply;
    EditText etHName, etHMobile, etHEMail, etHCompanyName, etHMessage;
    Button btnHSubmit;
    /**
     * Starts true; validation() can only set it to false, and the click handler sets it back to
     * true after a failed check so the next attempt starts clean.
     */
    boolean status = true;
    ProgressDialog progressDialog;
    /**
     * Kept as a field; getParams reads the form fields only when Volley builds the request body.
     */
    StringRequest stringRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_reply);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        tvCompanyNameReply = (TextView) findViewById(R.id.tvCompanyNameReply);
        etHName = (EditText) findViewById(R.id.etHNameReply);
        etHCompanyName = (EditText) findViewById(R.id.etHCompanyNameReply);
        etHMobile = (EditText) findViewById(R.id.etHMobileReply);
        etHEMail = (EditText) findViewById(R.id.etHEMailReply);
        etHMessage = (EditText) findViewById(R.id.etHMessageReply);
        btnHSubmit = (Button) findViewById(R.id.btnHSubmitReply);

        // The heading appends the CompName extra from the caller to a fixed prefix.
        try{
            tvCompanyNameReply.setText("Send Enquity to "+getIntent().getStringExtra("CompName"));
        }catch (Exception e){
            e.printStackTrace();
        }

        btnHSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline taps never reach validation, so no field errors appear until a
                // connection exists.
                if (CheckNetwork.isInternetAvailable(SendReply.this)) {
                    if (validation()) {
                        sendenq();
                    } else {
                        // Restores the flag that validation() cleared; without this, one failed
                        // attempt would block every later submit.
                        status = true;
                    }
                } else {
                    Toast.makeText(SendReply.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs every check rather than stopping at the first failure, so every faulty field shows its
     * error after one tap. The result is the shared status flag, which this method only ever
     * clears.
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
        if (etHEMail.getText().toString().equals("")) {
            etHEMail.setError("Enter Your E Mail");
            etHEMail.setFocusable(true);
            status = false;
        }
        // Also runs for a blank email, and setError replaces the earlier message, so an empty
        // email ends up showing "Please enter valid email." rather than "Enter Your E Mail".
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
        return status;
    }

    /**
     * Shows an indeterminate spinner, then posts the form through a new request queue made just
     * for this send.
     */
    public void sendenq() {
        progressDialog = new ProgressDialog(SendReply.this);
        progressDialog.setMessage("Sending ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        String url = "https://www.expo-portal.example/appwebservice/sendenquiry-mahatech-stall.php";
        // A fresh queue per send, stopped in whichever callback runs, so each queue serves exactly
        // one request.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This local status shadows the field. It defaults to "", so a reply that is not
                // JSON or lacks "Status" falls through to the failure toast.
                String status = "";

                try {
                    status = new JSONObject(response).getString("Status");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the exact string "200" counts as success; for example, {"Status":"500"}
                // shows the toast.
                if (status.equals("200")) {
                    final Dialog dialog = new Dialog(SendReply.this);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("");

                    TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                    TextView tvDialogText1 = (TextView) dialog.findViewById(R.id.tvDialogText1);
                    TextView tvDialogText2 = (TextView) dialog.findViewById(R.id.tvDialogText2);
                    ImageView ivSuccess = (ImageView) dialog.findViewById(R.id.ivSuccess);
                    View viewDialog = dialog.findViewById(R.id.viewDialog);

                    // Uses the shared dialog layout the opposite way from the Coming Soon dialogs:
                    // the first text line shows and the second is hidden.
                    tvDialogText1.setText("Your Enquiry Has Been Sent Successfully. We Will Get Back To You Soon.");
                    tvDialogText2.setVisibility(View.GONE);
                    // Tapping the button closes both the dialog and this screen, returning to the
                    // caller once the enquiry has gone through.
                    tvDialogGotIt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    dialog.show();
                } else {
                    Toast.makeText(SendReply.this, "Something wen't wrong, please try again!", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, after the dialog or toast is shown.
                progressDialog.dismiss();
                requestQueue.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(SendReply.this, "Something wen't wrong, please try again!", Toast.LENGTH_SHORT).show();
                requestQueue.stop();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ComapnyName", etHCompanyName.getText().toString());
                params.put("Name", etHName.getText().toString());
                params.put("Contact", etHMobile.getText().toString());
                params.put("Email", etHEMail.getText().toString());
                params.put("Message", etHMessage.getText().toString());
                params.put("Subject", "Enquiry from Mahatech App");

                return params;
            }
        };
        // 10,000 ms initial timeout with up to 3 retries, each retry's timeout grown by Volley's
        // default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * The up arrow finishes this screen without sending, and any typed text is discarded.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
