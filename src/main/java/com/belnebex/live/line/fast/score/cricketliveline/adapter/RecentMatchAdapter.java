/*
 * Binds a list of MatchItem entries to a RecyclerView in two row kinds, picked by each item's view
 * type: 0 shows match data plus a native ad slot, and 1 shows match data alone. At construction,
 * loadAdData reads the ad setup from the "AdData" SharedPreferences into the fields
 * firstAdPlatform, the two id lists and the app ids, and every later bind reads that shared state.
 * Binding an ad row starts loadGoogleNativeAd or loadFbNativeAd according to firstAdPlatform, and
 * a failed load can hand off to the other platform. A loaded ad is drawn by populateGoogleNativeAd
 * or bindFbBannerAd. Tapping a plain row may show an interstitial from AppConfig's id lists before
 * LiveScreen opens with the match's title and id, while tapping an ad row opens LiveScreen at
 * once.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.Activity.LiveScreen;
import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.model.MatchItem;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter keeps one set of ad fields for all rows, so every ad row draws from the same id
 * lists and the same platform preference.
 */
public class RecentMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MatchItem> matches;
    private String tag;
    /**
     * Replaced by each Audience Network load, so it holds only the most recently requested banner;
     * the loaded ad is bound through the listener's argument, not through this field.
     */
    NativeBannerAd fbBannerAd;
    /**
     * Filled from the "firstAd" key. Only "google" or "fb" start a native ad load in
     * onBindViewHolder, so if it keeps its empty start value no ad row ever requests an ad.
     */
    String firstAdPlatform = "";
    /**
     * Set from each google entry's "appId", so the last google entry wins, unless a top-level
     * "appId" object later overrides it.
     */
    String googleAppId;
    String fbAppId;
    /**
     * Ad unit ids gathered from the "nativeBanner" entries whose platform is "google"; a random
     * one is used for each load.
     */
    ArrayList<String> googleAdIds = new ArrayList<>();
    ArrayList<String> fbAdIds = new ArrayList<>();

    /**
     * Stores the context, list and tag, then fills the ad fields through loadAdData, which needs
     * context to be set first.
     */
    public RecentMatchAdapter(Context context, List<MatchItem> models, String tag, ArrayList<String> googleAdIds, String googleAppId,
                              ArrayList<String> fbAdIds, String fbAppId, String firstAdPlatform) {
        this.matches = models;
        this.context = context;
        this.tag = tag;
        // Runs once per adapter, so edits to the stored ad data take effect only when a new
        // adapter is built.
        loadAdData();
    }

    /**
     * Entries of fbInterstitialAdIds are used as interstitial ad unit ids, and one is chosen at
     * random. The context must be an Activity for the cast. With the list null or empty nothing
     * opens, so callers check it first.
     */
    private void openFbInterstitialThenLive(MatchItem item){
        if(AppConfig.fbInterstitialAdIds !=null && AppConfig.fbInterstitialAdIds.size() >0) {
            Random random = new Random();
            // nextInt(size) returns a value from 0 to size minus 1, so with three ids the index is
            // 0, 1 or 2, and each id is equally likely.
            int randNumber = random.nextInt(AppConfig.fbInterstitialAdIds.size());
            String adId = AppConfig.fbInterstitialAdIds.get(randNumber);
            Log.e("24/04 adUnitId ----> ", ""+adId);
            // The cast requires an Activity context. Both callbacks build the same LiveScreen
            // intent, so the match opens whether the ad is dismissed or fails to show.
            com.ads.interstitial.AdLoader.getInstance().show((Activity) context, 1, adId, new com.ads.interstitial.AdLoader.AdCallback() {
                @Override
                public void onClosed() {
                    Intent intent = new Intent(context, LiveScreen.class);
                    // The title joins the two full team names around " V ", for example team names
                    // A and B give "A V B".
                    intent.putExtra("title", item.getTeam1Name() + " V " + item.getTeam2Name());
                    intent.putExtra("match_id", item.getMatchId());
                    // The "isFrom" extra is "Result" on every path in this adapter, so LiveScreen
                    // receives the same origin whichever way it is reached.
                    intent.putExtra("isFrom", "Result");
                    context.startActivity(intent);
                }

                @Override
                public void onFailed(String msg) {
                    Log.e("Fail","yes "+msg);
                    Intent intent = new Intent(context, LiveScreen.class);
                    intent.putExtra("title", item.getTeam1Name() + " V " + item.getTeam2Name());
                    intent.putExtra("match_id", item.getMatchId());
                    intent.putExtra("isFrom", "Result");
                    context.startActivity(intent);
                }
            }, "");
        }
    }

    /**
     * Runs from the Audience Network onAdLoaded callback with the banner that finished loading,
     * and draws it into the row's container.
     */
    private void bindFbBannerAd(NativeBannerAd fbBannerAd, NativeAdLayout fbAdContainer) {
        try {
            fbAdContainer.setVisibility(View.VISIBLE);
            // Drops any earlier view registration on this ad before a fresh view is registered at
            // the end of the method.
            fbBannerAd.unregisterView();

            // Inflate the banner layout into the container
            LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_banner_ad, fbAdContainer, false);
            // Emptied first so a rebound row never stacks a second banner.
            fbAdContainer.removeAllViews();
            fbAdContainer.addView(adView);

            // Add the AdChoices icon
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // The AdOptionsView is tied to both the ad and its layout, and it is put at index 0 of
            // a container emptied just before, so a rebind never leaves two icons.
            AdOptionsView adOptionsView = new AdOptionsView(context, fbBannerAd, fbAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Views that respond to clicks
            List<View> clickableViews = new ArrayList<>();
            nativeAdCallToAction.setText(fbBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not
            // shift when there is no call to action.
            nativeAdCallToAction.setVisibility(fbBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(fbBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(fbBannerAd.getAdSocialContext());
            sponsoredLabel.setText(fbBannerAd.getSponsoredTranslation());

            // Only the title and the call-to-action button are registered as click targets; the
            // social context and sponsored label are not.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Registration hands the ad its root view, icon view and click targets; it must follow
            // the text setup so the registered views already show the ad's content.
            fbBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);

        }catch (Exception e){
            // Any exception while inflating or binding hides the whole container rather than
            // leaving a half-filled banner on screen.
            fbAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Called both from onBindViewHolder and from the Audience Network error path. With no Google
     * ids it passes straight to loadFbNativeAd, which only calls back here when Google ids exist,
     * so an empty list cannot bounce between the two.
     */
    private void loadGoogleNativeAd(UnifiedNativeAdView googleAdView, NativeAdLayout fbAdContainer) {
        if(googleAdIds.size()>0) {
            // The SDK is initialized on every load with the app id from the stored data, not once
            // per adapter.
            MobileAds.initialize(context, googleAppId);
            Random random = new Random();
            int randNumber = random.nextInt(googleAdIds.size());
            String adId = googleAdIds.get(randNumber);
            AdLoader.Builder builder = new AdLoader.Builder(context, adId);
            // When the ad content arrives it is drawn into the given view; visibility is switched
            // on separately by the listener below.
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    populateGoogleNativeAd(nativeAd, googleAdView);
                }
            });
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The Google view becomes visible only after a successful load, so a row whose
                    // load fails keeps whatever visibility its layout gave it.
                    googleAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // The failure falls back to Audience Network only when Google was the first
                    // platform and Audience Network has ad units. Its own failure path returns here
                    // only when "fb" was first, so a chain crosses platforms at most once.
                    if(firstAdPlatform.equals("google") && fbAdIds.size() > 0){
                        loadFbNativeAd(googleAdView, fbAdContainer);
                    }
                }
            };
            // The listener is attached before build, and each call issues a new request, so
            // rebinding the same row requests another ad.
            AdLoader adLoader = builder.withAdListener(adListener).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else
            loadFbNativeAd(googleAdView, fbAdContainer);
    }

    /**
     * Maps each asset view by id onto the native ad view, fills the assets the ad provides and
     * then attaches the ad; the layout must contain every listed id.
     */
    private void populateGoogleNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        try {
            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Optional assets are hidden when missing.
            if (nativeAd.getBody() == null) {
                // Missing text assets use INVISIBLE so their space stays, while a missing icon
                // below uses GONE and gives its space up.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
            // The icon is set from the ad image's drawable and shown only after the drawable is in
            // place.
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // getStarRating returns a Double, so it is converted with floatValue for the
            // RatingBar.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Attach the populated ad to its view.
            adView.setNativeAd(nativeAd);

            VideoController vc = nativeAd.getVideoController();

            // Register video lifecycle callbacks only when the ad has video content.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        }catch (Exception e){
            // Any failure while filling assets, such as a missing view for one of the ids, hides
            // the Google ad view.
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the fbInterstitialAdIds variant, but the ad unit is drawn at random from
     * googleInterstitialAdIds.
     */
    private void openGoogleInterstitialThenLive(MatchItem item){
        // Mirrors the Audience Network variant: nothing happens with the list null or empty, and
        // the click handler checks it first.
        if(AppConfig.googleInterstitialAdIds !=null && AppConfig.googleInterstitialAdIds.size() > 0){
            Random random = new Random();
            int randNumber = random.nextInt(AppConfig.googleInterstitialAdIds.size());
            String adId = AppConfig.googleInterstitialAdIds.get(randNumber);
            // The call differs from the other variant only in the integer passed second and the id
            // list used.
            com.ads.interstitial.AdLoader.getInstance().show((Activity) context, 2, adId, new com.ads.interstitial.AdLoader.AdCallback() {
                @Override
                public void onClosed() {
                    Intent intent = new Intent(context, LiveScreen.class);
                    intent.putExtra("title", item.getTeam1Name() + " V " + item.getTeam2Name());
                    intent.putExtra("match_id", item.getMatchId());
                    intent.putExtra("isFrom", "Result");
                    context.startActivity(intent);
                }

                @Override
                public void onFailed(String msg) {
                    Log.e("Fail","yes "+msg);
                    Intent intent = new Intent(context, LiveScreen.class);
                    intent.putExtra("title", item.getTeam1Name() + " V " + item.getTeam2Name());
                    intent.putExtra("match_id", item.getMatchId());
                    intent.putExtra("isFrom", "Result");
                    context.startActivity(intent);
                }
            }, "");
        }
    }

    /**
     * Called from onBindViewHolder and from the Google failure path. With no Audience Network ids
     * it goes to Google only if Google has ids; with both lists empty it does nothing and the row
     * gets no ad.
     */
    private void loadFbNativeAd(UnifiedNativeAdView googleAdView, NativeAdLayout fbAdContainer) {
        if(fbAdIds.size()>0) {
            // The SDK is initialized on every load; the isInAdsProcess result is not used.
            AudienceNetworkAds.initialize(context);
            AudienceNetworkAds.isInAdsProcess(context);
            Random random = new Random();
            int randNumber = random.nextInt(fbAdIds.size());
            String adId = fbAdIds.get(randNumber);
            // A new banner object is created per load and stored in the shared field, replacing
            // the previous one.
            fbBannerAd = new NativeBannerAd(context, adId);
            fbBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("24/04 Recent Match Adapter Fb Native Ad Error --> ", adError.getErrorMessage());
                    // Mirrors the Google loader: it falls back only when "fb" was the first
                    // platform and Google has ad units, so the two never re-enter each other.
                    if(firstAdPlatform.equals("fb") && googleAdIds.size() > 0)
                        loadGoogleNativeAd(googleAdView, fbAdContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Binds the ad handed to the callback into the container captured for this
                    // row, so a later load for another row does not redirect it.
                    bindFbBannerAd((NativeBannerAd) ad, fbAdContainer);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // The request runs asynchronously; results arrive only through the listener set above.
            fbBannerAd.loadAd();
        } else if (googleAdIds.size() > 0)
            // Fall back to Google only when it has ad units, so the two loaders don't call each other endlessly
            loadGoogleNativeAd(googleAdView, fbAdContainer);
    }

    /**
     * Expects a JSON object with a "firstAd" string, a "nativeBanner" array of objects holding
     * "adPlatform", "adId" and "appId", and an optional "appId" object holding "androidAppId".
     */
    private void loadAdData(){
        try {
            android.content.SharedPreferences sharedpreferences = context.getSharedPreferences("AdData", Context.MODE_PRIVATE);
            // If the stored text is not a valid JSON object the constructor throws, and the catch
            // leaves every ad field at its initial value, so no native ad is ever requested.
            JSONObject jsonObject = new JSONObject(sharedpreferences.getString("AdJsonData",""));
            if(jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("nativeBanner");
                firstAdPlatform = jsonObject.optString("firstAd");
                if(jsonArray !=null && jsonArray.length()>0) {
                    // For example, an array with two "google" entries and one "fb" entry gives
                    // googleAdIds two ids and fbAdIds one. Ids are appended, so duplicates in the
                    // array stay duplicates and are more likely to be picked.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject nativeAdObject = jsonArray.optJSONObject(i);
                        // Entries with any other platform value are skipped and add no id.
                        if (nativeAdObject.optString("adPlatform").equals("google")) {
                            googleAdIds.add(nativeAdObject.optString("adId"));
                            googleAppId = nativeAdObject.optString("appId");
                        } else if (nativeAdObject.optString("adPlatform").equals("fb")) {
                            fbAdIds.add(nativeAdObject.optString("adId"));
                            fbAppId = nativeAdObject.optString("appId");
                        }
                    }
                }

                // When present, this top-level value replaces any app id taken from the google
                // entries above.
                if(jsonObject.optJSONObject("appId") != null)
                    googleAppId = jsonObject.optJSONObject("appId").optString("androidAppId");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Each list entry is one row; ad slots are not extra entries but part of rows with view
        // type 0.
        return matches.size();
    }

    @Override
    public int getItemViewType(int position) {
        MatchItem item = matches.get(position);
        switch (item.getViewType()) {
            case 0: // match row with native ad
                return 0;
            case 1: // plain match row
                return 1;
            default:
                return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View layoutView;
        switch (viewType) {
            case 0:
                layoutView = LayoutInflater.from(context).inflate(R.layout.recent_match_native_ad_layout, parent, false);
                viewHolder = new NativeAdViewHolder(layoutView);
                break;
            case 1:
                layoutView = LayoutInflater.from(context).inflate(R.layout.row_result_match, parent, false);
                viewHolder = new MatchViewHolder(layoutView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry binds nothing, so its row keeps whatever the recycled holder showed before.
        final MatchItem item = matches.get(position);
        if (item != null) {
            switch (item.getViewType()) {
                case 0:

                    final NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                    nativeAdViewHolder.matchType.setText(item.getMatchType());

                    // Every "\r\n" pair is removed, not replaced with a space, so "won\r\nby 5
                    // runs" becomes "wonby 5 runs".
                    if(item.getMatchResult().contains("\r\n")){
                        String resultGp = item.getMatchResult().replace("\r\n", "");
                        nativeAdViewHolder.groupName.setText(resultGp);
                    }else {
                        nativeAdViewHolder.groupName.setText(item.getMatchResult());
                    }

                    nativeAdViewHolder.team1Name.setText(item.getTeam1ShortName());
                    nativeAdViewHolder.scoreA.setText(item.getTeam1Text());
                    nativeAdViewHolder.overA.setText(item.getTeam1Over());
                    nativeAdViewHolder.team2Name.setText(item.getTeam2ShortName());
                    nativeAdViewHolder.scoreB.setText(item.getTeam2Text());
                    nativeAdViewHolder.overB.setText(item.getTeam2Over());

                    // Logos are looked up from the short names shown in the row, not from the full
                    // names used in the LiveScreen title.
                    int logo1 = AppUtils.getTeamLogoResId(item.getTeam1ShortName());
                    int logo2 = AppUtils.getTeamLogoResId(item.getTeam2ShortName());

                    // Ad rows open LiveScreen directly, without the interstitial step plain rows
                    // use.
                    nativeAdViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LiveScreen.class);
                            intent.putExtra("title", item.getTeam1Name() + " V " + item.getTeam2Name());
                            intent.putExtra("match_id", item.getMatchId());
                            intent.putExtra("isFrom", "Result");
                            context.startActivity(intent);
                        }
                    });
                    // An OutOfMemoryError while decoding a logo is caught and logged, so the row
                    // still binds, possibly with an old or missing flag.
                    try {
                        nativeAdViewHolder.team1Flag.setImageResource(logo1);
                        nativeAdViewHolder.team2Flag.setImageResource(logo2);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }

                    // Every bind of an ad row starts a fresh load, so scrolling a row back into
                    // view requests a new ad into the same containers.
                    if (firstAdPlatform.equals("google")) {
                        loadGoogleNativeAd(nativeAdViewHolder.googleAdView, nativeAdViewHolder.fbAdContainer);
                    } else if (firstAdPlatform.equals("fb"))
                        loadFbNativeAd(nativeAdViewHolder.googleAdView, nativeAdViewHolder.fbAdContainer);

                    break;
                case 1:
                    // Plain rows share the text and logo binding of ad rows; only the click
                    // behaviour differs.
                    final MatchViewHolder viewHolder = (MatchViewHolder) holder;
                    viewHolder.matchType.setText(item.getMatchType());

                    if(item.getMatchResult().contains("\r\n")){
                        String resultGp = item.getMatchResult().replace("\r\n", "");
                        viewHolder.groupName.setText(resultGp);
                    }else {
                        viewHolder.groupName.setText(item.getMatchResult());
                    }

                    viewHolder.team1Name.setText(item.getTeam1ShortName());
                    viewHolder.scoreA.setText(item.getTeam1Text());
                    viewHolder.overA.setText(item.getTeam1Over());
                    viewHolder.team2Name.setText(item.getTeam2ShortName());
                    viewHolder.scoreB.setText(item.getTeam2Text());
                    viewHolder.overB.setText(item.getTeam2Over());

                    int logo3 = AppUtils.getTeamLogoResId(item.getTeam1ShortName());
                    int logo4 = AppUtils.getTeamLogoResId(item.getTeam2ShortName());

                    viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                        // This reads AppConfig.firstAdPlatform, not the adapter's own
                        // firstAdPlatform field loaded from SharedPreferences, so native ads and
                        // interstitials can prefer different platforms.
                        @Override
                        public void onClick(View v) {
                            // firstAdPlatform picks the preferred interstitial source. "google"
                            // uses googleInterstitialAdIds and "fb" uses fbInterstitialAdIds, each only if
                            // non-empty. Otherwise fbInterstitialAdIds is tried, then
                            // googleInterstitialAdIds, and with both empty LiveScreen opens directly.
                            if (AppConfig.firstAdPlatform.equals("google")
                                    && AppConfig.googleInterstitialAdIds !=null && AppConfig.googleInterstitialAdIds.size() > 0) {
                                openGoogleInterstitialThenLive(item);
                            } else if (AppConfig.firstAdPlatform.equals("fb")
                                    && AppConfig.fbInterstitialAdIds !=null && AppConfig.fbInterstitialAdIds.size() > 0) {
                                openFbInterstitialThenLive(item);
                            } else if(AppConfig.fbInterstitialAdIds !=null && AppConfig.fbInterstitialAdIds.size() > 0) {
                                openFbInterstitialThenLive(item);
                            } else if(AppConfig.googleInterstitialAdIds !=null && AppConfig.googleInterstitialAdIds.size() > 0){
                                openGoogleInterstitialThenLive(item);
                            }else {
                                // Reached only when both interstitial lists are null or empty, and
                                // builds the same intent as the ad callbacks.
                                Intent intent = new Intent(context, LiveScreen.class);
                                intent.putExtra("title", item.getTeam1Name() + " V " + item.getTeam2Name());
                                intent.putExtra("match_id", item.getMatchId());
                                intent.putExtra("isFrom", "Result");
                                context.startActivity(intent);
                            }
                        }
                    });
                    try {
                        viewHolder.team1Flag.setImageResource(logo3);
                        viewHolder.team2Flag.setImageResource(logo4);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Holds the views of a plain result row, looked up once when the holder is created so each
     * bind only sets values.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        CardView cardView;
        TextView matchType, groupName;
        TextView team1Name, scoreA, overA;
        TextView team2Name, scoreB, overB;
        ImageView team1Flag, team2Flag;
        RelativeLayout mainLayout;

        public MatchViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardView);
            matchType = v.findViewById(R.id.matchType);
            groupName = v.findViewById(R.id.groupName);
            team1Name = v.findViewById(R.id.tv_team1);
            scoreA = v.findViewById(R.id.tv_score_a);
            overA = v.findViewById(R.id.tv_over_a);
            team2Name = v.findViewById(R.id.tv_team2);
            scoreB = v.findViewById(R.id.tv_score_b);
            overB = v.findViewById(R.id.tv_over_b);
            team1Flag = v.findViewById(R.id.iv_team1);
            team2Flag = v.findViewById(R.id.iv_team2);
            mainLayout = v.findViewById(R.id.mainLout);
        }
    }

    /**
     * Holds the same match views as MatchViewHolder plus the Google ad view and the Audience
     * Network container that the two loaders fill.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        UnifiedNativeAdView googleAdView;
        NativeAdLayout fbAdContainer;
        RelativeLayout mainLayout;
        CardView cardView;
        TextView matchType, groupName;
        TextView team1Name, scoreA, overA;
        TextView team2Name, scoreB, overB;
        ImageView team1Flag, team2Flag;

        public NativeAdViewHolder(View v) {
            super(v);
            // Both ad containers live in every ad row; which one shows content depends on which
            // platform delivers an ad.
            googleAdView = v.findViewById(R.id.googleAdView);
            fbAdContainer = v.findViewById(R.id.native_banner_ad_container);
            mainLayout = v.findViewById(R.id.mainLout);
            cardView = v.findViewById(R.id.cardView);
            matchType = v.findViewById(R.id.matchType);
            groupName = v.findViewById(R.id.groupName);
            team1Name = v.findViewById(R.id.tv_team1);
            scoreA = v.findViewById(R.id.tv_score_a);
            overA = v.findViewById(R.id.tv_over_a);
            team2Name = v.findViewById(R.id.tv_team2);
            scoreB = v.findViewById(R.id.tv_score_b);
            overB = v.findViewById(R.id.tv_over_b);
            team1Flag = v.findViewById(R.id.iv_team1);
            team2Flag = v.findViewById(R.id.iv_team2);

        }
    }
}
