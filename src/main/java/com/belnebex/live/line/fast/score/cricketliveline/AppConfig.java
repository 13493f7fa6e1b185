/*
 * Holds app-wide static settings: the refresh interval, server endpoints for match lists, match
 * details, ads and mail, and mutable ad id lists for each network and format, all shared through
 * static fields.
 */
package com.belnebex.live.line.fast.score.cricketliveline;

import java.util.ArrayList;

public class AppConfig {

    /**
     * In milliseconds; AnalyticsApplication uses it as both the first delay and the period of its
     * connection check.
     */
    public static int refreshInterval = 15000;
    public static String versionKey = "version";


    public static String notStartedMatchesUrl = "https://scores.example:9091/GetMatches?type=notstarted";
    public static String startedMatchesUrl = "https://scores.example:9091/GetMatches?type=started";
    public static String completedMatchesUrl = "https://scores.example:9091/GetMatches?type=completed";
    /**
     * Ends with "matchId=", so the id appended to it completes the query.
     */
    public static String matchDetailsUrl = "http://scores.example:8080/cfll/GetMatchDetails?matchId=";
    public static String adsUrl = "http://scores.example:8080/cfll/GetAds?appId=android";

    public static String sendMailUrl = "http://scores.example:8080/cfll/SendMail";

    /**
     * All these lists start empty and are public and mutable; AdDialog reads its ids from
     * preferences, not from these lists.
     */
    public static ArrayList<String> googleNativeAdIds = new ArrayList<>();
    public static ArrayList<String> fbNativeAdIds = new ArrayList<>();
    public static ArrayList<String> googleInterstitialAdIds = new ArrayList<>();
    public static ArrayList<String> fbInterstitialAdIds = new ArrayList<>();
    public static ArrayList<String> googleBannerAdIds = new ArrayList<>();
    public static ArrayList<String> fbBannerAdIds = new ArrayList<>();
    public static ArrayList<String> nativeBannerAdIds = new ArrayList<>();

    public static String googleAppId = "";
    public static String firstAdPlatform = "";



}
