/*
 * Shows a list of live cricket matches in a RecyclerView with two kinds of rows: plain match rows,
 * and match rows that also carry a native ad. At construction the adapter reads an ad
 * configuration from SharedPreferences into lists of Google and Facebook unit IDs and a
 * first-platform choice. Binding an ad row first fills the match fields, then asks the platform
 * named by firstAdPlatform for an ad. If that platform has no IDs or fails, it may fall back to
 * the other, and a loaded ad is drawn into the row's UnifiedNativeAdView or NativeAdLayout.
 * Clicking a row of either kind opens LiveScreen for that match.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the config key "firstAd". Only "google" and "fb" start an ad request in
     * onBindViewHolder, and any other value, including the empty default, leaves ad rows without a
     * request.
     */
    String firstAdPlatform = "";

    /**
     * Filled by loadAdConfig. Each request picks one entry at random, and an empty list makes the
     * loaders hand over to the other platform.
     */
    ArrayList<String> googleAdIds = new ArrayList<>();
    String googleAppId;
    ArrayList<String> fbAdIds = new ArrayList<>();
    String fbAppId;
    /**
     * Reassigned on every Facebook request, so it holds only the banner requested most recently
     * across all rows.
     */
    NativeBannerAd fbNativeBanner;

    private Context context;
    private List<MatchItem> matchItems;
    private String sourceTag;

    /**
     * Only the context, item list and tag are stored from the arguments. The ad lists, app IDs and
     * first platform are filled by loadAdConfig, so they are ready before the first bind.
     */
    public LiveMatchAdapter(Context context, List<MatchItem> matchItems, String sourceTag, ArrayList<String> googleAdIds, String googleAppId, ArrayList<String> fbAdIds, String fbAppId, String firstAdPlatform) {
        this.context = context;
        this.matchItems = matchItems;
        this.sourceTag = sourceTag;
        loadAdConfig();
    }

    /**
     * Inflates the banner layout into the row's container, adds the AdChoices view, fills the text
     * fields and registers the banner for clicks. Any exception on the way hides the whole
     * container, so the row shows only the match.
     */
    private void showFbBanner(NativeBannerAd fbNativeBanner, NativeAdLayout fbAdContainer) {
        try {
            fbAdContainer.setVisibility(View.VISIBLE);
            // Clears the banner's earlier view registration before it is registered again on the
            // newly inflated layout below.
            fbNativeBanner.unregisterView();
            LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_native_banner_ad, fbAdContainer, false);
            // Emptied first so a rebound row never stacks a second banner.
            fbAdContainer.removeAllViews();
            fbAdContainer.addView(adView);
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // Put at index 0 of the AdChoices container after that container is emptied, so a
            // rebind shows one options view.
            AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeBanner, fbAdContainer);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
            nativeAdCallToAction.setText(fbNativeBanner.getAdCallToAction());
            // INVISIBLE rather than GONE, so the banner keeps its layout width when there is no
            // call to action.
            nativeAdCallToAction.setVisibility(fbNativeBanner.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(fbNativeBanner.getAdvertiserName());
            nativeAdSocialContext.setText(fbNativeBanner.getAdSocialContext());
            sponsoredLabel.setText(fbNativeBanner.getSponsoredTranslation());
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button take clicks; the icon view is passed as
            // the banner's icon.
            fbNativeBanner.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
        } catch (Exception e) {
            fbAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a Google native ad for one ad row, or hands over to Facebook when no Google unit
     * IDs are configured. loadFbBanner hands back here only when Google has IDs, so the two never
     * call each other without end.
     */
    private void loadGoogleBanner(final UnifiedNativeAdView googleAdView, final NativeAdLayout fbAdContainer) {
        if (googleAdIds.size() > 0) {
            // Initialised on every request with the app ID from the config, which is null when no
            // Google app ID was configured.
            MobileAds.initialize(context, googleAppId);
            Random random = new Random();
            // Uniform pick: with three IDs, nextInt(3) returns 0, 1 or 2, and that entry is
            // requested.
            int i = random.nextInt(googleAdIds.size());
            String unitId = googleAdIds.get(i);

            AdLoader.Builder builder = new AdLoader.Builder(context, unitId);
            // The ad content is bound by bindGoogleAd, while the AdListener below makes the view
            // visible.
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    bindGoogleAd(nativeAd, googleAdView);
                }
            });

            // Default video options; the ad loader gets no other native options.
            VideoOptions reqVideoOptions = new VideoOptions.Builder().build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(reqVideoOptions).build();

            builder.withNativeAdOptions(adOptions);
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    googleAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Fall back to Facebook only when Google was first and Facebook has IDs
                    if (firstAdPlatform.equals("google") && fbAdIds.size() > 0) {
                        // This cannot loop: a Facebook error only falls back to Google when
                        // firstAdPlatform is "fb". With "google" first, the chain stops after one
                        // Facebook attempt.
                        loadFbBanner(googleAdView, fbAdContainer);
                    }
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // If Facebook has no IDs either, loadFbBanner requests nothing, so the row gets no ad.
            loadFbBanner(googleAdView, fbAdContainer);
        }
    }

    /**
     * Registers each asset view on the ad view, then fills it from the ad. A missing asset is
     * hidden with INVISIBLE so the layout keeps its shape, except the icon, which uses GONE and
     * collapses. Any exception, such as a view of an unexpected type, hides the whole ad view.
     */
    private void bindGoogleAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView googleAdView) {
        try {
            // The views must be registered first because every getter below reads back what was
            // set here.
            googleAdView.setMediaView((MediaView) googleAdView.findViewById(R.id.ad_media));
            googleAdView.setHeadlineView(googleAdView.findViewById(R.id.ad_headline));
            googleAdView.setBodyView(googleAdView.findViewById(R.id.ad_body));
            googleAdView.setCallToActionView(googleAdView.findViewById(R.id.ad_call_to_action));
            googleAdView.setIconView(googleAdView.findViewById(R.id.ad_app_icon));
            googleAdView.setPriceView(googleAdView.findViewById(R.id.ad_price));
            googleAdView.setStarRatingView(googleAdView.findViewById(R.id.ad_stars));
            googleAdView.setStoreView(googleAdView.findViewById(R.id.ad_store));
            googleAdView.setAdvertiserView(googleAdView.findViewById(R.id.ad_advertiser));

            ((TextView) googleAdView.getHeadlineView()).setText(nativeAd.getHeadline());

            if (nativeAd.getBody() == null) {
                googleAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                googleAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) googleAdView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                googleAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                googleAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) googleAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            // GONE rather than INVISIBLE, so a missing icon frees its space.
            if (nativeAd.getIcon() == null) {
                googleAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) googleAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                googleAdView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                googleAdView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                googleAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) googleAdView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                googleAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                googleAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) googleAdView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                googleAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) googleAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                googleAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                googleAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) googleAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                googleAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Called only after every asset view is assigned and filled.
            googleAdView.setNativeAd(nativeAd);
            VideoController vc = nativeAd.getVideoController();
            // The callback only calls super and adds no behaviour of its own.
            if (vc.hasVideoContent()) {
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });
            }
        } catch (Exception e) {
            googleAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a Facebook native banner for one ad row, or hands over to Google when no Facebook
     * unit IDs are configured and Google has some.
     */
    private void loadFbBanner(final UnifiedNativeAdView googleAdView, final NativeAdLayout fbAdContainer) {
        // If both ID lists are empty, neither branch runs and the row stays without an ad.
        if (fbAdIds.size() > 0) {
            // The SDK is initialised, and its ads-process check called, on each request rather
            // than once for the adapter.
            AudienceNetworkAds.initialize(context);
            AudienceNetworkAds.isInAdsProcess(context);

            Random random = new Random();
            // Same uniform pick as on the Google side; with two IDs, the index is 0 or 1.
            int i = random.nextInt(fbAdIds.size());
            final String unitId = fbAdIds.get(i);

            // Stored in the shared field before the listener is attached. The listener itself uses
            // the Ad it is handed, not this field.
            fbNativeBanner = new NativeBannerAd(context, unitId);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Logs the SDK's error message before any fallback.
                    Log.e("24/04 Live Match List Fb Native Ad Error --> ", adError.getErrorMessage());
                    // Fall back to Google only when Facebook was first and Google has IDs
                    if (firstAdPlatform.equals("fb") && googleAdIds.size() > 0) {
                        // With "fb" first, a later Google failure does not come back here, because
                        // the Google fallback needs "google" first.
                        loadGoogleBanner(googleAdView, fbAdContainer);
                    }
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // Shows the ad this row requested, not whatever the shared field holds now.
                    showFbBanner((NativeBannerAd) ad, fbAdContainer);
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };

            // The listener is attached before loadAd, so the result of this load reaches this
            // row's views.
            fbNativeBanner.setAdListener(nativeAdListener);
            fbNativeBanner.loadAd();
        } else if (googleAdIds.size() > 0) {
            loadGoogleBanner(googleAdView, fbAdContainer);
        }
    }

    /**
     * Reads the JSON string stored under "AdJsonData" in the "AdData" preferences. If the stored
     * string is missing or not valid JSON, the parser throws, the catch prints it, and both ID
     * lists stay empty.
     */
    private void loadAdConfig() {
        try {
            SharedPreferences prefs = context.getSharedPreferences("AdData", Context.MODE_PRIVATE);
            JSONObject adData = new JSONObject(prefs.getString("AdJsonData", ""));
            if (adData != null) {
                JSONArray nativeBanners = adData.optJSONArray("nativeBanner");
                // optString gives an empty string when "firstAd" is absent, so no platform is
                // chosen.
                firstAdPlatform = adData.optString("firstAd");

                if (nativeBanners != null && nativeBanners.length() > 0) {
                    // Entries whose adPlatform is neither "google" nor "fb" are skipped. A
                    // non-object entry makes optJSONObject return null, and the next call throws
                    // into the catch, so later entries are not read.
                    for (int n = 0; n < nativeBanners.length(); n++) {
                        JSONObject nativeBannerObj = nativeBanners.optJSONObject(n);
                        if (nativeBannerObj.optString("adPlatform").equals("google")) {
                            googleAdIds.add(nativeBannerObj.optString("adId"));
                            // Overwritten by each Google entry. With two entries whose app IDs are
                            // A then B, googleAppId ends as B.
                            googleAppId = nativeBannerObj.optString("appId");
                        } else if (nativeBannerObj.optString("adPlatform").equals("fb")) {
                            fbAdIds.add(nativeBannerObj.optString("adId"));
                            fbAppId = nativeBannerObj.optString("appId");
                        }
                    }
                }
                // A top-level appId object overrides any app ID taken from the Google entries
                // above.
                if (adData.optJSONObject("appId") != null) {
                    googleAppId = adData.optJSONObject("appId").optString("androidAppId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return matchItems.size();
    }

    /**
     * View type 0 is a match row with an ad, 1 is a plain match row, and anything else maps to -1.
     */
    @Override
    public int getItemViewType(int position) {
        switch(matchItems.get(position).getViewType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Inflates the ad layout for type 0 and the plain row layout for type 1. Any other type gets a
     * null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;
        switch(viewType) {
            case 0:
                v = LayoutInflater.from(context).inflate(R.layout.live_match_native_ad_layout, parent, false);
                viewHolder = new NativeAdViewHolder(v);
                return viewHolder;
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.row_live_match, parent, false);
                viewHolder = new MatchViewHolder(v);
                return viewHolder;
            default:
                viewHolder = null;
        }

        return viewHolder;
    }

    /**
     * Each holder is cast by the item's own view type, which matches getItemViewType, so the cast
     * fits the holder made for that position. Both cases fill the same match fields, and only the
     * ad case then starts an ad request.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MatchItem item = matchItems.get(position);
        // A null item is skipped, and the recycled holder keeps whatever it showed before.
        if (item != null) {
            switch (item.getViewType()) {
                case 1:
                    final MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
                    matchViewHolder.matchTypeView.setText(item.getMatchType());
                    matchViewHolder.team1NameView.setText(item.getTeam1ShortName());
                    matchViewHolder.team2NameView.setText(item.getTeam2ShortName());
                    // Logos are looked up from the short names through AppUtils. Setting them is
                    // wrapped in try, so a bad resource ID only prints a trace.
                    int team1Logo = AppUtils.getTeamLogoResId(item.getTeam1ShortName());
                    int team2Logo = AppUtils.getTeamLogoResId(item.getTeam2ShortName());

                    // The title extra joins the full names with " V ", as in "India V Australia".
                    // The match ID and "LiveMatch" origin go along with it.
                    matchViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LiveScreen.class);
                            intent.putExtra("title", item.getTeam1Name()+" V "+item.getTeam2Name());
                            intent.putExtra("match_id", item.getMatchId());
                            intent.putExtra("isFrom", "LiveMatch");
                            context.startActivity(intent);
                        }
                    });

                    try {
                        matchViewHolder.team1FlagView.setImageResource(team1Logo);
                        matchViewHolder.team2FlagView.setImageResource(team2Logo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Turns a 24-hour "yyyy-MM-dd HH:mm:ss" string into day, short month, year
                        // and 12-hour time with AM/PM. Locale.US keeps month names and AM/PM in
                        // English whatever the device locale is.
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        Date d = inputDateFormat.parse(item.getDateTime());
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.US);
                        String formattedDate = outputDateFormat.format(d);
                        matchViewHolder.groupNameView.setText(formattedDate);
                    } catch (ParseException e) {
                        matchViewHolder.groupNameView.setText(item.getDateTime());
                        e.printStackTrace();
                    }

                    break;
                case 0:
                    final NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                    nativeAdViewHolder.matchTypeView.setText(item.getMatchType());
                    nativeAdViewHolder.team1NameView.setText(item.getTeam1ShortName());
                    nativeAdViewHolder.team2NameView.setText(item.getTeam2ShortName());
                    int nativeTeam1Logo = AppUtils.getTeamLogoResId(item.getTeam1ShortName());
                    int nativeTeam2Logo = AppUtils.getTeamLogoResId(item.getTeam2ShortName());

                    nativeAdViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, LiveScreen.class);
                            intent.putExtra("title", item.getTeam1Name()+" V "+item.getTeam2Name());
                            intent.putExtra("match_id", item.getMatchId());
                            intent.putExtra("isFrom", "LiveMatch");
                            context.startActivity(intent);
                        }
                    });

                    try {
                        nativeAdViewHolder.team1FlagView.setImageResource(nativeTeam1Logo);
                        nativeAdViewHolder.team2FlagView.setImageResource(nativeTeam2Logo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                        Date d = inputDateFormat.parse(item.getDateTime());
                        SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy, hh:mm aa", Locale.US);
                        String formattedDate = outputDateFormat.format(d);
                        nativeAdViewHolder.groupNameView.setText(formattedDate);
                    } catch (ParseException e) {
                        nativeAdViewHolder.groupNameView.setText(item.getDateTime());
                        e.printStackTrace();
                    }

                    // A new ad request starts on every bind of an ad row, including rebinds after
                    // scrolling. If firstAdPlatform is neither "google" nor "fb", nothing is
                    // requested.
                    if (firstAdPlatform.equals("google")) {
                        loadGoogleBanner(nativeAdViewHolder.googleAdView, nativeAdViewHolder.fbAdContainer);
                    } else if (firstAdPlatform.equals("fb")) {
                        loadFbBanner(nativeAdViewHolder.googleAdView, nativeAdViewHolder.fbAdContainer);
                    }

                    break;
            }
        }
    }

    /**
     * Holds the views of a plain match row, looked up once when the row is inflated.
     */
    public class MatchViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView matchTypeView;
        public TextView groupNameView;
        public TextView team1NameView;
        public TextView team2NameView;
        public ImageView team1FlagView;
        public ImageView team2FlagView;

        public MatchViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.cardView);
            matchTypeView = itemView.findViewById(R.id.matchType);
            groupNameView = itemView.findViewById(R.id.groupName);
            team1NameView = itemView.findViewById(R.id.tv_team1);
            team2NameView = itemView.findViewById(R.id.tv_team2);
            team1FlagView = itemView.findViewById(R.id.iv_team1);
            team2FlagView = itemView.findViewById(R.id.iv_team2);
        }
    }

    /**
     * Holds the same match views as MatchViewHolder, plus the Google ad view and the Facebook
     * banner container that the ad loaders fill.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        UnifiedNativeAdView googleAdView;
        NativeAdLayout fbAdContainer;
        RelativeLayout mainLayout;

        CardView cardView;
        TextView matchTypeView;
        TextView groupNameView;
        TextView team1NameView;
        TextView team2NameView;
        ImageView team1FlagView;
        ImageView team2FlagView;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            googleAdView = itemView.findViewById(R.id.googleAdView);
            fbAdContainer = itemView.findViewById(R.id.native_banner_ad_container);
            mainLayout = itemView.findViewById(R.id.mainLout);

            cardView = itemView.findViewById(R.id.cardView);
            matchTypeView = itemView.findViewById(R.id.matchType);
            groupNameView = itemView.findViewById(R.id.groupName);
            team1NameView = itemView.findViewById(R.id.tv_team1);
            team2NameView = itemView.findViewById(R.id.tv_team2);
            team1FlagView = itemView.findViewById(R.id.iv_team1);
            team2FlagView = itemView.findViewById(R.id.iv_team2);
        }
    }
}
