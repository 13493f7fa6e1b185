/*
 * Static helpers shared across the app: checks for null or "null" strings, string and boolean
 * settings in the "messages" preferences file, team-name-to-logo mapping, email and connectivity
 * checks, and the timed interstitial cycle. startCountdown builds a timer whose finish shows
 * AdDialog on appContext. That dialog restarts the same timer when its ad is closed, so ads repeat
 * at the chosen interval. setAppContext must run before the first countdown ends.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.ViewGroup;
import android.widget.Toast;

public class AppUtils {

    /**
     * AdDialog is built on this context, so it must be able to host a dialog window when the
     * countdown finishes.
     */
    static Context appContext;
    public static String largeBannerKey = "LargeBanner";
    public static String regularBannerKey = "RegularBanner";
    /**
     * Null until startCountdown runs; AdDialog calls start() on it, which replays the same
     * duration.
     */
    static CountDownTimer countDownTimer;

    public static String appLinkUrl = "https://tinyurl.com/yyvebvm3";



    /**
     * True for null, for "" and for "null" in any case, so "NULL" counts as empty but " " does
     * not.
     */
    public static Boolean isEmptyString(String s)
    {
        if(s == null || s.isEmpty() || s.equalsIgnoreCase("null") || s.equalsIgnoreCase("") || s.length() == 0)
            return true;
        else
            return false;
    }
    public static void setAppContext(Context context)
    {
        appContext = context;
    }
    public static void showToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * apply() writes in the background; this is the same "messages" file that AnalyticsApplication
     * reads the token from.
     */
    public static void saveStringPref(Context context, String key, String value) {

        SharedPreferences sharedPref = context.getSharedPreferences(
                "messages", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        editor.apply();

    }
    /**
     * Returns "" for a missing key.
     */
    public static String getStringPref(Context context, String key) {

        SharedPreferences sharedPref = context.getSharedPreferences(
                "messages", Context.MODE_PRIVATE);
        return sharedPref.getString(key,"");
    }

    /**
     * A null context makes this a silent no-op; saveBooleanPrefIfContext below behaves the same
     * way.
     */
    public static void saveBooleanPref(Context context, String key, boolean value) {
        if(context != null)
        {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "messages", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }

    }

    /**
     * False when the context is null, when the key is absent, or when the stored value is false.
     */
    public static boolean getBooleanPref(Context context, String key) {
        boolean flag = false;
        if(context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "messages", Context.MODE_PRIVATE);
            if (sharedPref.contains(key))
                flag = (sharedPref.getBoolean(key, false));
        }
        return flag;
    }

    public static void trackEvent(String eventName, String eventValue)
    {
    }

    /**
     * The same rule as isEmptyString for any CharSequence, using TextUtils.isEmpty.
     */
    public static boolean isEmptyText(final CharSequence target) {
        return TextUtils.isEmpty(target) || target.toString().equalsIgnoreCase("null");
    }

    /**
     * Lowercases first, so "IND", "Ind" and "india" all match; spacing must still match exactly,
     * so "New Zealand" maps to newzealand while "NewZealand" falls to the launcher icon. A null
     * name throws.
     */
    public static int getTeamLogoResId(String teamName) {
        int resID = 0;

        switch (teamName.toLowerCase()) {
            case "india":
            case "ind":
                resID = R.mipmap.india;
                break;

            case "australia":
            case "aus":
                resID = R.mipmap.australia;
                break;

            case "southafrica":
            case "rsa":
            case "south africa":
            case "sa":
                resID = R.mipmap.southafrica;
                break;

            case "england":
            case "eng":
                resID = R.mipmap.england;
                break;

            case "new zealand":
            case "nz":
                resID = R.mipmap.newzealand;
                break;

            case "sri lanka":
            case "sl":
                resID = R.mipmap.srilanka;
                break;

            case "pakistan":
            case "pak":
                resID = R.mipmap.pakistan;
                break;

            case "west indies":
            case "wi":
            case "windies":
                resID = R.mipmap.westindies;
                break;

            case "bangladesh":
            case "bl":
                resID = R.mipmap.bangladesh;
                break;

            case "zimbabwe":
                resID = R.mipmap.zimbabve;
                break;

            case "af":
            case "afghanistan":
                resID = R.mipmap.afghanistan;
                break;

            case "uae":
                resID = R.mipmap.uae;
                break;

            case "hk":
            case "hong kong":
                resID = R.mipmap.hongkong;
                break;

            case "ire":
            case "ireland":
                resID = R.mipmap.ireland;
                break;

            case "kenya":
            case "ken":
                resID = R.mipmap.kenya;
                break;

            case "ned":
            case "netherland":
                resID = R.mipmap.netherland;
                break;


            //IPL Teams
            case "csk":
            case "chennai super kings":
                resID = R.mipmap.csk;
                break;

            case "dc":
            case "delhi capitals":
            case "dd":
                resID = R.mipmap.dc;
                break;

            case "kkr":
            case "kolkata knight riders":
                resID = R.mipmap.kkr;
                break;

            case "kxip":
            case "kings xi punjab":
                resID = R.mipmap.kxip;
                break;

            case "mi":
            case "mumbai indians":
                resID = R.mipmap.mi;
                break;


            case "rcb":
            case "royal challengers bangalore":
                resID = R.mipmap.rcb;
                break;

            case "rr":
            case "rajasthan royals":
                resID = R.mipmap.rr;
                break;

            case "srh":
            case "sunrisers hyderabad":
                resID = R.mipmap.srh;
                break;


            default:
                resID = R.mipmap.ic_launcher_round;
                break;
        }

        return resID;
    }

    /**
     * False for null or empty input; otherwise the platform's EMAIL_ADDRESS pattern decides.
     */
    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * getActiveNetworkInfo returns null when there is no network, and that counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null) && activeNetwork.isConnected();
    }

    private static void showAdDialog() {
        AdDialog adDialog = new AdDialog(appContext);
        // Not cancellable and full screen, so the dialog closes only through the dismiss() calls
        // in the ad callbacks, or at once when no ad can be requested.
        adDialog.setCancelable(false);
        adDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adDialog.show();
    }

    public static void startCountdown(String minutes)
    {

        // Minutes arrive as text: "5" gives 5*60*1000 = 300000 ms. The product is int arithmetic,
        // so above 35791 minutes it wraps before widening to long, and non-numeric text throws
        // NumberFormatException.
        long time = Integer.parseInt(minutes) * 60 * 1000;
        // Each call replaces the shared reference that AdDialog later restarts; the timer ticks
        // once a second.
        countDownTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished)
            {
                // Logs the whole seconds remaining and does nothing else.
                Log.e("AA_S",""+millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {

                    // Opens the ad dialog; the next countdown starts only when that ad is closed.
                    showAdDialog();

            }
        };
        countDownTimer.start();

    }

    public static void saveBooleanPrefIfContext(Context context, String key, boolean value) {
        if(context != null)
        {
            SharedPreferences sharedPref = context.getSharedPreferences(
                    "messages", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
}
