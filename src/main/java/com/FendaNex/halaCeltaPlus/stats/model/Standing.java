/*
 * Holds a team's table figures as read-only strings that Gson fills, so callers must convert them
 * to numbers themselves.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

import com.google.gson.annotations.SerializedName;

/**
 * A team's figures in the classification API, all given as strings.
 */
public class Standing {

    private String won;
    private String drawn;
    private String lost;
    /**
     * The JSON key for is a Java keyword, so the field takes another name and this annotation maps
     * the key to it; getFor returns it.
     */
    @SerializedName("for")
    private String goalsFor;
    private String against;
    private String points;
    private String position;

    public String getWon() {
        return won;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getLost() {
        return lost;
    }

    public String getFor() {
        return goalsFor;
    }

    public String getAgainst() {
        return against;
    }

    public String getPoints() {
        return points;
    }

    public String getPosition() {
        return position;
    }
}
