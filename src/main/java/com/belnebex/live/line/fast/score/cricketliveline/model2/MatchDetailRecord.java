/*
 * Plain holder for one match's details, filled through setters after the empty constructor. Every
 * value is kept as a string, including the scores, date and time. Getters exist for result, team2,
 * both scores, venue and time. Team1, status and date are written through setters but have no
 * getter in this class.
 */
package com.belnebex.live.line.fast.score.cricketliveline.model2;

public class MatchDetailRecord {

    String team1, team2, score1, score2, venue, status, date, time, result;

    public MatchDetailRecord() {

    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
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
