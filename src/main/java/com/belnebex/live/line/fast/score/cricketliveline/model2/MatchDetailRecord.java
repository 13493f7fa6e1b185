package com.belnebex.live.line.fast.score.cricketliveline.model2;

/**
 * Holds one match's detail strings, all null until set. status and date can be set but are never
 * read back here.
 */
public class MatchDetailRecord {

    String result, team2, score1, score2, venue, status, date, time, result2;

    public MatchDetailRecord() {

    }

    /**
     * Reads result2, the field that setResult writes. The field named result is written only by
     * setTeam1.
     */
    public String getResult() {
        return result2;
    }

    public void setResult(String result) {
        this.result2 = result;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam1(String result) {
        this.result = result;
    }

    public String getScore1() {
        return score1;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public String getScore2() {
        return score2;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public String getVenue() {
        return venue;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public String getTime() {
        return time;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
