package com.FendaNex.halaCeltaPlus.network;

import com.FendaNex.halaCeltaPlus.stats.model.RankList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The classification API that ClassificationFragment asks for the Primera table.
 */
public interface MarcaService {

    @GET("/sports/v1/classifications/current/?site=2&type=10")
    Call<RankList> getClassification(@Query("tournament") String tournament);
}
