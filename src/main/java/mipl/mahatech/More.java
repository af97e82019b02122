/*
 * Shows a menu screen of eleven tiles and sends each tap to one shared click listener, which picks
 * the action from the tapped view's id. Most tiles start another screen. Some of them reuse the
 * same target screen and add a "Page" extra so that screen knows which tile opened it. The
 * Schedule and Conference tiles open no screen; they show a "Coming Soon." dialog built from the
 * shared dialog layout instead. Several cases reuse one shared intent field, and the up arrow
 * closes the screen.
 */
package mipl.mahatech;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class More extends AppCompatActivity {

    /**
     * These five fields are cast to RelativeLayout in onCreate, so the layout must declare these
     * ids as RelativeLayouts or the cast throws at startup.
     */
    RelativeLayout rlHelpForm,rlAboutOrganizer,rlContactUs,rlLiveChat,rlPrivacy;
    /**
     * Although these carry the rl prefix, they are cast to LinearLayout, so the layout must
     * declare them as LinearLayouts.
     */
    LinearLayout rlSchedule, rlFloorPlan, rlConference, rlStallEnquiry,rlNewsFeed,rlVenue;
    /**
     * Several switch cases reuse this one intent field, so it only ever holds the intent built for
     * the most recent tap.
     */
    Intent i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Colors the status bar and action bar and shows the up arrow, which onSupportNavigateUp
        // handles.
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.statusbarcolor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3f51b5")));

        // Each lookup must find its id in activity_more; a missing id yields null and the
        // setOnClickListener call below would then throw.
        rlHelpForm = (RelativeLayout) findViewById(R.id.rlHelpForm);
        rlAboutOrganizer = (RelativeLayout) findViewById(R.id.rlAboutOrganizer);
        rlContactUs = (RelativeLayout) findViewById(R.id.rlContactUs);
        rlLiveChat = (RelativeLayout) findViewById(R.id.rlLiveChat);
        rlPrivacy = (RelativeLayout) findViewById(R.id.rlPrivacy);

        rlSchedule = (LinearLayout) findViewById(R.id.rlSchedule);
        rlFloorPlan = (LinearLayout) findViewById(R.id.rlFloorPlan);
        rlConference = (LinearLayout) findViewById(R.id.rlConference);
        rlStallEnquiry = (LinearLayout) findViewById(R.id.rlStallEnquiry);
        rlNewsFeed = (LinearLayout) findViewById(R.id.rlNewsFeed);
        rlVenue = (LinearLayout) findViewById(R.id.rlVenue);

        // All eleven tiles share mClickListener, so adding a tile takes both a registration here
        // and a matching case in its switch.
        rlHelpForm.setOnClickListener(mClickListener);
        rlAboutOrganizer.setOnClickListener(mClickListener);
        rlContactUs.setOnClickListener(mClickListener);
        rlLiveChat.setOnClickListener(mClickListener);
        rlPrivacy.setOnClickListener(mClickListener);
        rlSchedule.setOnClickListener(mClickListener);
        rlFloorPlan.setOnClickListener(mClickListener);
        rlConference.setOnClickListener(mClickListener);
        rlStallEnquiry.setOnClickListener(mClickListener);
        rlNewsFeed.setOnClickListener(mClickListener);
        rlVenue.setOnClickListener(mClickListener);

    }

    /**
     * The up arrow just finishes this screen, returning to whatever started it; returning true
     * marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Dispatches on the tapped view's id; an id with no case falls through the switch and nothing
     * happens.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        public void onClick(final View v) {

            switch (v.getId()) {

                // HelpForm is also opened by the Stall Enquiry tile, and only the Page value
                // ("HelpForm" here, "StallEnquiry" there) tells the two apart.
                case R.id.rlHelpForm:
                    i = new Intent(More.this, HelpForm.class);
                    i.putExtra("Page","HelpForm");
                    startActivity(i);
                    break;
                case R.id.rlAboutOrganizer:
                    startActivity(new Intent(More.this, Organizer.class));
                    break;
                case R.id.rlContactUs:
                    startActivity(new Intent(More.this, Contact.class));
                    break;
                case R.id.rlLiveChat:
                    // Live Chat and Privacy both open FloorPlan, told apart only by their Page
                    // values "LiveChat" and "Privacy".
                    i = new Intent(More.this, FloorPlan.class);
                    i.putExtra("Page", "LiveChat");
                    startActivity(i);
                    break;
                case R.id.rlPrivacy:
                    i = new Intent(More.this, FloorPlan.class);
                    i.putExtra("Page", "Privacy");
                    startActivity(i);
                    break;
                case R.id.rlSchedule:
                    // Reuses the shared dialog layout but hides the first text line, the image and
                    // the separator view, leaving just the "Coming Soon." text and an OK button.
                    final Dialog dialog = new Dialog(More.this);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setTitle("");

                    TextView tvDialogGotIt = (TextView) dialog.findViewById(R.id.tvDialogGotIt);
                    TextView tvDialogText1 = (TextView) dialog.findViewById(R.id.tvDialogText1);
                    TextView tvDialogText2 = (TextView) dialog.findViewById(R.id.tvDialogText2);
                    ImageView ivSuccess = (ImageView) dialog.findViewById(R.id.ivSuccess);
                    View viewDialog = dialog.findViewById(R.id.viewDialog);

                    tvDialogText1.setVisibility(View.GONE);
                    ivSuccess.setVisibility(View.GONE);
                    viewDialog.setVisibility(View.GONE);
                    tvDialogText2.setText("Coming Soon.");
                    tvDialogGotIt.setText("OK");
                    // The dialog is final so this inner listener can capture it and dismiss it
                    // when OK is tapped.
                    tvDialogGotIt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    break;
                case R.id.rlFloorPlan:
                    // Floor Plan and Venue both route through SelectExhibution, which reads this
                    // Page value to decide what its city buttons open.
                    i = new Intent(More.this, SelectExhibution.class);
                    i.putExtra("Page", "FloorPlan");
                    startActivity(i);
                    break;
                case R.id.rlConference:
                    // All cases of a switch share one scope, so this copy of the Schedule dialog
                    // code needs its own names, hence the 1 suffix.
                    final Dialog dialog1 = new Dialog(More.this);
                    dialog1.setContentView(R.layout.dialog);
                    dialog1.setTitle("");

                    TextView tvDialogGotIt1 = (TextView) dialog1.findViewById(R.id.tvDialogGotIt);
                    TextView tvDialogText11 = (TextView) dialog1.findViewById(R.id.tvDialogText1);
                    TextView tvDialogText21 = (TextView) dialog1.findViewById(R.id.tvDialogText2);
                    ImageView ivSuccess1 = (ImageView) dialog1.findViewById(R.id.ivSuccess);
                    View viewDialog1 = dialog1.findViewById(R.id.viewDialog);

                    tvDialogText11.setVisibility(View.GONE);
                    ivSuccess1.setVisibility(View.GONE);
                    viewDialog1.setVisibility(View.GONE);
                    tvDialogText21.setText("Coming Soon.");
                    tvDialogGotIt1.setText("OK");
                    tvDialogGotIt1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog1.dismiss();
                        }
                    });

                    dialog1.show();
                    break;
                case R.id.rlStallEnquiry:
                    i = new Intent(More.this, HelpForm.class);
                    i.putExtra("Page", "StallEnquiry");
                    startActivity(i);
                    break;
                case R.id.rlNewsFeed:
                    // The news feed screen is started with no extras.
                    startActivity(new Intent(More.this, Feeds.class));
                    break;
                case R.id.rlVenue:
                    i = new Intent(More.this, SelectExhibution.class);
                    i.putExtra("Page", "Venue");
                    startActivity(i);
                    break;

            }
        }
    };

}
