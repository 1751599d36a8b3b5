/*
 * Retrofit declarations for two football-data.org v2 match lists. One returns all matches of a
 * team by its numeric id, the other one competition's matches for a given matchday, and both
 * answer as a MatchList.
 */
package com.FendaNex.halaCeltaPlus.network.ApiFootball;

import com.FendaNex.halaCeltaPlus.network.ApiFootball.Pojos.MatchList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The football-data.org v2 API.
 */
public interface ApiFootballService {

    @GET("/v2/teams/{teamId}/matches")
    Call<MatchList> getCalendar(@Path("teamId") int teamId);

    @GET("/v2/competitions/{competitionId}/matches")
    Call<MatchList> getCalendarByMatchDay(@Path("competitionId") int competitionId, @Query("matchday") int matchday);
}
