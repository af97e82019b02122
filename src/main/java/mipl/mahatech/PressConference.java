/*
 * Lists four conference entries; each tap checks for network access at that moment, then opens
 * FloorPlan with a Page value from "Link1" to "Link4", or shows a toast and stays put when
 * offline. Up and back both finish the screen.
 */
package mipl.mahatech;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

public class PressConference extends AppCompatActivity {
    /**
     * Each of these four layouts maps to one fixed Page value, in declaration order Link1 to
     * Link4.
     */
    LinearLayout llDigitalMarketingConference,llVendorDevelopmentMeet,llGoGlobalConference,llEntrepreneurshipDevelopmentProgram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_press_conference);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbarcolor));

        // Sets the action bar title in code rather than relying on the manifest label.
        setTitle("MAHATech Conference-2020");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        llDigitalMarketingConference = (LinearLayout) findViewById(R.id.llDigitalMarketingConference);
        llVendorDevelopmentMeet = (LinearLayout) findViewById(R.id.llVendorDevelopmentMeet);
        llGoGlobalConference = (LinearLayout) findViewById(R.id.llGoGlobalConference);
        llEntrepreneurshipDevelopmentProgram = (LinearLayout) findViewById(R.id.llEntrepreneurshipDevelopmentProgram);

        // Connectivity is checked on each tap, not once at startup, so a connection lost after
        // opening still gets the toast. For example, tapping this entry offline shows "Internet
        // connection not available" and starts nothing.
        llDigitalMarketingConference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(PressConference.this)) {
                    Intent i = new Intent(PressConference.this, FloorPlan.class);
                    i.putExtra("Page", "Link1");
                    startActivity(i);
                }else{
                    Toast.makeText(PressConference.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same check-then-open pattern as above; only the Page value "Link2" differs.
        llVendorDevelopmentMeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(PressConference.this)) {
                    Intent i = new Intent(PressConference.this, FloorPlan.class);
                    i.putExtra("Page", "Link2");
                    startActivity(i);
                }else{
                    Toast.makeText(PressConference.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same pattern, sending "Link3".
        llGoGlobalConference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(PressConference.this)) {
                    Intent i = new Intent(PressConference.this, FloorPlan.class);
                    i.putExtra("Page", "Link3");
                    startActivity(i);
                }else{
                    Toast.makeText(PressConference.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same pattern, sending "Link4".
        llEntrepreneurshipDevelopmentProgram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckNetwork.isInternetAvailable(PressConference.this)) {
                    Intent i = new Intent(PressConference.this, FloorPlan.class);
                    i.putExtra("Page", "Link4");
                    startActivity(i);
                }else{
                    Toast.makeText(PressConference.this, "Internet connection not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The up arrow finishes this screen; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Back is overridden to finish this screen directly, the same action as the up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
