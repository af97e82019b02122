/*
 * Shows one of several destinations chosen by the "Page" string extra. Two keys hand a PDF link to
 * an outside viewer through ACTION_VIEW, the others load a page into the WebView, and the four
 * "Link" keys also replace the action bar with a custom view holding a title and a close image.
 * The WebView is configured first and the load is then started, while the client installed last
 * drives a progress dialog that the user cannot dismiss, from page start, finish and error
 * callbacks. When any load hits a certificate error, a dialog lets the user decide whether the
 * load proceeds or is cancelled.
 */
package mipl.mahatech;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class FloorPlan extends AppCompatActivity {

    /**
     * Set once from the layout in onCreate and then used both by the load calls there and by the
     * client callbacks that follow.
     */
    WebView mWebview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor_plan);
        Window window = FloorPlan.this.getWindow();
        // The status bar colour comes from a resource, while the action bar colour is parsed from
        // a fixed hex string, so changing one does not change the other.
        window.setStatusBarColor(ContextCompat.getColor(FloorPlan.this, R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        // When offline, the check only shows a toast; it does not stop the rest of onCreate, so
        // the WebView is still set up and the load is still attempted.
        if(CheckNetwork.isInternetAvailable(FloorPlan.this)) //returns true if internet available
        {
        } else{
            Toast.makeText(FloorPlan.this,"Network not available",Toast.LENGTH_SHORT).show();
        }

        mWebview = (WebView) findViewById(R.id.floorplanWeb1);
        mWebview.setWebViewClient(new WebViewClient(){

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        // These settings are applied before any loadUrl call below, so the first page already
        // loads with script, DOM storage and database support.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDatabaseEnabled(true);

        // Setting both the plain and the logical minimum to 1 lets pages draw text as small as
        // they ask for, instead of having it raised to the WebView's default minimum.
        mWebview.getSettings().setMinimumFontSize(1);
        mWebview.getSettings().setMinimumLogicalFontSize(1);
        // Without a WebChromeClient, browser-chrome events such as JavaScript alert dialogs are
        // not handled; this plain one supplies the default handling.
        mWebview.setWebChromeClient(new WebChromeClient());


        mWebview.setWebViewClient(new SSLTolerentWebViewClient());
        // Exactly one branch is chosen, by exact and case-sensitive match; a value matching none
        // of the keys leaves the WebView blank under the default title.
        String page=getIntent().getStringExtra("Page");
        // The two floor-plan keys do not use the WebView: the PDF URL goes to whichever app
        // handles ACTION_VIEW, and this activity stays beneath it with an empty page.
        if(page.equals("FloorPlanVadodara")){
           Intent in=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.directory-host.example/anonymous/vadodara/layout-gid.pdf"));
            startActivity(in);
        }else if(page.equals("FloorPlanPune")){
            Intent in=new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.directory-host.example/anonymous/pune/layout.pdf"));
            startActivity(in);
        }else if(page.equals("LiveChat")){
            // LiveChat and Privacy keep the standard action bar and only change its title text
            // before loading.
            setTitle("Live Chat");
            mWebview.loadUrl("https://expo-site.example/events/index.php");
        }else if(page.equals("Privacy")){
            setTitle("Privacy Policy");
            mWebview.loadUrl("https://corp-site.example/privacy-policy.html");
        }else if(page.equals("Link1"))  {
                // Every Link branch repeats the same steps: inflate the custom bar layout, let it
                // fill the bar, show only that view, set the event title, and make the image close
                // the activity.
                ActionBar actionBar = getSupportActionBar();
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
                LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // The view is inflated with no parent because setCustomView below supplies both
                // the parent and the layout parameters.
                final View v = inflator.inflate(R.layout.customactionbar, null);

                // MATCH_PARENT in both directions lets the custom view take the whole bar. The
                // setDisplayOptions call that follows replaces every display flag with
                // DISPLAY_SHOW_CUSTOM, so the standard title and up arrow are hidden.
                actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));

            //------------------------ above code used for customize actionbar-----------------------------------------------//


                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


                // Both views are looked up in the inflated bar view rather than the activity,
                // since they belong to the custom layout; the first id holds the title text and
                // the second the tappable image.
                TextView titleTxtView = (TextView) v.findViewById(R.id.action_bar_img_search);
                ImageView ivBack = (ImageView) v.findViewById(R.id.action_bar_edt_search);

                titleTxtView.setText("Digital Marketing Conference for SME’s");

                // Tapping the image finishes the activity, taking the place of the up arrow hidden
                // by the custom display option.
                ivBack.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();

                    }
                });
            mWebview.loadUrl("https://expo-site.example/digital-marketing-conference.php");
        }else if(page.equals("Link2"))  {
            // Same custom-bar steps as Link1, with its own title and event page.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View v = inflator.inflate(R.layout.customactionbar, null);

            actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));

            //------------------------ above code used for customize actionbar-----------------------------------------------//


            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


            TextView titleTxtView = (TextView) v.findViewById(R.id.action_bar_img_search);
            ImageView ivBack = (ImageView) v.findViewById(R.id.action_bar_edt_search);

            titleTxtView.setText("Vendor Development Meet");

            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();

                }
            });
            mWebview.loadUrl("https://expo-site.example/vendor-development-meet-app-2019.php");
        }else if(page.equals("Link3"))  {
            // Same custom-bar steps as Link1, with its own title and event page.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View v = inflator.inflate(R.layout.customactionbar, null);

            actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));

            //------------------------ above code used for customize actionbar-----------------------------------------------//


            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


            TextView titleTxtView = (TextView) v.findViewById(R.id.action_bar_img_search);
            ImageView ivBack = (ImageView) v.findViewById(R.id.action_bar_edt_search);

            titleTxtView.setText("Go Global Conference");

            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();

                }
            });
            mWebview.loadUrl("https://expo-site.example/go-global-app-2019.php");
        }else if(page.equals("Link4"))  {
            // Same custom-bar steps as Link1, with its own title and event page.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View v = inflator.inflate(R.layout.customactionbar, null);

            actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));

            //------------------------ above code used for customize actionbar-----------------------------------------------//


            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);


            TextView titleTxtView = (TextView) v.findViewById(R.id.action_bar_img_search);
            ImageView ivBack = (ImageView) v.findViewById(R.id.action_bar_edt_search);

            titleTxtView.setText("Entrepreneurship Development Program");

            ivBack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();

                }
            });
            mWebview.loadUrl("https://expo-site.example/Entrepreneurship-Development-Partner-app-2019.php");
        }


        // Built once and shared by every callback of the client below. It is not cancellable, so
        // only the page-finished or error callbacks close it.
        final ProgressDialog progressBar = new ProgressDialog(this);
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);

        // A WebView keeps only one WebViewClient, and this one is set last. Page start, finish and
        // error callbacks arrive after onCreate returns, so they come here even for the loads
        // begun above. It extends SSLTolerentWebViewClient, so the SSL prompt still shows.
        mWebview.setWebViewClient(new SSLTolerentWebViewClient() {

            // Defers to the base WebViewClient, which returns false, so links keep loading inside
            // this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // Shows the dialog on each page start unless it is already visible, so a second start
            // while loading does not call show again.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar.isShowing() == false) {
                    progressBar.show();
                }
            }

            // The isShowing guard makes a finish callback that arrives when no dialog is up, or
            // arrives more than once, do nothing.
            public void onPageFinished(WebView view, String url) {
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // hide the progress dialog when loading fails
                if (progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }

        });


    }



    /**
     * Up in the action bar simply finishes the activity; returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Base class for both clients installed in onCreate; its one override answers certificate
     * errors by asking the user.
     */
    private class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // create() returns a bare dialog; title, message and buttons are then set on the
            // dialog itself rather than through the builder.
            AlertDialog.Builder builder = new AlertDialog.Builder(FloorPlan.this);
            AlertDialog alertDialog = builder.create();
            String message = "SSL Certificate error.";
            // Only the primary error picks the text, and any code outside the four cases keeps the
            // generic message. For example, an expired certificate shows "The certificate has
            // expired. Do you want to continue anyway?".
            switch (error.getPrimaryError()) {
                case SslError.SSL_UNTRUSTED:
                    message = "The certificate authority is not trusted.";
                    break;
                case SslError.SSL_EXPIRED:
                    message = "The certificate has expired.";
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = "The certificate Hostname mismatch.";
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = "The certificate is not yet valid.";
                    break;
            }
            message += " Do you want to continue anyway?";
            alertDialog.setTitle("SSL Certificate Error");
            alertDialog.setMessage(message);
            // The handler is final so both listeners can reach it after this method has returned:
            // OK calls proceed() to resume the load, and Cancel calls cancel() to stop it.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                             handler.proceed();
                        }
                    });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            handler.cancel();
                        }
                    });
            // The load waits until one of the buttons calls the handler.
            alertDialog.show();
        }
    }
}
