/*
 * Applies the inherited current-matchday selection to a Segunda B group calendar; the constructor
 * only replaces the url, so the next matchday of that whole group is returned.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;

public class AsCurrentFixtureCeltaBCalendarParser extends AsCurrentFixtureCalendarParser {
    private static final String AS_CALENDAR = "https://resultados.as.com/resultados/futbol/segunda_b/2018_2019/calendario/segunda_b_i";


    public AsCurrentFixtureCeltaBCalendarParser(CalendarFragment calendarFragment, Context context) {
        super(calendarFragment, context);
        url = AS_CALENDAR;
        tryMarca = true;
    }
}
