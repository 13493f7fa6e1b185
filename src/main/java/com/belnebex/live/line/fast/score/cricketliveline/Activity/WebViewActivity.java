/*
 * Shows a single web page in a WebView, with the action-bar title and the address taken from the
 * launching intent's isFrom and URL extras. onCreate logs a terms-or-privacy analytics event,
 * chosen by comparing the title with R.string.tc, and then loads the page. The WebViewClient keeps
 * link clicks inside the view and toggles the progress bar around each load. The action-bar home
 * arrow acts as Back.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;

public class WebViewActivity extends AppCompatActivity {

    WebView webView;
    String pageTitle, url;
    ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        pageTitle = getIntent().getStringExtra("isFrom");

        url = getIntent().getStringExtra("URL");

        getSupportActionBar().setTitle(pageTitle);

        // Any title other than the tc string is counted as Privacy_Policy.
        if (pageTitle.equals(getResources().getString(R.string.tc))) {
            AnalyticsApplication.firebaseAnalytics.trackEvent("Terms_and_Condition", "Terms_and_Condition");
        } else {
            AnalyticsApplication.firebaseAnalytics.trackEvent("Privacy_Policy", "Privacy_Policy");
        }

        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.loadUrl(url);

        webView.setHorizontalScrollBarEnabled(false);

        // The progress bar is shown when a page starts and hidden when it finishes or fails;
        // invalidateOptionsMenu asks the system to rebuild the options menu on each change.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                loadingBar.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload reports errors for any resource of the page, not only the main
                // frame, so a failing subresource also hides the bar.
                super.onReceivedError(view, request, error);

                loadingBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the home arrow to mark it handled; other items get the superclass
        // result.
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with AppUtils on each resume, as the splash screen also does.
        AppUtils.setAppContext(this);
    }
}
