/*
 * Acts as the hub screen. onCreate styles the bars and registers one shared click listener on five
 * buttons; the listener switches on the clicked view's id and starts the matching activity.
 * Registration goes through SelectExhibution with the extra Page set to "Registration", while the
 * other buttons start their screens directly. No Up arrow is enabled here, unlike on the screens
 * this one opens.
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

/**
 * The screen after the splash: leads to the exhibitor list, favourites, visitor registration,
 * the conference page and More.
 */
public class HomePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarcolor));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        // All five buttons share mListener, a field initialised when the activity is constructed,
        // so it is already set when onCreate runs.
        findViewById(R.id.btnExhibitorList).setOnClickListener(mListener);
        findViewById(R.id.btnFavourite).setOnClickListener(mListener);
        findViewById(R.id.btnRegistration).setOnClickListener(mListener);
        findViewById(R.id.btnConference).setOnClickListener(mListener);
        findViewById(R.id.btnMore).setOnClickListener(mListener);
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A view id with no matching case does nothing.
            switch (v.getId()) {
                case R.id.btnExhibitorList:
                    startActivity(new Intent(HomePage.this, ExhibitorList.class));
                    break;
                case R.id.btnFavourite:
                    startActivity(new Intent(HomePage.this, Favourite.class));
                    break;
                case R.id.btnRegistration:
                    Intent i = new Intent(HomePage.this, SelectExhibution.class);
                    // SelectExhibution serves more than one flow, and this extra selects the
                    // registration flow.
                    i.putExtra("Page", "Registration");
                    startActivity(i);
                    break;
                case R.id.btnConference:
                    startActivity(new Intent(HomePage.this, PressConference.class));
                    break;
                case R.id.btnMore:
                    startActivity(new Intent(HomePage.this, More.class));
                    break;
            }
        }
    };
}
