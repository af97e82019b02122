package mipl.mahatech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;

/**
 * Creates a splashscreen. The splashscreen is shown for 2 seconds, after which
 * the exhibitor detail screen or the home page is shown.
 *
 */

public class splash extends Activity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MultiDex.install(this);
        // Set a handler to dismiss the SplashScreen and open the next screen
        handler.postDelayed(new Runnable() {
            // After 2000 ms, opens the next screen, then finishes so Back does not return to the
            // splash.
            @Override
            public void run() {
                // An "AnotherActivity" extra carries an exhibitor id, passed on as "id". Without
                // it, HomePage opens.
                if (getIntent().hasExtra("AnotherActivity")) {
                    Intent i = new Intent(splash.this, ExhibuterDetail.class );
                    i.putExtra("id", getIntent().getStringExtra("AnotherActivity"));
                    startActivity(i);
                } else {
                    Intent i = new Intent(splash.this, HomePage.class);
                    startActivity(i);
                }
                // Finish the SplashScreen
                finish();
            }
        }, 2000); //2000ms
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash before the two seconds pass cancels the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
