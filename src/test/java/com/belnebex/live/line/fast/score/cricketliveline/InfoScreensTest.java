/*
 * Clicks each settings icon and its label and checks that both lead to the same place: home, a
 * share chooser, feedback, about, or a rating dialog. It then checks that the about screen's up
 * arrow finishes it. On the web page screen it checks the title, the loaded address, the loading
 * spinner and the up arrow.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.AboutUsActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.FeedbackActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.NewHomeLiveScreenActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.SettingActivity;
import com.belnebex.live.line.fast.score.cricketliveline.Activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings with the about screen, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void settingsIconsAndLabelsOpenTheirTargets() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String store = "https://play.google.com/store/apps/details?id=" + settings.getPackageName();
        // Each row pairs an icon with its label, and both ids in a row must behave alike.
        int[][] pairs = {{R.id.iv_home, R.id.tv_home}, {R.id.iv_share, R.id.tv_share},
                {R.id.iv_feedback, R.id.tv_feedback}, {R.id.iv_about, R.id.tv_about}, {R.id.iv_rate, R.id.tv_rate}};
        // Indexed like pairs: null at 1 because share is checked as a chooser, and no entry for
        // rate, which opens a dialog instead.
        Class<?>[] targets = {NewHomeLiveScreenActivity.class, null, FeedbackActivity.class, AboutUsActivity.class};
        for (int i = 0; i < pairs.length; i++) {
            for (int id : pairs[i]) {
                settings.findViewById(id).performClick();
                // getNextStartedActivity removes the intent from the queue, so each click is
                // checked on its own.
                Intent in = shadowOf(settings).getNextStartedActivity();
                if (i == 1) {
                    assertEquals(Intent.ACTION_CHOOSER, in.getAction());
                    Intent shared = in.getParcelableExtra(Intent.EXTRA_INTENT);
                    assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains(AppUtils.appLinkUrl));
                } else if (i < 4) {
                    assertEquals(targets[i].getName(), in.getComponent().getClassName());
                } else {
                    // Rate starts nothing at once; Not now closes the dialog without starting
                    // anything, and Submit closes it and opens the store page.
                    assertNull(in);
                    Dialog rating = ShadowDialog.getLatestDialog();
                    rating.findViewById(R.id.btn_notNow_rank_dialog).performClick();
                    assertFalse(rating.isShowing());
                    assertNull(shadowOf(settings).getNextStartedActivity());
                    // Clicked again to get a fresh dialog for Submit.
                    settings.findViewById(id).performClick();
                    rating = ShadowDialog.getLatestDialog();
                    rating.findViewById(R.id.btn_submit_rank_dialog).performClick();
                    assertFalse(rating.isShowing());
                    assertEquals(store, shadowOf(settings).getNextStartedActivity().getDataString());
                }
            }
        }

        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The up arrow finishes the about screen by way of onBackPressed.
        about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(about.isFinishing());
    }

    @Test
    public void webPageTitleUrlSpinnerAndUpArrow() {
        String url = "http://legal.example:8080/cfll/termandcondition.html";
        Intent intent = new Intent().putExtra("isFrom", "Terms and Conditions").putExtra("URL", url);
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The action bar title comes from isFrom.
        assertEquals("Terms and Conditions", page.getActionBar().getTitle());
        WebView webView = page.findViewById(R.id.webView);
        View spinner = page.findViewById(R.id.progressBar);
        // The URL extra is loaded exactly as given.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The spinner shows when a page starts and hides when it finishes.
        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, spinner.getVisibility());
        client.onPageStarted(webView, url, null);
        // Every method of this request answers false, isForMainFrame included, so it reads as a
        // sub-resource request; even its error hides the spinner.
        WebResourceRequest subRequest = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        client.onReceivedError(webView, subRequest, null);
        assertEquals(View.GONE, spinner.getVisibility());

        // As on the about screen, the up arrow finishes the activity.
        page.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(page.isFinishing());
    }
}
