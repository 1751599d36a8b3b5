/*
 * Serializable holder for one team's statistics in a match, with one instance per side. Every
 * value, including possession and the counts, is kept as a String. The statistics table shows each
 * value as is, so any formatting such as a percent sign must already be part of the value. The
 * getters and setters only store and return each field.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import java.io.Serializable;

public class MatchStats implements Serializable {

    public static String KEYs = "MATCHSTATS";
    private String matchPossession;
    private String matchShotsOnTarget;
    private String matchTotalShots;
    private String matchCorners;
    private String matchOffsides;
    private String matchYellowCards;
    private String matchRedCards;
    private String matchFouls;
    private String matchSaves;

    public String getMatchPossession() {
        return matchPossession;
    }

    public void setMatchPossession(String matchPossession) {
        this.matchPossession = matchPossession;
    }

    public String getMatchShotsOnTarget() {
        return matchShotsOnTarget;
    }

    public void setMatchShotsOnTarget(String matchShotsOnTarget) {
        this.matchShotsOnTarget = matchShotsOnTarget;
    }

    public String getMatchTotalShots() {
        return matchTotalShots;
    }

    public void setMatchTotalShots(String matchTotalShots) {
        this.matchTotalShots = matchTotalShots;
    }

    public String getMatchCorners() {
        return matchCorners;
    }

    public void setMatchCorners(String matchCorners) {
        this.matchCorners = matchCorners;
    }

    public String getMatchOffsides() {
        return matchOffsides;
    }

    public void setMatchOffsides(String matchOffsides) {
        this.matchOffsides = matchOffsides;
    }

    public String getMatchYellowCards() {
        return matchYellowCards;
    }

    public void setMatchYellowCards(String matchYellowCards) {
        this.matchYellowCards = matchYellowCards;
    }

    public String getMatchRedCards() {
        return matchRedCards;
    }

    public void setMatchRedCards(String matchRedCards) {
        this.matchRedCards = matchRedCards;
    }

    public String getMatchFouls() {
        return matchFouls;
    }

    public void setMatchFouls(String matchFouls) {
        this.matchFouls = matchFouls;
    }

    public String getMatchSaves() {
        return matchSaves;
    }

    public void setMatchSaves(String matchSaves) {
        this.matchSaves = matchSaves;
    }
}
