/*
 * Runs the main screen. When the network check passes, it inflates a three-page ViewPager with a
 * custom tab strip and a navigation drawer; otherwise it shows only a no-network layout. Tab
 * clicks and page swipes both go through updateTabSelection, which repaints the strip and, for
 * clicks only, moves the pager, so the strip and the pager stay in step. Drawer items close the
 * drawer and then start another screen, a share chooser or the store page. Back opens a
 * full-screen exit dialog, and loadAdForConfig fills its native ad slot with a random ad id taken
 * from the AppConfig lists.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter2.MainPagerAdapter;

import java.util.Random;

/**
 * Most view fields are assigned only by findViews, which onCreate calls only when the network is
 * available. On the offline layout they stay null, and no tab or drawer listeners are ever
 * installed.
 */
@SuppressLint("ResourceAsColor")
public class NewHomeLiveScreenActivity extends AppCompatActivity {

    /**
     * Built in onCreate with the number of tabs declared in the layout's TabLayout, so the page
     * count follows the layout rather than a constant.
     */
    MainPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    LinearLayout nativeAdContainer;
    ViewPager viewPager;
    /**
     * The three custom tab containers. They map to pager positions 0, 1 and 2, and
     * updateTabSelection recolours them together with their icons and texts.
     */
    LinearLayout homeTab, liveLineTab, matchesTab;
    ImageView homeIcon, liveLineIcon, matchesIcon;
    TextView homeText, liveLineText, matchesText;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    ActionBarDrawerToggle drawerToggle;
    LinearLayout drawerHomeItem;
    LinearLayout shareLayout;
    LinearLayout policyLayout;
    LinearLayout termsLayout;
    LinearLayout rateLayout;
    LinearLayout contactLayout;

    /**
     * Passed as the "URL" extra to WebViewActivity by the policy and terms drawer items.
     */
    String privacyUrl = "http://legal.example:8080/cfll/privacy.html";
    String termsUrl = "http://legal.example:8080/cfll/termandcondition.html";
    /**
     * Rebuilt on every back press and set back to null when the Yes or No button dismisses it.
     */
    Dialog exitDialog;
    /**
     * Found and hidden in showExitDialog; no ad is ever placed in it here.
     */
    LinearLayout fbNativeAdLayout;

