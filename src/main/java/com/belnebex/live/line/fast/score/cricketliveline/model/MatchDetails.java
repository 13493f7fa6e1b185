/*
 * Holds details of a single match as plain strings, written one by one through setters and read
 * back through getters, with Java serialization support so an instance can be stored or passed as
 * a whole. Only some fields have getters, and the package-private fields can also be reached
 * directly from other classes in the model package.
 */
package com.belnebex.live.line.fast.score.cricketliveline.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming members changes it and makes earlier serialized instances unreadable.
 */
public class MatchDetails implements Serializable {

    /**
     * Package-private rather than private, so classes in this package can read or write it without
     * the accessors.
     */
    String batters;

    public String getSummary() {
        return summary;
    }

    String summary;
    /**
     * commentary, weather, venueCity and several fields below have setters but no getters in this
     * class, so outside this package they can be written but not read back.
     */
    String commentary;
    String pitch;
    String weather;
    String venueCity;
    String toss;
    String tossInfo;
    String playerOfMatch;
    String umpires;
    String referee;
    String seriesName;
    String status;
    /**
     * Four innings slots, each with a setter; only innings1 has a getter here, so the others can
     * be read only from within this package.
     */
    String innings1, innings2, innings3, innings4;
    String target;
    String rrr;
    String captains;
    String bowlers;

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getPitch() {
        return pitch;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getToss() {
        return toss;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getBatters() {
        return batters;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public String getReferee() {
        return referee;
    }

    public void setCaptains(String captains) {
        this.captains = captains;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    public String getInnings1() {
        return innings1;
    }

    public void setBowlers(String bowlers) {
        this.bowlers = bowlers;
    }

    public void setBatters(String batters) {
        this.batters = batters;
    }

    public void setVenueCity(String venueCity) {
        this.venueCity = venueCity;
    }

    public void setTossInfo(String tossInfo) {
        this.tossInfo = tossInfo;
    }

    public void setPlayerOfMatch(String playerOfMatch) {
        this.playerOfMatch = playerOfMatch;
    }

    public void setUmpires(String umpires) {
        this.umpires = umpires;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInnings1(String innings1) {
        this.innings1 = innings1;
    }

    public void setInnings2(String innings2) {
        this.innings2 = innings2;
    }

    public void setInnings3(String innings3) {
        this.innings3 = innings3;
    }

    public void setInnings4(String innings4) {
        this.innings4 = innings4;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setRrr(String rrr) {
        this.rrr = rrr;
    }


}
