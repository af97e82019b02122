/*
 * Shows one exhibitor's details, fetched from a web service, and lets the user mark that exhibitor
 * as a local favourite. onCreate starts the POST through loadParticulars, binds the views, and
 * then sets the star from the favourite row whose compID matches the "id" extra. Volley delivers
 * the response later on the main thread, after onCreate has bound the views. The response fills
 * the text views, and the star's click handler copies those texts into a new favourite row. The
 * star's tag is set in onCreate before any click can happen, because the handler casts the tag to
 * choose between add and remove.
 */
package mipl.mahatech;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibuterDetail extends AppCompatActivity {
    TextView tvCompNameDetail, tvDetailEmail, tvDetailWebsite, tvDetailActivities, tvViewFloorplan;
    Button btnStallNo, btnSendEnquiry;
    JSONArray jsonarray;
    ImageView starDetail;
    Database dbHelper;
    SQLiteDatabase db;
    /**
     * Holds the "active" column of this exhibitor's favourite row as text ("1" or "0"), or "" when
     * no row exists; it is reset and read again on each star click.
     */
    String flag = "";
    /**
     * Row id returned by the last insert into favourite; SQLiteDatabase.insert returns -1 when the
     * insert fails.
     */
    long inserted_local_id;
    StringRequest stringRequest;
    /**
     * A modal spinner shown by loadParticulars; the success listener and the error listener both
     * dismiss it.
     */
    ProgressDialog progressDialog;

    /**
     * Window.setStatusBarColor below exists only from API 21, hence the Lollipop requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibuter_detail);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));
        setTitle("Exhibitor Detail");

        dbHelper = new Database(this);
        // This one handle serves the initial star query and every later query, insert and update
        // from the click handler.
        db = dbHelper.getReadableDatabase();

        try {
            // This call only queues the request. Its listeners run after onCreate returns, by
            // which time the views below are bound. An exception thrown while setting it up is
            // printed, and the screen keeps its layout defaults.
            loadParticulars(getIntent().getStringExtra("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCompNameDetail = (TextView) findViewById(R.id.tvCompNameDetail);
        tvDetailEmail = (TextView) findViewById(R.id.tvDetailEmail);
        tvDetailWebsite = (TextView) findViewById(R.id.tvDetailWebsite);
        tvDetailActivities = (TextView) findViewById(R.id.tvDetailActivities);
        tvViewFloorplan = (TextView) findViewById(R.id.tvViewFloorplan);
        starDetail = (ImageView) findViewById(R.id.starDetail);
        btnStallNo = (Button) findViewById(R.id.btnStallNo);
        btnSendEnquiry = (Button) findViewById(R.id.btnSendEnquiry);

        String str = "select * from favourite where compID = ?";
        // A missing row, or an active value other than "1", shows the empty star. Only "1" shows
        // the filled one. If several rows share the compID, only the first row counts.
        Cursor c = db.rawQuery(str, new String[]{String.valueOf(getIntent().getStringExtra("id"))});
        c.moveToFirst();
        if (c.getCount() > 0) {
            flag = c.getString(c.getColumnIndex("active"));
            if (flag.equals("1")) {
                starDetail.setTag(R.drawable.starfill);
                starDetail.setImageResource(R.drawable.starfill);
            } else {
                starDetail.setTag(R.drawable.star);
                starDetail.setImageResource(R.drawable.star);
            }
        } else {
            starDetail.setTag(R.drawable.star);
            starDetail.setImageResource(R.drawable.star);
        }
        c.close();

        starDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click reads the row again instead of reusing the flag from onCreate, so the
                // choice between insert and update matches the table as it is now.
                flag = "";
                String str = "select * from favourite where compID = ?";
                Cursor c = db.rawQuery(str, new String[]{String.valueOf(getIntent().getStringExtra("id"))});
                c.moveToFirst();
                if (c.getCount() > 0) {
                    flag = c.getString(c.getColumnIndex("active"));
                }
                c.close();

                // the star's tag holds the drawable currently shown
                int id = (Integer) starDetail.getTag();
                Log.e("Flag", flag);
                // An empty star means "add". A new row with active "1" is inserted only when none
                // exists for this compID; an existing row is made active again.
                if (id == R.drawable.star) {
                    starDetail.setTag(R.drawable.starfill);
                    starDetail.setImageResource(R.drawable.starfill);
                    // Here "" means the query found no row at all, so a full row is created.
                    if (flag.equals("")) {
                        flag = "";
                        ContentValues cv = new ContentValues();
                        cv.put("compID", getIntent().getStringExtra("id"));
                        // The stored texts are whatever the views show at click time. A click
                        // before the response arrives therefore stores the layout's default texts.
                        cv.put("compname", tvCompNameDetail.getText().toString());
                        cv.put("activity", tvDetailActivities.getText().toString());
                        cv.put("Email", tvDetailEmail.getText().toString());
                        cv.put("website", tvDetailWebsite.getText().toString());
                        cv.put("StallNo", btnStallNo.getText().toString());
                        cv.put("active", "1");
                        inserted_local_id = db.insert("favourite", null, cv);
                    } else {
                        flag = "";
                        ContentValues cv = new ContentValues();
                        cv.put("active", "1");
                        // This update reactivates every row with this compID and leaves the name,
                        // stall and contact as they were first saved.
                        db.update("favourite", cv, "compID" + " = ?", new String[]{String.valueOf(getIntent().getStringExtra("id"))});
                    }
                    // The shared dialog layout is reused. Its first text line, success image and
                    // separator view are hidden, so only one message and the OK button show.
                    final Dialog dialog = new Dialog(ExhibuterDetail.this);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("");
                    TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                    TextView tvDialogText1 = (TextView) dialog.findViewById(R.id.tvDialogText1);
                    TextView tvDialogText2 = (TextView) dialog.findViewById(R.id.tvDialogText2);
                    ImageView ivSuccess = (ImageView) dialog.findViewById(R.id.ivSuccess);
                    View viewDialog = dialog.findViewById(R.id.viewDialog);

                    tvDialogText1.setVisibility(View.GONE);
                    ivSuccess.setVisibility(View.GONE);
                    viewDialog.setVisibility(View.GONE);
                    tvDialogText2.setText("Added to Favourite");
                    tvDialogGotIt.setText("OK");
                    tvDialogGotIt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // A filled star means remove. The row is kept with active "0" instead of being
                    // deleted, so a later add takes the update branch above and does not insert a
                    // second row.
                    starDetail.setTag(R.drawable.star);
                    starDetail.setImageResource(R.drawable.star);
                    ContentValues cv = new ContentValues();
                    cv.put("active", "0");
                    db.update("favourite", cv, "compID" + " = ?", new String[]{String.valueOf(getIntent().getStringExtra("id"))});
                    final Dialog dialog = new Dialog(ExhibuterDetail.this);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("");
                    TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                    TextView tvDialogText1 = (TextView) dialog.findViewById(R.id.tvDialogText1);
                    TextView tvDialogText2 = (TextView) dialog.findViewById(R.id.tvDialogText2);
                    ImageView ivSuccess = (ImageView) dialog.findViewById(R.id.ivSuccess);
                    View viewDialog = dialog.findViewById(R.id.viewDialog);

                    tvDialogText1.setVisibility(View.GONE);
                    ivSuccess.setVisibility(View.GONE);
                    viewDialog.setVisibility(View.GONE);
                    tvDialogText2.setText("Remove from Favourite");
                    tvDialogGotIt.setText("OK");
                    tvDialogGotIt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        tvViewFloorplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ExhibuterDetail.this, SelectExhibution.class);
                i.putExtra("Page", "FloorPlan");
                startActivity(i);
            }
        });

        btnSendEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enquiry screen receives only the company name shown on screen, so it gets
                // the layout default if the details have not loaded yet.
                Intent i = new Intent(ExhibuterDetail.this, SendReply.class);
                i.putExtra("CompName", tvCompNameDetail.getText().toString());
                startActivity(i);
            }
        });

    }

    /**
     * Posts companyID=id to getParticulars.php and fills the views from the reply. A spinner that
     * cannot be cancelled blocks the screen until one of the two listeners dismisses it.
     */
    public void loadParticulars(final String id) {

        String url = "http://www.expo-directory.example/appwebservice/getParticulars.php";

        progressDialog = new ProgressDialog(ExhibuterDetail.this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body means the server has no such company. Pressing OK on the
                        // dialog also finishes this activity, since there is nothing to show.
                        if (response.equals("")) {
                            final Dialog dialog = new Dialog(ExhibuterDetail.this);
                            dialog.setContentView(R.layout.dialog);
                            dialog.setTitle("");
                            TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                            TextView tvDialogText1 = (TextView) dialog.findViewById(R.id.tvDialogText1);
                            TextView tvDialogText2 = (TextView) dialog.findViewById(R.id.tvDialogText2);
                            ImageView ivSuccess = (ImageView) dialog.findViewById(R.id.ivSuccess);
                            View viewDialog = dialog.findViewById(R.id.viewDialog);

                            tvDialogText1.setVisibility(View.GONE);
                            ivSuccess.setVisibility(View.GONE);
                            viewDialog.setVisibility(View.GONE);
                            tvDialogText2.setText("Record not found");
                            tvDialogGotIt.setText("OK");
                            tvDialogGotIt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            starDetail.setVisibility(View.VISIBLE);
                            try {
                                // Expects {"data":[{companyname, StallNo, email, Activities,
                                // website}, ...]}. Each element overwrites the same views, so with
                                // two elements the second one's values stay on screen. A missing
                                // key throws JSONException, which leaves the views partly filled.
                                JSONObject jsonObject = new JSONObject(response);
                                jsonarray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    JSONObject jo = jsonarray.getJSONObject(i);
                                    tvCompNameDetail.setText(jo.get("companyname").toString());
                                    btnStallNo.setText(jo.get("StallNo").toString());
                                    tvDetailEmail.setText(jo.get("email").toString());
                                    tvDetailActivities.setText(jo.get("Activities").toString());
                                    tvDetailWebsite.setText(jo.get("website").toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after either branch, including a JSON parse failure, so the spinner
                        // never stays up after a reply.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, or once all retries are used up, the spinner is removed
                // but no message appears and the views keep their defaults.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley calls getParams to build the form-encoded POST body. The id is captured
                // here as a final parameter.
                params.put("companyID", id);
                return params;
            }
        };
        // Sets a 10 s initial timeout and up to 3 retries. Under the default backoff multiplier of
        // 1, each retry doubles the timeout: 10 s, then 20 s, 40 s and 80 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // When this activity is the only one in its task, the exhibitor list is started before
        // finishing, so going up lands on that list instead of leaving the app.
        if (isTaskRoot()) {
            startActivity(new Intent(ExhibuterDetail.this, ExhibitorList.class));
            finish();
        } else {
            this.finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule as the up arrow.
        if (isTaskRoot()) {
            startActivity(new Intent(ExhibuterDetail.this, ExhibitorList.class));
            finish();
        } else {
            this.finish();
        }
    }
}