    /**
     * Paints all three tabs in their unselected colours first and then highlights only the one for
     * position, so exactly one tab looks selected after each call. Clicks pass true so the pager
     * follows. onPageSelected passes false because the pager is already on that page.
     */
    private void updateTabSelection(int position, boolean updatePager) {

        homeIcon.setColorFilter(getResources().getColor(R.color.blue_background));
        liveLineIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        matchesIcon.setColorFilter(getResources().getColor(R.color.blue_background));

        homeText.setTextColor(getResources().getColor(R.color.dots));
        liveLineText.setTextColor(getResources().getColor(R.color.dots));
        matchesText.setTextColor(getResources().getColor(R.color.dots));

        homeTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        liveLineTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        matchesTab.setBackgroundColor(getResources().getColor(R.color.colorPrimary));


        // Any position other than 0 or 1 falls to the last branch. For example, position 2
        // highlights the matches tab, and so would 3.
        if (position == 0) {
            homeIcon.setColorFilter(getResources().getColor(R.color.white));
            homeText.setTextColor(getResources().getColor(R.color.white));
            homeTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else if (position == 1) {
            liveLineIcon.setColorFilter(getResources().getColor(R.color.white));
            liveLineText.setTextColor(getResources().getColor(R.color.white));
            liveLineTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        } else {
            matchesIcon.setColorFilter(getResources().getColor(R.color.white));
            matchesText.setTextColor(getResources().getColor(R.color.white));
            matchesTab.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }

        // After a tab click, setCurrentItem makes the pager fire onPageSelected, which calls back
        // here with false and repaints the same state.
        if (updatePager) {
            viewPager.setCurrentItem(position);
        }
    }

    /**
     * Every drawer item calls this before acting. Nothing happens when drawerLayout.isDrawerOpen reports
     * false for the start side.
     */
    private void closeDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START, true);
        }
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated layout. It must also
     * run before the ActionBarDrawerToggle is built in onCreate, which needs drawerLayout and
     * toolbar.
     */
    private void findViews() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutMain);
        viewPager = (ViewPager) findViewById(R.id.viewPagerMain);
        homeTab = (LinearLayout) findViewById(R.id.llHome);
        liveLineTab = (LinearLayout) findViewById(R.id.llLiveLine);
        matchesTab = (LinearLayout) findViewById(R.id.llMatches);
        homeIcon = (ImageView) findViewById(R.id.ivHome);
        liveLineIcon = (ImageView) findViewById(R.id.ivLiveLine);
        matchesIcon = (ImageView) findViewById(R.id.ivMatches);
        homeText = (TextView) findViewById(R.id.tvHome);
        liveLineText = (TextView) findViewById(R.id.tvLiveLine);
        matchesText = (TextView) findViewById(R.id.tvMatches);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar has to be installed as the support action bar first, or the
        // getSupportActionBar calls below would return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        drawerHomeItem = (LinearLayout) findViewById(R.id.home);
        shareLayout = (LinearLayout) findViewById(R.id.llShare);
        policyLayout = (LinearLayout) findViewById(R.id.llPolicy);
        termsLayout = (LinearLayout) findViewById(R.id.llTc);
        rateLayout = (LinearLayout) findViewById(R.id.llRate);
        contactLayout = (LinearLayout) findViewById(R.id.llContact);
    }

    @Override
    public void onBackPressed() {
        // Ask for confirmation instead of leaving directly
        showExitDialog();
    }

    /**
     * Builds a fresh full-screen dialog on each back press. Because it is not cancelable, neither
     * back nor an outside tap closes it; only Yes or No does. Any exception while building it is
     * caught and printed, and the back press then does nothing.
     */
    private void showExitDialog() {

        try {

            exitDialog = new Dialog(NewHomeLiveScreenActivity.this, R.style.DialogTheme);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            exitDialog.getWindow().setBackgroundDrawable(null);
            exitDialog.setContentView(R.layout.dialog_back_press_exit);
            exitDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);

            final ImageView btnYes, btnRateApps, btnNo;

            btnYes = (ImageView) exitDialog.findViewById(R.id.btnYes);
            btnRateApps = (ImageView) exitDialog.findViewById(R.id.btnRateApps);
            btnNo = (ImageView) exitDialog.findViewById(R.id.btnNo);
            fbNativeAdLayout = (LinearLayout) exitDialog.findViewById(R.id.fbNativAd);
            // Both ad slots start hidden. nativeAdContainer becomes visible only once an ad view
            // arrives in onAdReady.
            fbNativeAdLayout.setVisibility(View.GONE);
            nativeAdContainer = (LinearLayout) exitDialog.findViewById(R.id.nati_ads_contain);
            nativeAdContainer.setVisibility(View.GONE);
            // Has to come after nativeAdContainer is assigned, because loadAdForConfig checks it
            // for null and the ad callbacks add views to it.
            loadAdForConfig();

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Yes sends the user to the launcher home screen and then finishes this
                    // activity. The block below also dismisses the dialog and clears the field.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    NewHomeLiveScreenActivity.this.finish();

                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        exitDialog = null;
                        NewHomeLiveScreenActivity.this.finish();
                    }
                }
            });
            btnRateApps.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {

                    // Opens AppUtils.appLinkUrl with a view intent and leaves the dialog open
                    // behind it.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.appLinkUrl));
                    startActivity(i);
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // No closes only the dialog and keeps the activity running. The null and
                    // isShowing check makes a repeated tap harmless.
                    if (exitDialog != null && exitDialog.isShowing()) {
                        exitDialog.dismiss();
                        exitDialog = null;
                    }
                }
            });

            // Shown last, after all three listeners are set and the ad request has been started.
            exitDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Uses the preferred ad network if it has ad units, otherwise whichever one has any
    private void loadAdForConfig() {

        // firstAdPlatform "google" prefers googleNativeAdIds, and "fb" prefers the
        // fbNativeAdIds. If the preferred list is empty or the value is anything else,
        // fbNativeAdIds wins over googleNativeAdIds. For example, with "google",
        // googleNativeAdIds empty and fbNativeAdIds holding 2 ids, the loadFbNativeAd path runs.
        // With both lists empty, no ad is requested.
        if (AppConfig.firstAdPlatform.equals("google") && AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {

            // The container check matters because the ad callbacks write into nativeAdContainer.
            if (nativeAdContainer != null)
                loadGoogleNativeAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {

            if (nativeAdContainer != null)
                loadFbNativeAd();
        } else {
            if (AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {

                if (nativeAdContainer != null)
                    loadFbNativeAd();
            } else if (AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {
                if (nativeAdContainer != null)
                    loadGoogleNativeAd();
            }
        }
    }


    /**
     * Picks one id from googleNativeAdIds at random. For example, with 3 ids, nextInt(3) returns
     * 0, 1 or 2. The size check matters because nextInt(0) throws IllegalArgumentException. This
     * path passes src 2 (Google), and the fbNativeAdIds path passes 1.
     */
    private void loadGoogleNativeAd() {

        if (AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {
            Random random = new Random();

            int position = random.nextInt(AppConfig.googleNativeAdIds.size());

            String adId = AppConfig.googleNativeAdIds.get(position);

            Log.e("15/04 loadGoogleNativeAd adUnitId ----> ", adId);

            // On success, removeAllViews runs before addView, so the slot holds at most one ad. On
            // error the message is only logged and the slot stays hidden.
            AdLoader.getInstance().loadAd(NewHomeLiveScreenActivity.this, 2, 3, adId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View adView) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                }

                @Override
                public void onError(String message) {
                    Log.e("23/04 loadGoogleNativeAdNew Fail", "yes " + message);

                }
            }, "");
        }
    }

    /**
     * Same as loadGoogleNativeAd, but it draws from fbNativeAdIds and passes src 1.
     */
    private void loadFbNativeAd()
    {
        if (AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {

            Random random = new Random();

            int position = random.nextInt(AppConfig.fbNativeAdIds.size());

            String adId = AppConfig.fbNativeAdIds.get(position);

            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adId);

            // Success and failure are handled in the same way as on the Google path, using the
            // same container.
            AdLoader.getInstance().loadAd(NewHomeLiveScreenActivity.this, 1, 2, adId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {

                }

                @Override
                public void onAdReady(View adView) {
                    nativeAdContainer.setVisibility(View.VISIBLE);
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                }

                @Override
                public void onError(String message) {
                    Log.e("23/04 loadFbNativeAdNew Fail", "yes " + message);

                }
            }, "");

        }
    }



    /**
     * The network is checked once, at creation. Offline, only the network_not_available layout is
     * set: no views are bound, no listeners are installed, and nothing here retries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppUtils.isNetworkAvailable(NewHomeLiveScreenActivity.this)) {

            setContentView(R.layout.activity_new_home_live_screen);
            findViews();

            // app_name is used for both the open and the close description. syncState makes the
            // toolbar's drawer icon match the drawer's current state.
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
            drawerToggle.syncState();

            // Only the tab count is read from tabLayout. The visible tab strip is the three custom
            // LinearLayouts, not this TabLayout.
            pagerAdapter = new MainPagerAdapter(getApplicationContext(), getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);

            // Only onPageSelected has a body, so a swipe updates the tab strip once the new page
            // is selected and not while it is being dragged.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    updateTabSelection(position, false);
                }
            });

            // Each tab click passes its fixed position with true, so both the strip and the pager
            // change.
            homeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabSelection(0, true);
                }
            });

            liveLineTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabSelection(1, true);
                }
            });

            matchesTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTabSelection(2, true);
                }
            });

            // Restarts this activity with CLEAR_TASK and NEW_TASK. The current task is cleared and
            // a fresh instance runs onCreate again, which repeats the network check and resets the
            // pager.
            drawerHomeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeDrawer();
                    Intent in = new Intent(NewHomeLiveScreenActivity.this, NewHomeLiveScreenActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                }
            });

            contactLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeDrawer();
                    Intent i = new Intent(NewHomeLiveScreenActivity.this, FeedbackActivity.class);
                    startActivity(i);
                }
            });

            policyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDrawer();
                    Intent intent = new Intent(NewHomeLiveScreenActivity.this, WebViewActivity.class);
                    // "isFrom" carries the localised page title string and "URL" carries the page
                    // address.
                    intent.putExtra("isFrom", getResources().getString(R.string.privacy_policy));
                    intent.putExtra("URL", privacyUrl);
                    startActivity(intent);
                }
            });

            termsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDrawer();
                    Intent intent = new Intent(NewHomeLiveScreenActivity.this, WebViewActivity.class);
                    intent.putExtra("isFrom", getResources().getString(R.string.tc));
                    intent.putExtra("URL", termsUrl);
                    startActivity(intent);
                }
            });

            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeDrawer();
                    // The analytics event is recorded before the chooser opens, so it is counted
                    // even if the user cancels the share.
                    AnalyticsApplication.firebaseAnalytics.trackEvent("Share", "Share");

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    // The share text ends with AppUtils.appLinkUrl after a blank line.
                    String shareMessageText = "Wow! I found amazing app for fastest cricket score retrieval. Check out it on Play Store.\n\n" + AppUtils.appLinkUrl;
                    share.putExtra(Intent.EXTRA_TEXT, shareMessageText);
                    startActivity(Intent.createChooser(share, "CFLL"));
                }
            });

            rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeDrawer();
                    AnalyticsApplication.firebaseAnalytics.trackEvent("Rate_Us", "Rate_Us");
                    // The store link is built from this app's package name, whereas the exit
                    // dialog's rate button uses AppUtils.appLinkUrl.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + getApplicationContext().getPackageName())));
                }
            });

        } else {
            setContentView(R.layout.network_not_available);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to AppUtils on every resume, including returns from the screens
        // started here.
        AppUtils.setAppContext(this);
    }
}
