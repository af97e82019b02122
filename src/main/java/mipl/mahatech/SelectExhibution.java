/*
 * Offers two city images, and what a tap does depends on the "Page" extra passed by the caller.
 * "FloorPlan" opens a city PDF address with a view intent. "Registration" opens
 * VisitorRegistration and "Venue" opens Venue, each with the city name as its own Page extra. The
 * screen warns when offline but still loads.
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
import android.widget.Toast;

public class SelectExhibution extends AppCompatActivity {

    /**
     * Two city buttons; the left-hand name in each later Page value ("Vadodara", "Pune") comes
     * from which one was tapped.
     */
    ImageView  btnVadodara, btnPune;
    String page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exhibution);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        // Only a warning: the screen still loads, and later taps are not gated on connectivity.
        if (!CheckNetwork.isInternetAvailable(SelectExhibution.this)) {
            Toast.makeText(SelectExhibution.this, "Network not available", Toast.LENGTH_SHORT).show();
        }

        // Read once here and compared on every tap; a value other than the three handled ones
        // makes both images do nothing when tapped. From More, only "FloorPlan" and "Venue"
        // arrive.
        page = getIntent().getStringExtra("Page");

        btnVadodara = (ImageView) findViewById(R.id.btnVadodara);
        btnPune = (ImageView) findViewById(R.id.btnPune);

        // For example, arriving with Page "Venue" and tapping this image starts Venue with Page
        // "Vadodara".
        btnVadodara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page.equals("FloorPlan")) {
                    //FloorPlan
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.expo-portal.example/anonymous/vadodara/layout-gid.pdf"));
                    startActivity(intent);
                }else if (page.equals("Registration")) {
                    Intent i = new Intent(SelectExhibution.this, VisitorRegistration.class);
                    i.putExtra("Page", "Vadodara");
                    startActivity(i);
                }else if (page.equals("Venue")) {
                    Intent i = new Intent(SelectExhibution.this, Venue.class);
                    i.putExtra("Page", "Vadodara");
                    startActivity(i);
                }
            }
        });

        // Mirrors the handler above with the other city's PDF address and "Pune" as the Page
        // value.
        btnPune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page.equals("FloorPlan")) {
                    //FloorPlan
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.expo-portal.example/anonymous/pune/layout.pdf"));
                    startActivity(intent);
                }else if (page.equals("Registration")) {
                    Intent i = new Intent(SelectExhibution.this, VisitorRegistration.class);
                    i.putExtra("Page", "Pune");
                    startActivity(i);
                }else if (page.equals("Venue")) {
                    Intent i = new Intent(SelectExhibution.this, Venue.class);
                    i.putExtra("Page", "Pune");
                    startActivity(i);
                }
            }
        });

    }

    /**
     * The up arrow finishes this screen, returning to the tile menu or other caller.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

}
