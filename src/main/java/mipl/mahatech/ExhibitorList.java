/*
 * Shows a scrolling list of exhibitors downloaded from the server. onCreate attaches a UserAdapter
 * to the RecyclerView before any data exists, and loadData then sends one GET request through
 * Volley. Its response callback parses the "data" array into HallPojo objects, appends them to
 * mUsers (the list the adapter reads) and tells the adapter to redraw. Each bound row passes the
 * exhibitor's company id to ExhibuterDetail under the extra "id".
 */
package mipl.mahatech;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every exhibitor fetched from the server as a hallcard row; a row opens ExhibuterDetail.
 */
public class ExhibitorList extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    /**
     * Filled only by appending in the response callback; the adapter reads its size and positions
     * straight from this list.
     */
    private List<HallPojo> mUsers = new ArrayList<HallPojo>();
    /**
     * Held as a field so that both Volley callbacks can dismiss the same dialog.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor_list);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set while mUsers is still empty, so the list shows zero rows until the
        // response arrives.
        mRecyclerView.setAdapter(new UserAdapter());
        loadData();
    }

    /**
     * Fetches the exhibitors and fills the list. As in ExhibuterDetail.loadParticulars, an error
     * only removes the spinner.
     */
    public void loadData() {
        String url = "http://www.expo-directory.example/appwebservice/getExhibitors.php";

        progressDialog = new ProgressDialog(ExhibitorList.this);
        progressDialog.setMessage("Loading ...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // Not cancelable: the spinner stays until one of the two callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object whose "data" member is an array; a missing key or
                            // a body that is not JSON throws JSONException.
                            JSONArray jsonarray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jo = jsonarray.getJSONObject(i);
                                HallPojo user = new HallPojo();
                                // Each field is read with get(...).toString(), so a missing key
                                // throws and ends the loop, and the rows added before it are kept.
                                user.setCompID(jo.get("companyID").toString());
                                user.setCompName(jo.get("companyname").toString());
                                user.setStallNo(jo.get("StallNo").toString());
                                mUsers.add(user);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Also runs after the catch, so a parse failure still shows the rows
                        // parsed before it and still removes the spinner.
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        });
        // Each attempt waits 10 seconds, and up to 3 retries follow with the default backoff
        // multiplier before the error callback runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every call.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Reuses Favourite's view holder, so both screens bind the same hallcard views.
     */
    class UserAdapter extends RecyclerView.Adapter<Favourite.UserViewHolder> {

        @Override
        public Favourite.UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ExhibitorList.this).inflate(R.layout.hallcard, parent, false);
            return new Favourite.UserViewHolder(view);
        }

        @Override
        public void onBindViewHolder(Favourite.UserViewHolder holder, int position) {
            final HallPojo user = mUsers.get(position);
            holder.tvName.setText(user.getCompName());
            holder.ivStallNo.setText(user.getStallNo());
            // The favourite star is hidden in this list.
            holder.star.setVisibility(View.GONE);
            holder.rlHallCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(ExhibitorList.this, ExhibuterDetail.class);
                    // Only the company id is passed, and the detail screen receives it under the
                    // key "id".
                    i.putExtra("id", user.getCompID());
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }
}
