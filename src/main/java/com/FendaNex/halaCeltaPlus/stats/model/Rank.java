/*
 * A data holder for one team's table entry: its name, image URL and Standing figures, read through
 * getters only, with no setters.
 */
package com.FendaNex.halaCeltaPlus.stats.model;

/**
 * A team's row in the classification API.
 */
public class Rank {

    private String name;
    private String imageUrl;
    private Standing standing;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Standing getStanding() {
        return standing;
    }
}
