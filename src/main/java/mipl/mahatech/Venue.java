/*
 * Shows the venue details of one of two event locations, chosen by the "Page" extra, and makes the
 * map and phone numbers tappable. onCreate fills the labels and map image once, then sets click
 * listeners that check the same page field again when tapped. Any value other than "Vadodara" gets
 * the second location. Tapping the map opens Google Maps at fixed coordinates. Tapping a phone
 * label opens the dialer with a number.
 */
package mipl.mahatech;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class Venue extends AppCompatActivity {
    /**
     * Bound to layout views in onCreate. The Ghare and Patil views show a different name and
     * number per location, while tvMayekarCall is not given text here.
     */
    TextView tvGhareCall, tvGhareName,tvPatilName,tvMahaTechDate,tvMahatechYear,tvMayekarCall, tvMahaYechAddress;
    TextView tvPatilCall;
    ImageView ivMap;
    /**
     * Set once in onCreate and read later by every click listener, so the shown text and the
     * tapped action always follow the same location.
     */
    String page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);

        Window window = getWindow();
        // Set color of Status bar
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbarcolor));

        // Enable the back button on toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A fixed action bar colour, set in code, takes the place of the theme's colour.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        ivMap = (ImageView) findViewById(R.id.ivMap);
        tvMayekarCall=(TextView)findViewById(R.id.tvMayekarCall);tvGhareCall = (TextView) findViewById(R.id.tvGhareCall);
        tvPatilCall = (TextView) findViewById(R.id.tvPatilCall);tvGhareName = (TextView) findViewById(R.id.tvGhareName);
        tvPatilName = (TextView) findViewById(R.id.tvPatilName);tvMahaYechAddress = (TextView) findViewById(R.id.tvMahaYechAddress);
        tvMahaTechDate = (TextView) findViewById(R.id.tvMahaTechDate);tvMahatechYear = (TextView) findViewById(R.id.tvMahatechYear);


        page = getIntent().getStringExtra("Page");

        // The match is exact and case-sensitive. "vadodara" or any other string takes the else
        // branch.
        if (page.equals("Vadodara")){
            tvMahaYechAddress.setText("Navlakhi Ground, Palace Rd, Moti Baug, Vadodara, Gujarat 390001");
            tvMahaTechDate.setText("Date : 17ᵗʰ to 20ᵗʰ December 2021");
            tvMahatechYear.setText("MAHATech -2020 - Schedule");
            tvGhareName.setText("Mr. Anil Kumar :");
            tvPatilName.setText("Mr. Suresh Rao :");
            // The text shown here is for display only. The dialer uses its own literal in the
            // tvGhareCall and tvPatilCall listeners. If a number changes, it must change in both
            // places.
            tvGhareCall.setText(" +91 9000000001");
            tvPatilCall.setText(" +91 9000000002");
            ivMap.setImageResource(R.drawable.map1);
        }
        else {
            tvMahaYechAddress.setText("New Agricultural College Ground, Sinchan nagar, Shivaji Nagar, Pune, 411005");
            tvMahaTechDate.setText("Date : 10ᵗʰ to 13ᵗʰ February 2022");
            tvMahatechYear.setText("MAHATech -2021 - Schedule");
            tvGhareName.setText("Mr. Vijay Deshmukh :");
            tvPatilName.setText("Mr. Ramesh Joshi :");
            tvGhareCall.setText(" +91 9000000003");
            tvPatilCall.setText(" +91 9000000004");
            ivMap.setImageResource(R.drawable.map);
        }

        // Each tap checks page again and builds a geo query URL with fixed latitude and longitude
        // for that location. The trailing label names the pin.
        ivMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page.equals("Vadodara")) {
                    String uri = "http://maps.google.com/maps?q=loc:22.298058,73.189876 (Mahatech Event)";
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    // The class name points the intent straight at the Maps app activity, so no
                    // app chooser appears.
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                }
                else {
                    String uri = "http://maps.google.com/maps?q=loc:18.543834,73.841525 (Mahatech Event)";
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    startActivity(intent);
                }
            }
        });
        // The same number is dialled for both locations, since this listener does not check page.
        tvMayekarCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to place the call, so no call permission is used.
                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+919000000005"));
                startActivity(in);
            }
        });

        // Vadodara dials the first number; every other page dials the third, matching the text set
        // above.
        tvGhareCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.equals("Vadodara")){
                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+919000000001"));
                    startActivity(in);
                }
                else {
                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+919000000003"));
                    startActivity(in);
                }
            }
        });

        tvPatilCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (page.equals("Vadodara")){
                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+919000000002"));
                    startActivity(in);
                }
                else {
                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+919000000004"));
                    startActivity(in);
                }
            }
        });
    }

    /**
     * Up in the toolbar closes this screen and returns to the one that opened it.
     */
    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }
}
