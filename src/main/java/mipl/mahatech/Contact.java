/*
 * Shows the static contact screen from activity_contact with the app's bar colours and an Up
 * arrow; onSupportNavigateUp finishes the activity, so Up returns to the screen that started it.
 */
package mipl.mahatech;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * How to reach the organiser.
 */
public class Contact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing pops this screen off the back stack rather than starting a parent activity.
        finish();
        return true;
    }
}
