/*
 * Lists the exhibitors stored with active = 1 in the local favourite table, which ExhibuterDetail
 * writes when its star is toggled. loadData rebuilds mUsers from that table and attaches a fresh
 * UserAdapter, or shows the empty-state layout when no row is active. It runs from onCreate and
 * again on every onResume, so changes made on the detail screen appear when the user returns.
 * Tapping a row opens the detail screen for its compID, but only when a network is available,
 * because that screen loads its data from the server.
 */
package mipl.mahatech;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Favourite extends AppCompatActivity {

    /**
     * These fields are scratch values for the loops: flag takes a row's active value while
     * binding, and location holds the stall number.
     */
    String flag = "", cid, comname, location, activity;
    LinearLayout llRecyclerView, llNoRecords;
    Button btnGotoList;
    ImageView ivSearchCategory;
    /**
     * Each loadData appends the compIDs it reads here, in table order.
     */
    ArrayList<String> id = new ArrayList<>();
    Database dbHelper;
    SQLiteDatabase db;
    private RecyclerView mRecyclerView;
    private UserAdapter mUserAdapter;
    /**
     * These are the rows backing the adapter; every loadData clears and refills them.
     */
    private List<HallPojo> mUsers = new ArrayList<HallPojo>();

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(Favourite.this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        llRecyclerView = (LinearLayout) findViewById(R.id.llRecyclerView);
        llNoRecords = (LinearLayout) findViewById(R.id.llNoRecords);
        ivSearchCategory = (ImageView) findViewById(R.id.ivSearchCategory);
        btnGotoList = (Button) findViewById(R.id.btnGotoList);

        // The search icon and the empty-state button both open the full exhibitor list, where
        // favourites are added.
        ivSearchCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Favourite.this,ExhibitorList.class));
            }
        });
        btnGotoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Favourite.this,ExhibitorList.class));
            }
        });
        loadData();
    }

    public void loadData() {
        // Clearing first means a reload shows only the rows that are active now, with no repeats
        // from earlier loads.
        mUsers.clear();
        // One helper serves every load, so each resume reuses its open database.
        if (dbHelper == null) {
            dbHelper = new Database(Favourite.this);
        }
        db = dbHelper.getReadableDatabase();
        String str = "select * from favourite where active = 1";
        Cursor c = db.rawQuery(str, null);
        if (c.getCount() > 0) {
            llRecyclerView.setVisibility(View.VISIBLE);
            llNoRecords.setVisibility(View.GONE);
            // A new layout manager and adapter are attached on every load that finds rows, so the
            // list always matches the mUsers just rebuilt.
            mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(Favourite.this));
            if (c.moveToFirst()) {
                do {
                    cid = c.getString(c.getColumnIndex("compID"));
                    comname = c.getString(c.getColumnIndex("compname"));
                    // The StallNo column appears as the text of the card's stall button.
                    location = c.getString(c.getColumnIndex("StallNo"));
                    HallPojo user = new HallPojo();
                    user.setCompID(cid);
                    user.setCompName(comname);
                    user.setStallNo(location);
                    id.add(cid);
                    mUsers.add(user);
                } while (c.moveToNext());
                mUserAdapter = new UserAdapter();
                mRecyclerView.setAdapter(mUserAdapter);
            }
        } else {
            // When no row is active, the empty-state layout replaces the list.
            llNoRecords.setVisibility(View.VISIBLE);
            llRecyclerView.setVisibility(View.GONE);
        }
        c.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Favourite.this.finish();
        return true;
    }

    /**
     * Holds one hallcard row: the company name, the stall-number button, the card container that
     * receives taps, and the star.
     */
    static class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public RelativeLayout rlHallCard;
        public Button ivStallNo;
        public ImageView star;

        public UserViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvCompName);
            rlHallCard = (RelativeLayout) itemView.findViewById(R.id.rlHallCard);
            ivStallNo = (Button) itemView.findViewById(R.id.ivStallNo);
            star = (ImageView) itemView.findViewById(R.id.star);
        }
    }

    class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        /**
         * The loading type is used only for null entries. loadData adds only new HallPojo objects,
         * so every row here is an item.
         */
        private final int VIEW_TYPE_LOADING = 1;

        @Override
        public int getItemViewType(int position) {
            return mUsers.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(Favourite.this).inflate(R.layout.hallcard, parent, false);
                viewHolder = new UserViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other type are left unbound.
            if (holder instanceof UserViewHolder) {
                final HallPojo user = mUsers.get(position);
                final UserViewHolder userViewHolder = (UserViewHolder) holder;
                userViewHolder.tvName.setText(user.getCompName());
                userViewHolder.ivStallNo.setText(user.getStallNo());
                userViewHolder.rlHallCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen fetches its data over the network, so without a
                        // connection only a toast is shown.
                        if(CheckNetwork.isInternetAvailable(Favourite.this)) {
                            Intent i = new Intent(Favourite.this, ExhibuterDetail.class);
                            i.putExtra("id", user.getCompID());
                            startActivity(i);
                        }else{
                            Toast.makeText(Favourite.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Each bind queries active again for the row's compID. Because the list was built
                // from active = 1 rows, the star usually comes out filled, but this query ties it
                // to the table as it is now.
                String str = "select * from favourite where compID = ?";
                Cursor c = db.rawQuery(str, new String[]{String.valueOf(user.getCompID())});
                c.moveToFirst();
                if (c.getCount() > 0) {
                    flag = c.getString(c.getColumnIndex("active"));
                    if (flag.equals("1")) {
                        userViewHolder.star.setTag(R.drawable.starfill);
                        userViewHolder.star.setImageResource(R.drawable.starfill);
                    } else {
                        userViewHolder.star.setTag(R.drawable.star);
                        userViewHolder.star.setImageResource(R.drawable.star);
                    }
                } else {
                    userViewHolder.star.setTag(R.drawable.star);
                    userViewHolder.star.setImageResource(R.drawable.star);
                }
                c.close();
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 instead of failing if mUsers is null.
            return mUsers == null ? 0 : mUsers.size();
        }
    }
}
