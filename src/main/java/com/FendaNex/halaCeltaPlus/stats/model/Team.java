/*
 * A mutable, Serializable data holder for a team's name, shield image URL and table figures, set
 * and read through plain getters and setters. Unlike Standing, its figures are ints, so any
 * parsing from strings happens before the setters are called. Being Serializable lets it travel in
 * a Bundle or an Intent extra.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import java.io.Serializable;

/**
 * A team with its classification figures.
 */
public class Team implements Serializable {

    private String teamName;
    private String teamShieldUrl;
    /**
     * The getter and setter keep this spelling, so callers must use getTeamPossition and
     * setTeamPossition.
     */
    private int teamPossition;
    /**
     * Points are stored as given; nothing here derives them from wins and draws.
     */
    private int teamPoints;
    /**
     * Every int field starts at 0 until its setter is called, so an unset figure can't be told
     * apart from a real zero.
     */
    private int teamWins;
    private int teamDraws;
    private int teamLosses;
    private int teamGoalsFor;
    private int teamGoalsAgainst;

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamShieldUrl() {
        return teamShieldUrl;
    }

    public void setTeamShieldUrl(String teamShieldUrl) {
        this.teamShieldUrl = teamShieldUrl;
    }

    public int getTeamPossition() {
        return teamPossition;
    }

    public void setTeamPossition(int teamPossition) {
        this.teamPossition = teamPossition;
    }

    public int getTeamPoints() {
        return teamPoints;
    }

    public void setTeamPoints(int teamPoints) {
        this.teamPoints = teamPoints;
    }

    public int getTeamWins() {
        return teamWins;
    }

    public void setTeamWins(int teamWins) {
        this.teamWins = teamWins;
    }

    public int getTeamDraws() {
        return teamDraws;
    }

    public void setTeamDraws(int teamDraws) {
        this.teamDraws = teamDraws;
    }

    public int getTeamLosses() {
        return teamLosses;
    }

    public void setTeamLosses(int teamLosses) {
        this.teamLosses = teamLosses;
    }

    public int getTeamGoalsFor() {
        return teamGoalsFor;
    }

    public void setTeamGoalsFor(int teamGoalsFor) {
        this.teamGoalsFor = teamGoalsFor;
    }

    public int getTeamGoalsAgainst() {
        return teamGoalsAgainst;
    }

    public void setTeamGoalsAgainst(int teamGoalsAgainst) {
        this.teamGoalsAgainst = teamGoalsAgainst;
    }
}
