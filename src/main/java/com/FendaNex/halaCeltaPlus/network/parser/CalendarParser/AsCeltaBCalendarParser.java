/*
 * Points the inherited parser at a Segunda B group calendar: the constructor only replaces the url
 * that doInBackground downloads, so rows are still kept when a team link title contains Celta.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;

public class AsCeltaBCalendarParser extends AsCeltaCalendarParser {
    private static final String AS_CALENDAR = "https://resultados.as.com/resultados/futbol/segunda_b/2018_2019/calendario/segunda_b_i";

    public AsCeltaBCalendarParser(CalendarFragment calendarFragment, Context context) {
        super(calendarFragment, context);
        url = AS_CALENDAR;
        tryMarca = true;
    }
}
