/*
 * Shows a settings menu with five entries: home, share, rate, feedback and about. Each entry is
 * drawn as an icon and a label, and the activity itself is the click listener for all ten views.
 * onClick dispatches by view id, so an entry's icon and label behave the same. Rate opens a small
 * dialog whose Submit button opens the store page, and share sends a fixed text through a chooser.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView homeIcon, shareIcon, rateIcon, feedbackIcon, aboutIcon;
    TextView homeText, shareText, rateText, feedbackText, aboutText;
    /**
     * These fields are rebuilt on every rate tap. The button listeners read the ratingDialog
     * field, so they dismiss whichever dialog was built last.
     */
    Dialog ratingDialog;
    RatingBar ratingBar;
    Button notNowButton, submitButton;

    /**
     * Must be called after setContentView; before that, findViewById finds nothing.
     */
    private void findViews() {

        aboutIcon = (ImageView) findViewById(R.id.iv_about);
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        rateIcon = (ImageView) findViewById(R.id.iv_rate);
        feedbackIcon = (ImageView) findViewById(R.id.iv_feedback);

        aboutText = (TextView) findViewById(R.id.tv_about);
        homeText = (TextView) findViewById(R.id.tv_home);
        shareText = (TextView) findViewById(R.id.tv_share);
        rateText = (TextView) findViewById(R.id.tv_rate);
        feedbackText = (TextView) findViewById(R.id.tv_feedback);
    }

    private void openFeedback() {
        Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
        startActivity(intent);
    }

    private void openAbout() {
        Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        // Each entry has two cases, one for its icon and one for its label, with matching bodies.
        // A change to one case must be copied to its twin.
        switch (view.getId()) {
            case R.id.iv_home:
                // Starts the home screen without intent flags, unlike the home screen's own drawer
                // item, which clears the task.
                Intent in = new Intent(SettingActivity.this, NewHomeLiveScreenActivity.class);
                startActivity(in);
                break;

            case R.id.tv_home:

                Intent in1 = new Intent(SettingActivity.this, NewHomeLiveScreenActivity.class);
                startActivity(in1);
                break;

            case R.id.iv_share:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // This share text starts and ends with blank lines, unlike the text sent from the
                // home screen's drawer.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nWow! I found amazing app for fastest cricket score retrieval. Check Out it on Play Store.\n\n" + AppUtils.appLinkUrl + "\n\n");
                startActivity(Intent.createChooser(sendIntent, "CFLL"));

                break;

            case R.id.tv_share:
                Intent sendIntent1 = new Intent();
                sendIntent1.setAction(Intent.ACTION_SEND);
                sendIntent1.setType("text/plain");
                sendIntent1.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                sendIntent1.putExtra(Intent.EXTRA_TEXT, "\nWow! I found amazing app for fastest cricket score retrieval. Check Out it on Play Store.\n\n" + AppUtils.appLinkUrl + "\n\n");
                startActivity(Intent.createChooser(sendIntent1, "CFLL"));
                break;

            case R.id.iv_rate:
                // A new dialog is created for every tap. setCancelable(false) means only Not now
                // or Submit can close it.
                ratingDialog = new Dialog(SettingActivity.this);
                ratingDialog.setContentView(R.layout.ratingbar);
                // The dialog takes the full screen width, and its height wraps its content.
                ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                ratingDialog.setCancelable(false);


                ratingBar = (RatingBar) ratingDialog.findViewById(R.id.dialog_ratingbar);
                notNowButton = (Button) ratingDialog.findViewById(R.id.btn_notNow_rank_dialog);
                notNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingDialog.dismiss();
                    }
                });

                submitButton = (Button) ratingDialog.findViewById(R.id.btn_submit_rank_dialog);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingDialog.dismiss();
                        // Submit dismisses the dialog and opens the store page built from
                        // getPackageName. The rating bar's value is not read here.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                    }
                });
                ratingDialog.show();

                break;

            // Same steps as the icon case above, using the same shared fields.
            case R.id.tv_rate:
                ratingDialog = new Dialog(SettingActivity.this);
                ratingDialog.setContentView(R.layout.ratingbar);
                ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                ratingDialog.setCancelable(false);


                ratingBar = (RatingBar) ratingDialog.findViewById(R.id.dialog_ratingbar);
                notNowButton = (Button) ratingDialog.findViewById(R.id.btn_notNow_rank_dialog);
                notNowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingDialog.dismiss();
                    }
                });

                submitButton = (Button) ratingDialog.findViewById(R.id.btn_submit_rank_dialog);
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ratingDialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));

                    }
                });
                ratingDialog.show();

                break;

            // Feedback and about are routed through helpers, so each pair of cases shares one
            // launch path.
            case R.id.iv_feedback:
                openFeedback();
                break;

            case R.id.tv_feedback:
                openFeedback();
                break;

            case R.id.iv_about:
                openAbout();
                break;

            case R.id.tv_about:
                openAbout();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViews();

        // The activity receives clicks only from views registered here. A new entry needs both its
        // icon and its label added here and handled in onClick.
        homeIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        rateIcon.setOnClickListener(this);
        feedbackIcon.setOnClickListener(this);
        aboutIcon.setOnClickListener(this);

        homeText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        aboutText.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // As on the other screens, this activity is handed to AppUtils each time it resumes.
        AppUtils.setAppContext(this);
    }

}
