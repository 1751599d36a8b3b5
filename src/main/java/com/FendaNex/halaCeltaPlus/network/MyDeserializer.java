/*
 * Gson deserializer that unwraps a RankList from a response envelope by mapping the first element
 * of the root object's data array.
 */
package com.FendaNex.halaCeltaPlus.network;

import com.FendaNex.halaCeltaPlus.stats.model.RankList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MyDeserializer implements JsonDeserializer<RankList> {

    public RankList deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {

        JsonElement element = json.getAsJsonObject().get("data");
        JsonArray jArray = element.getAsJsonArray();
        // An empty data array throws here, and elements after the first are ignored.
        JsonElement firstElement = jArray.get(0);

        // A new Gson has no custom adapters registered, so this call does not enter this
        // deserializer again.
        Gson gson = new Gson();

        return gson.fromJson(firstElement, RankList.class);
    }
}
