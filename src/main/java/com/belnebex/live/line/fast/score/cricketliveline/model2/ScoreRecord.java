/*
 * Minimal string holder for two teams, their scores and a venue, filled through setters. Only
 * venue, team2 and score2 can be read back; team1 and score1 have setters but no getters.
 */
package com.belnebex.live.line.fast.score.cricketliveline.model2;

public class ScoreRecord {

    String team1, team2, score1, score2, venue;

    public ScoreRecord() {
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getTeam2() {
        return team2;
    }

    public void setTeam1(String team1) {
        this.team1 = team1;
    }

    public String getScore2() {
        return score2;
    }

    public void setTeam2(String team2) {
        this.team2 = team2;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

}
