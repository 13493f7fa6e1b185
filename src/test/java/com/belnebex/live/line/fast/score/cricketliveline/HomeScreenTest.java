/*
 * Drives the home screen under Robolectric. The three tabs and the pager stay in step, and each
 * drawer entry closes the drawer and starts the expected screen or intent. The back key opens an
 * exit dialog whose native ad area stays hidden on no fill. With no active network the screen
 * shows an offline message instead.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.FeedbackActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.NewHomeLiveScreenActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import adnetwork.NoFill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's tabs, drawer, exit dialog and offline page. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Set by each test before click or assertSelected use it.
     */
    private Activity home;

    /**
     * Opens the drawer first, as a user would, then clicks the entry, which must close the drawer;
     * taking the started intent off the queue means the next click sees only its own.
     */
    private Intent click(int id) {
        ((DrawerLayout) home.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START);
        home.findViewById(id).performClick();
        assertFalse(((DrawerLayout) home.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.START));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The selected tab has the accent background and white text, the others the primary background
     * and the dots colour; indexes follow the pager order home, live line, matches.
     */
    private void assertSelected(int selected) {
        int[] tabs = {R.id.llHome, R.id.llLiveLine, R.id.llMatches};
        int[] texts = {R.id.tvHome, R.id.tvLiveLine, R.id.tvMatches};
        for (int i = 0; i < 3; i++) {
            // Tab backgrounds must be plain colour drawables for this cast.
            int bg = ((ColorDrawable) home.findViewById(tabs[i]).getBackground()).getColor();
            int text = ((TextView) home.findViewById(texts[i])).getCurrentTextColor();
            assertEquals(home.getColor(i == selected ? R.color.colorAccent : R.color.colorPrimary), bg);
            assertEquals(home.getColor(i == selected ? R.color.white : R.color.dots), text);
        }
    }

    @Test
    public void tabsDrawerAndExitDialog() {
        home = Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewPagerMain);
        home.findViewById(R.id.llLiveLine).performClick();
        // A tab click moves the pager, and below, moving the pager directly moves the selection
        // too.
        assertEquals(1, pager.getCurrentItem());
        assertSelected(1);
        home.findViewById(R.id.llMatches).performClick();
        assertSelected(2);
        pager.setCurrentItem(0);
        assertSelected(0);

        Intent in = click(R.id.home);
        assertEquals(NewHomeLiveScreenActivity.class.getName(), in.getComponent().getClassName());
        // Home relaunches this screen as a fresh task that clears the back stack, and the flags
        // must be exactly these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, in.getFlags());
        assertEquals(FeedbackActivity.class.getName(), click(R.id.llContact).getComponent().getClassName());
        in = click(R.id.llPolicy);
        // Policy and terms open the web screen with its title in isFrom and the page address in
        // URL.
        assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("Privacy Policy", in.getStringExtra("isFrom"));
        assertEquals("http://legal.example:8080/cfll/privacy.html", in.getStringExtra("URL"));
        in = click(R.id.llTc);
        assertEquals("Terms and Conditions", in.getStringExtra("isFrom"));
        assertEquals("http://legal.example:8080/cfll/termandcondition.html", in.getStringExtra("URL"));
        in = click(R.id.llShare);
        // Share goes through a chooser wrapping a text intent whose text ends with the app link.
        assertEquals(Intent.ACTION_CHOOSER, in.getAction());
        Intent shared = in.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(AppUtils.appLinkUrl));
        // Rate opens the store page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                click(R.id.llRate).getDataString());

        // With one native ad id listed, the exit dialog asks for a native ad; after a no-fill
        // round trip its container must be gone, and the id is removed so other tests see the list
        // unchanged.
        AppConfig.fbNativeAdIds.add("fb-native");
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NoFill.ROUND_TRIP_MS));
        AppConfig.fbNativeAdIds.remove("fb-native");
        assertEquals(View.GONE, exit.findViewById(R.id.nati_ads_contain).getVisibility());
        // No only closes the dialog, so a second back opens a new one.
        exit.findViewById(R.id.btnNo).performClick();
        assertFalse(exit.isShowing());
        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btnRateApps).performClick();
        assertEquals(AppUtils.appLinkUrl, shadowOf(home).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.btnYes).performClick();
        // Yes sends the device to its home screen and finishes this activity.
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void offlineShowsNetworkNotAvailable() {
        // A null active network is how offline looks to the screen; it is set before the activity
        // is built because the check happens during setup.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home = Robolectric.buildActivity(NewHomeLiveScreenActivity.class).setup().get();
        // The offline page replaces the normal layout, and its second child holds the message.
        ViewGroup page = (ViewGroup) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().startsWith("No internet connection."));
    }
}
