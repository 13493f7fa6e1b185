/*
 * Shows the app name and the installed version name, with an up arrow that acts like back, and
 * registers itself with AppUtils each time it resumes.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;

/**
 * About screen: the app's name and its installed version, "1.0" when the version can't be read.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Together these show the up arrow and make it deliver android.R.id.home to
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Stays "1.0" if the package lookup throws or the version name is null, so the label
        // always reads "Version " followed by some text.
        String version = "1.0";
        try {
            // Flags of 0 ask for no extra package details; only versionName is read.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null) {
                version = versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tvAboutName)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tvAboutVersion)).setText("Version " + version);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Other items get the default handling, and home also returns super's result after
        // onBackPressed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create, so after the user returns from another screen
        // AppUtils again holds this activity.
        AppUtils.setAppContext(this);
    }
}
