/*
 * Serializable model of one match: its teams, score, date, broadcast info, live state, round,
 * location, an event list and per-team statistics. Two setters do more than store a value.
 * setMatchLocalStats and setMatchVisitorStats also append to matchStatses, so calling local first
 * and then visitor yields the [home, away] list that the statistics table reads by index. Matches
 * sort by position when one is set, and otherwise by their date strings.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Match implements Serializable, Comparable<Match> {

    public static final String KEY = "MATCH";
    public static final String KEYs = "MATCHES";
    private int id;
    /**
     * Boxed so it stays null until setPosition is called; compareTo treats null as the signal to
     * compare dates instead.
     */
    private Integer position;
    private boolean Live;
    private Team teamHome;
    private Team teamAway;
    private int matchGoalsTeamHome;
    private int matchGoalsTeamAway;
    private String matchDate;
    private String matchNameChannel;
    private String matchUrl;
    private String matchLiveMinute;
    private String matchChannelLogoUrl;
    /**
     * Both lists start empty rather than null, so appending works on a fresh object until a setter
     * replaces them.
     */
    private List<MatchAction> matchActions = new ArrayList<>();
    private int matchRound;
    private MatchStats matchLocalStats;
    private MatchStats matchVisitorStats;
    private List<MatchStats> matchStatses = new ArrayList<>();
    private String matchLocation;

    public Match() {
    }

     /**
      * Leaves id, position, round, location, channel logo and both stats unset, while the two
      * lists keep their empty defaults.
      */
     public Match(Team teamHome, Team teamAway, int matchGoalsTeamHome, int matchGoalsTeamAway, String matchDate, String matchNameChannel, String matchUrl, String matchLiveMinute, boolean live) {
        this.teamHome = teamHome;
        this.teamAway = teamAway;
        this.matchGoalsTeamHome = matchGoalsTeamHome;
        this.matchGoalsTeamAway = matchGoalsTeamAway;
        this.matchDate = matchDate;
        this.matchNameChannel = matchNameChannel;
        this.matchUrl = matchUrl;
        this.matchLiveMinute = matchLiveMinute;
        this.Live = live;
    }

    public int getId() {
        return id;
    }

    /**
     * The argument is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isLive() {
        return Live;
    }

    public void setLive(boolean live) {
        Live = live;
    }

    public Team getTeamHome() {
        return teamHome;
    }

    public void setTeamHome(Team teamHome) {
        this.teamHome = teamHome;
    }

    public Team getTeamAway() {
        return teamAway;
    }

    public void setTeamAway(Team teamAway) {
        this.teamAway = teamAway;
    }

    public int getMatchGoalsTeamHome() {
        return matchGoalsTeamHome;
    }

    public void setMatchGoalsTeamHome(int matchGoalsTeamHome) {
        this.matchGoalsTeamHome = matchGoalsTeamHome;
    }

    public int getMatchGoalsTeamAway() {
        return matchGoalsTeamAway;
    }

    public void setMatchGoalsTeamAway(int matchGoalsTeamAway) {
        this.matchGoalsTeamAway = matchGoalsTeamAway;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getMatchNameChannel() {
        return matchNameChannel;
    }

    public void setMatchNameChannel(String matchNameChannel) {
        this.matchNameChannel = matchNameChannel;
    }

    public String getMatchUrl() {
        return matchUrl;
    }

    public void setMatchUrl(String matchUrl) {
        this.matchUrl = matchUrl;
    }

    public String getMatchLiveMinute() {
        return matchLiveMinute;
    }

    public void setMatchLiveMinute(String matchLiveMinute) {
        this.matchLiveMinute = matchLiveMinute;
    }

    public String getMatchChannelLogoUrl() {
        return matchChannelLogoUrl;
    }

    public void setMatchChannelLogoUrl(String matchChannelLogoUrl) {
        this.matchChannelLogoUrl = matchChannelLogoUrl;
    }

    public List<MatchAction> getMatchActions() {
        return matchActions;
    }

    public void setMatchActions(List<MatchAction> matchActions) {
        this.matchActions = matchActions;
    }

    /**
     * Appends one action rather than replacing the list, and does nothing if the list has been set
     * to null.
     */
    public void setMatchAction(MatchAction matchAction){
        if (matchActions != null) {
            matchActions.add(matchAction);
        }
    }

    public int getMatchRound() {
        return matchRound;
    }

    public void setMatchRound(int matchRound) {
        this.matchRound = matchRound;
    }

    public MatchStats getMatchLocalStats() {
        return matchLocalStats;
    }

    /**
     * Also appends to matchStatses, so each call adds an entry. Calling it twice, or after
     * setMatchStatses, shifts which index holds which team.
     */
    public void setMatchLocalStats(MatchStats matchLocalStats) {
        this.matchLocalStats = matchLocalStats;
        matchStatses.add(matchLocalStats);
    }

    public MatchStats getMatchVisitorStats() {
        return matchVisitorStats;
    }

    public void setMatchVisitorStats(MatchStats matchVisitorStats) {
        this.matchVisitorStats = matchVisitorStats;
        matchStatses.add(matchVisitorStats);
    }

    public List<MatchStats> getMatchStatses() {
        return matchStatses;
    }

    /**
     * Replaces the list outright, and later calls to the two stats setters append to this new
     * list.
     */
    public void setMatchStatses(List<MatchStats> matchStatses) {
        this.matchStatses = matchStatses;
    }

    public String getMatchLocation() {
        return matchLocation;
    }

    public void setMatchLocation(String matchLocation) {
        this.matchLocation = matchLocation;
    }

    /**
     * If this match has a position, it orders by position, and the other match's position must
     * then also be non-null. Otherwise it compares the date strings lexicographically, so the date
     * format decides whether the order is chronological.
     */
    @Override
    public int compareTo(Match match) {
        if (getPosition() != null)
            return getPosition().compareTo(match.getPosition());
        return getMatchDate().compareTo(match.getMatchDate());
    }

    /**
     * Joins the home and away team names and drops the spaces, e.g. "Team A" and "Team B" give
     * "TeamATeamB". Both teams must be set.
     */
    public String getMatchHashtag(){
        return (getTeamHome().getTeamName() + getTeamAway().getTeamName()).replaceAll(" ", "");
    }
}
