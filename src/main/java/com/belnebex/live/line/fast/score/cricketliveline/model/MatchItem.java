/*
 * Represents one row of the match list: strings parsed from the server response, plus a view type
 * that UpcomingFragment sets to 0 or 1 for each row. UpcomingFragment creates one instance per
 * JSON entry and fills it through the setters, setting type 0 on every third row starting at index
 * 2 and type 1 on the rest.
 */
package com.belnebex.live.line.fast.score.cricketliveline.model;

public class MatchItem {
    /**
     * Defaults to 0 when never set, the same value UpcomingFragment gives the spaced-out rows, so
     * an item built without setViewType reads the same as those rows.
     */
    int viewType;


    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * matchName, like venue and image, has a setter but no getter in this class, so from outside
     * the value can be written but not read back.
     */
    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    /**
     * matchStatus can be set but has no getter here, and UpcomingFragment never sets it.
     */
    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getMatchType() {
        return matchType;
    }

    /**
     * Holds a single image for the whole match; a second setImage call replaces the first, which
     * is why team_2's image wins in UpcomingFragment.
     */
    public void setImage(String image) {
        this.image = image;
    }


    public String getDateTime() {
        return dateTime;
    }

    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public String getTeam1ShortName() {
        return team1ShortName;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getTeam1Over() {
        return team1Over;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getTeam1Text() {
        return team1Text;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getTeam2ShortName() {
        return team2ShortName;
    }

    public void setTeam1ShortName(String team1ShortName) {
        this.team1ShortName = team1ShortName;
    }

    public String getTeam2Over() {
        return team2Over;
    }

    public void setTeam1Over(String team1Over) {
        this.team1Over = team1Over;
    }

    public String getTeam2Text() {
        return team2Text;
    }

    public void setTeam1Text(String team1Text) {
        this.team1Text = team1Text;
    }

    public void setTeam2ShortName(String team2ShortName) {
        this.team2ShortName = team2ShortName;
    }

    public void setTeam2Over(String team2Over) {
        this.team2Over = team2Over;
    }

    public void setTeam2Text(String team2Text) {
        this.team2Text = team2Text;
    }

    /**
     * Fields start null. Rows from UpcomingFragment get an empty string from optString for missing
     * keys, except matchStatus, which is never set, and image, which stays null unless a team
     * object has an image key.
     */
    private String image;
    private String matchId;
    private String matchName;
    private String matchType;
    private String venue;
    private String matchResult;
    private String team1Over;
    private String dateTime;
    private String team1ShortName;
    private String team2ShortName;

    private String team1Name;
    private String team2Name;
    private String team1Text;
    private String team2Text;
    private String matchStatus;
    private String team2Over;


}
