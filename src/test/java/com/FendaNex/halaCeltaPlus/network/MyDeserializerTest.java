/*
 * Checks that MyDeserializer, registered on Gson for RankList, builds the ranking from the first
 * entry of the data array only. It maps each team's name, image URL and standing strings. A data
 * array with no entry makes the read throw rather than give an empty list.
 */
package com.FendaNex.halaCeltaPlus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.FendaNex.halaCeltaPlus.stats.model.Rank;
import com.FendaNex.halaCeltaPlus.stats.model.RankList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class MyDeserializerTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapter(RankList.class, new MyDeserializer()).create();

    @Test
    public void readsTheFirstTableOfDataOnly() {
        RankList list = gson.fromJson("{\"status\":\"OK\",\"data\":["
                + "{\"rank\":[{\"name\":\"Celta\",\"imageUrl\":\"http://x/celta.png\",\"standing\":{\"position\":\"7\",\"points\":\"20\","
                + "\"won\":\"5\",\"drawn\":\"5\",\"lost\":\"3\",\"for\":\"18\",\"against\":\"12\"}}]},"
                + "{\"rank\":[{\"name\":\"Other\"},{\"name\":\"Table\"}]}]}", RankList.class);
        // The second table's two rows are ignored, so only Celta comes back.
        assertEquals(1, list.getRank().size());
        Rank rank = list.getRank().get(0);
        assertEquals("Celta http://x/celta.png", rank.getName() + " " + rank.getImageUrl());
        // Every standing value is a string in the JSON and is compared here as the same string.
        assertEquals("7 20 5 5 3 18 12", rank.getStanding().getPosition() + " " + rank.getStanding().getPoints() + " "
                + rank.getStanding().getWon() + " " + rank.getStanding().getDrawn() + " " + rank.getStanding().getLost() + " "
                + rank.getStanding().getFor() + " " + rank.getStanding().getAgainst());

        // No table at all fails the read, which the fragment's call reports as a failure (and falls back).
        try {
            // Indexing the first entry of an empty data array throws IndexOutOfBoundsException,
            // and fromJson lets it through.
            gson.fromJson("{\"data\":[]}", RankList.class);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
    }
}
