/*
 * Shows one full-screen interstitial from Google or Facebook, with its settings read from stored
 * JSON. onCreate sets the layout and calls loadAdConfig, which collects ad unit ids per network
 * and starts the network named by "firstAd". Each show method picks a random id, loads it, then
 * hides the placeholder layout and shows the ad once it has loaded. A load failure tries the other
 * network only when the failing one was the first choice, so at most two loads happen. Closing the
 * ad restarts the shared AppUtils countdown and dismisses the dialog; every other path only
 * dismisses.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Full-screen dialog that shows an interstitial ad from Google or Facebook
 */

public class AdDialog extends Dialog {

    /**
     * The context passed in, used to read preferences and to create both networks' ad objects.
     */
    Context context;
    /**
     * Per dialog, so the ad objects and their context go with the dialog.
     */
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;
    private InterstitialAd facebookInterstitial;
    /**
     * Placeholder view from ad_lout; both onAdLoaded callbacks hide it just before the
     * interstitial is shown.
     */
    RelativeLayout adLayout;

    /**
     * Holds the "firstAd" value; both failure callbacks compare against it to choose between
     * falling back and closing.
     */
    String firstAdPlatform;

    /**
     * Ad unit ids, kept in JSON order; one is picked at random per load, so a duplicated id is
     * more likely to be chosen.
     */
    ArrayList<String> googleAdIds = new ArrayList<>();
    ArrayList<String> facebookAdIds = new ArrayList<>();

    /**
     * googleAppId ends up as the appId of the last Google entry, unless a top-level "appId" object
     * supplies "androidAppId", which then wins.
     */
    String facebookAppId,googleAppId;

    public AdDialog(Context context) {
        super(context,R.style.FullScreenDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_lout);
        adLayout = (RelativeLayout)findViewById(R.id.adLout);
        // The layout must already be set here, because the ad callbacks started from loadAdConfig
        // use adLayout.
        loadAdConfig();
    }

    /**
     * Reads the JSON stored under "AdJsonData" in the "AdData" preferences. If nothing is stored,
     * "" fails to parse and the exception is printed, so no ad is requested and the dialog closes.
     */
    private void loadAdConfig() {
       try
       {
           SharedPreferences adPrefs = context.getSharedPreferences("AdData", Context.MODE_PRIVATE);
           String adJson = adPrefs.getString("AdJsonData", "");
           JSONObject jsonObject = new JSONObject(adJson);

           if(jsonObject != null)
           {
               JSONArray jsonArray = jsonObject.optJSONArray("interstialAd");
               firstAdPlatform = jsonObject.optString("firstAd");
               if(jsonArray != null && jsonArray.length() > 0)
               {

                  // Entries whose adPlatform is neither "google" nor "fb" are skipped; an element
                  // that is not an object gives a null adEntry, the call on it throws, and the
                  // catch closes the dialog.
                  for(int i = 0; i< jsonArray.length();i++)
                  {
                      JSONObject adEntry  = jsonArray.optJSONObject(i);
                      if(adEntry.optString("adPlatform").equals("google"))
                      {
                         googleAdIds.add(adEntry.optString("adId"));
                         googleAppId = adEntry.optString("appId");
                      }
                      else if(adEntry.optString("adPlatform").equals("fb"))
                      {
                          facebookAdIds.add(adEntry.optString("adId"));
                          facebookAppId = adEntry.optString("appId");
                      }
                  }
               }

               // For example, two Google entries with appId A and then B leave googleAppId as B,
               // and "appId":{"androidAppId":"C"} then replaces it with C.
               if(jsonObject.optJSONObject("appId") != null)
                   googleAppId = jsonObject.optJSONObject("appId").optString("androidAppId");

               // "firstAd" picks the network to try first. optString gives "" when the key is
               // missing, and then no ad is shown and the dialog closes.
               if(firstAdPlatform.equals("google"))
                   showGoogleAd();
               else if(firstAdPlatform.equals("fb"))
                   showFacebookAd();
               else
                   dismissWithoutAd();

           }

       }
       catch (Exception e)
       {
           e.printStackTrace();
           // A failure while reading the settings or starting an ad still ends in a posted
           // dismiss.
           dismissWithoutAd();

       }

    }

    private void showGoogleAd() {

        // With no Google ids nothing is loaded, there is no fallback to the other network and the
        // dialog closes.
        if(googleAdIds.size() > 0)
        {
            MobileAds.initialize(context,googleAppId);

            // nextInt(size) returns 0 to size-1, so with three ids each has a one in three chance.
            int index = new Random().nextInt(googleAdIds.size());
            String adId = googleAdIds.get(index);
            googleInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            googleInterstitial.setAdUnitId(adId);
            googleInterstitial.loadAd(new AdRequest.Builder().build());
            // The dialog stays open until one of these later SDK callbacks dismisses it.
            googleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener()
            {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adLayout.setVisibility(View.GONE);
                    googleInterstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Falls back only when Google was the first choice; when Google is itself the
                    // fallback, its failure closes the dialog.
                    if(firstAdPlatform.equals("google"))
                        showFacebookAd();
                    else
                        dismiss();

                }

                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    // Only the close callbacks restart the countdown that opened this dialog; the
                    // failure and no-ad paths leave it stopped.
                    AppUtils.countDownTimer.start();
                    dismiss();
                }
            });
        }
        else
            dismissWithoutAd();

    }

    private void showFacebookAd() {

        if(facebookAdIds.size() > 0)
        {
            AudienceNetworkAds.initialize(context);
            AudienceNetworkAds.isInAdsProcess(context);

            int index = new Random().nextInt(facebookAdIds.size());
            String adId = facebookAdIds.get(index);
            facebookInterstitial = new InterstitialAd(context, adId);
            // Load a new interstitial.
            facebookInterstitial.loadAd();
            facebookInterstitial.setAdListener(new AbstractAdListener()
            {

                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    adLayout.setVisibility(View.GONE);
                    facebookInterstitial.show();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    Log.e("Fb Ad Error --> ",adError.getErrorMessage());
                    // Mirrors the Google case: only a failed first-choice Facebook load moves on
                    // to Google.
                    if(firstAdPlatform.equals("fb"))
                        showGoogleAd();
                    else
                        dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    super.onInterstitialDismissed(ad);
                    AppUtils.countDownTimer.start();
                    dismiss();

                }
            });

        }
        else
            dismissWithoutAd();
    }

    /**
     * Closes the dialog when no ad can be requested. Posted, because from onCreate show() has not
     * yet marked the dialog showing and a direct dismiss() would do nothing.
     */
    private void dismissWithoutAd() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
