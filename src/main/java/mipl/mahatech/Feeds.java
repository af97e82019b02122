/*
 * Opens a fixed news page inside the app in the WebView of the shared floor-plan layout, with an
 * Up arrow that finishes the screen.
 */
package mipl.mahatech;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the organiser's news page in a WebView.
 */
public class Feeds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is shared with the floor-plan screen, which is why the WebView id is
        // floorplanWeb1.
        setContentView(R.layout.activity_floor_plan);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        WebView mWebview = (WebView) findViewById(R.id.floorplanWeb1);
        // Setting a WebViewClient makes links load inside this WebView instead of being handed to
        // a browser app.
        mWebview.setWebViewClient(new WebViewClient());
        // JavaScript is enabled so that the page's own scripts run.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.loadUrl("https://expo-site.example/news.php");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
