package com.FendaNex.halaCeltaPlus.stats.model;

import java.util.List;

/**
 * The classification API's table: one Rank a team.
 */
public class RankList {

    private List<Rank> rank;

    public List<Rank> getRank() {
        return rank;
    }
}
