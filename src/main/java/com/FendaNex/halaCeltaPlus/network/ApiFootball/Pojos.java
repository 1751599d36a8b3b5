/*
 * Plain holders for the JSON of football-data.org match lists. They have only fields and getters,
 * with no setters or constructors, so whatever deserializes them must match these field names
 * exactly. Renaming a field silently leaves it null.
 */
package com.FendaNex.halaCeltaPlus.network.ApiFootball;

import java.util.List;

/**
 * The parts of the football-data.org answers that CalendarFragment reads.
 */
public class Pojos {

    public static class MatchList {
        private List<Match> matches;

        public List<Match> getMatches() {
            return matches;
        }
    }

    public static class Match {
        private Season season;
        private String utcDate;
        private Score score;
        private Team homeTeam;
        private Team awayTeam;

        public Season getSeason() {
            return season;
        }

        public String getUtcDate() {
            return utcDate;
        }

        public Score getScore() {
            return score;
        }

        public Team getHomeTeam() {
            return homeTeam;
        }

        public Team getAwayTeam() {
            return awayTeam;
        }
    }

    public static class Season {
        /**
         * Integer rather than int, so a value absent from the answer stays null instead of
         * becoming 0.
         */
        private Integer currentMatchday;

        public Integer getCurrentMatchday() {
            return currentMatchday;
        }
    }

    public static class Score {
        private MatchTime fullTime;

        public MatchTime getFullTime() {
            return fullTime;
        }
    }

    public static class MatchTime {
        /**
         * Full-time goals for each side; boxed so that a missing number stays null and callers
         * must check it before unboxing.
         */
        private Integer homeTeam;
        private Integer awayTeam;

        public Integer getHomeTeam() {
            return homeTeam;
        }

        public Integer getAwayTeam() {
            return awayTeam;
        }
    }

    public static class Team {
        private String name;

        public String getName() {
            return name;
        }
    }
}
