package com.FendaNex.halaCeltaPlus.network;

import com.FendaNex.halaCeltaPlus.stats.model.Match;

import java.util.List;

/**
 * Callback for a calendar read from the API.
 */
public class CalendarService {

    public interface onCalendarServiceListener {
        void onCalendarServiceFinished(List<Match> list);
    }
}
