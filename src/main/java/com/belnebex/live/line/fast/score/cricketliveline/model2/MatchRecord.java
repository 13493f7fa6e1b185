/*
 * Plain string holder for one entry in a match list, filled through setters after the empty
 * constructor. Compared with MatchDetailRecord, it adds matchId and drops time and result. Every
 * field except team1 has a getter. No value is checked or parsed, so a null that is set stays
 * null.
 */
package com.belnebex.live.line.fast.score.cricketliveline.model2;

public class MatchRecord {

    String team1, team2, score1, score2, venue, status, date, matchId;

    public MatchRecord() {
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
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

    public String getStatus() {
        return status;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getDate() {
        return date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }


}
