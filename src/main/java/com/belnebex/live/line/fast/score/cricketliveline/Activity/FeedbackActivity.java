/*
 * Shows a contact form whose four fields are checked in order on submit and then sent as
 * URL-encoded query parameters of one POST request, while an ad from one of two AppConfig id lists
 * fills the banner container. onCreate must run initViews before the ad load and the click
 * listener, since both use the view fields it sets. Each submit opens a spinner dialog that the
 * success or error callback closes. A "success" result clears the form; any other result shows the
 * server's reason as a toast.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ads.interstitial.AdLoader;
import com.belnebex.live.line.fast.score.cricketliveline.AnalyticsApplication;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {


    ArrayList<String> googleAdIds = new ArrayList<>();
    ArrayList<String> fbAdIds = new ArrayList<>();
    LinearLayout googleBannerContainer, fbBannerContainer;
    TextView submitButton;
    LinearLayout bannerContainer;
    EditText nameInput;
    EditText emailInput;
    EditText subjectInput;
    EditText messageInput;
    /**
     * Set in onCreate so the click listener and the network and ad callbacks can show toasts or
     * load ads with it.
     */
    Activity activityContext;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    private void sendFeedback() {
        showProgress();
        // Query parameters are percent-encoded so that characters like '&' or '%' reach the server intact
        String url = "https://feedserver.example:8080/cfll/SendMail?name=" + Uri.encode(nameInput.getText().toString().trim()) + "&email=" + Uri.encode(emailInput.getText().toString().trim()) + "&subject=" + Uri.encode(subjectInput.getText().toString().trim()) + "&message=" + Uri.encode(messageInput.getText().toString().trim());
        // One request queue serves every submit of this screen.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        // The POST has no body and every field travels in the URL; Volley delivers both callbacks
        // on the main thread, so they may touch views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, (JSONObject) null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // optString gives "" for a missing key, so only an exact "success" clears the
                // form; anything else goes to the reason toast, which is blank when "reason" is
                // missing too.
                if (response.optString("result").equals("success")) {
                    nameInput.setText("");
                    emailInput.setText("");
                    subjectInput.setText("");
                    messageInput.setText("");
                    Toast.makeText(activityContext, "Message send successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activityContext, response.optString("reason"), Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so the spinner closes whatever the server answered.
                hideProgress();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure or timeout only logs and closes the dialog; the fields keep
                // their text, so the user can submit again.
                Log.e("VolleyError", error + "");
                hideProgress();
            }

        });
        // A 12.5 s timeout, zero retries and a zero backoff multiplier mean Volley reports a slow
        // send as an error instead of sending it a second time.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(12500,
                0,
                0f));
        requestQueue.add(jsonObjReq);
    }

    private void showProgress() {
        // Dismissing an earlier dialog first keeps a quick second submit from leaving an orphan
        // spinner on screen.
        if (progressDialog != null)
            progressDialog.dismiss();
        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The user may dismiss it with back; the request still runs, and the later
            // hideProgress then finds nothing showing.
            progressDialog.setCancelable(true);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideProgress() {
        try {
            // Before the first showProgress the field is null; the exception this throws is
            // caught, so the call does nothing.
            if (progressDialog.isShowing())
                progressDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The configured network is used if it has ids. Otherwise the fb list is tried, then the
     * google list, and nothing loads if both are null or empty. For example, firstAdPlatform "google"
     * with no google ids and two fb ids loads an fb ad.
     */
    private void loadNativeAd() {
        if (AppConfig.firstAdPlatform.equals("google") && AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {
            loadGoogleNativeAd();
        } else if (AppConfig.firstAdPlatform.equals("fb") && AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {
            loadFbNativeAd();
        } else if (AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {
            loadFbNativeAd();
        } else if (AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {
            loadGoogleNativeAd();
        }
    }

    private void loadFbNativeAd() {

        if (AppConfig.fbNativeAdIds != null && AppConfig.fbNativeAdIds.size() > 0) {

            Random random = new Random();
            // nextInt(size) yields 0 to size-1, for example 0, 1 or 2 for three ids; the size
            // check above is needed because nextInt(0) throws.
            int index = random.nextInt(AppConfig.fbNativeAdIds.size());
            String adUnitId = AppConfig.fbNativeAdIds.get(index);

            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            AdLoader.getInstance().loadAd(activityContext, 1, 2, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {
                }

                @Override
                public void onAdReady(View adView) {
                    // Clearing first means a later ad replaces the current one instead of stacking
                    // under it.
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);
                }

                @Override
                public void onError(String error) {
                    if (bannerContainer != null) {
                        // On failure the container is emptied so no earlier ad stays visible.
                        bannerContainer.removeAllViews();
                    }
                }
            }, "");
        }
    }

    private void loadGoogleNativeAd() {

        if (AppConfig.googleNativeAdIds != null && AppConfig.googleNativeAdIds.size() > 0) {

            Random random = new Random();
            // Same random pick as the fb path, over the google list.
            int index = random.nextInt(AppConfig.googleNativeAdIds.size());
            String adUnitId = AppConfig.googleNativeAdIds.get(index);
            Log.e("15/04 loadFbNativeAdNew adUnitId ----> ", adUnitId);
            // Only the two integer arguments and the id list differ from the fb path; the listener
            // treats results the same way.
            AdLoader.getInstance().loadAd(activityContext, 2, 3, adUnitId, new AdLoader.AdListener() {
                @Override
                public void onImpression() {
                }

                @Override
                public void onAdReady(View adView) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(adView);
                }

                @Override
                public void onError(String error) {
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                    }
                }
            }, "");
        }
    }

    /**
     * Must run before anything that reads these fields; an id missing from activity_feedback
     * leaves its field null.
     */
    private void initViews() {
        bannerContainer = (LinearLayout) findViewById(R.id.llBanner);
        nameInput = (EditText) findViewById(R.id.edtName);
        emailInput = (EditText) findViewById(R.id.edtEmail);
        subjectInput = (EditText) findViewById(R.id.edtSubject);
        messageInput = (EditText) findViewById(R.id.edtMessage);
        submitButton = (TextView) findViewById(R.id.tvSubmit);
        googleBannerContainer = (LinearLayout) findViewById(R.id.googleBannerAdView);
        fbBannerContainer = (LinearLayout) findViewById(R.id.fbBannerAdView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The up arrow this shows is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        activityContext = this;
        initViews();
        // Needs bannerContainer, so it must follow initViews.
        loadNativeAd();
        // Logs one "Contact_Us" event each time the activity is created.
        AnalyticsApplication.firebaseAnalytics.trackEvent("Contact_Us", "Contact_Us");
        nameInput.requestFocus();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure and show one toast; sendFeedback runs only
                // when name, email, email format, subject and message all pass.
                if (AppUtils.isEmptyText(nameInput.getText().toString().trim())) {
                    AppUtils.showToast(activityContext, "Please enter name");
                } else if (AppUtils.isEmptyText(emailInput.getText().toString().trim())) {
                    AppUtils.showToast(activityContext, "Please enter email");
                } else if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
                    AppUtils.showToast(activityContext, "Please enter valid email address");
                } else if (AppUtils.isEmptyText(subjectInput.getText().toString().trim())) {
                    AppUtils.showToast(activityContext, "Please enter subject");
                } else if (AppUtils.isEmptyText(messageInput.getText().toString().trim())) {
                    AppUtils.showToast(activityContext, "Please enter message");
                } else {
                    sendFeedback();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Acts like the system back key; the call still falls through to super afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, so AppUtils holds this screen while it is visible.
        AppUtils.setAppContext(this);
    }
}
