/*
 * Picks the current or next matchday from the calendar page and returns all of its matches, not
 * only Celta's. Blocks are scanned in document order, and the latest start time in each block is
 * found. The first block whose latest start is still in the future has all its match rows
 * converted with the inherited getMatchFromPartidoElement, then sorted.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AsCurrentFixtureCalendarParser extends AsCeltaCalendarParser {
    private static final String AS_CALENDAR = "https://resultados.as.com/resultados/futbol/primera/calendario/";

    public AsCurrentFixtureCalendarParser(CalendarFragment calendarFragment, Context context) {
        super(calendarFragment, context);
        url = AS_CALENDAR;
        tryMarca = true;
    }


    @Override
    protected List<Match> getMatches(List<Match> matches, Document document) throws IOException {
        return getMatchesCurrentFixture(matches, document);
    }

    /**
     * Obtiene la proxima jornada de AS
     */
    private List<Match> getMatchesCurrentFixture(List<Match> matches, Document document) {
        Elements jornadas = document.select("div[id^=jornada-]");


        if (jornadas == null || jornadas.isEmpty()) {
            // An empty list rather than null, so the listener still gets a non-null result when
            // the page has no blocks.
            return new ArrayList<>();
        }

        for (Element dia : jornadas) {
            Elements times = dia.select("time[itemprop=startDate]");
            Date date = null;
            for (Element time : times) {
                Date itemDate = DateUtils.getDateFromMarcaString(time.attr("content"));
                // The latest time in the block is kept, so a matchday stays current until its last
                // match starts. With starts at 16:00 and 21:00 and the clock at 18:00, 21:00 is
                // after now and the block is chosen.
                if (date == null || date.before(itemDate)) {
                    date = itemDate;
                }
            }

            if (date != null && date.after(new Date())) {
                // Only rows marked as schema.org SportsEvent count as matches.
                Elements partidos = dia.select("tr[itemtype=http://schema.org/SportsEvent]");
                for (Element partido : partidos) {
                    matches.add(getMatchFromPartidoElement(partido));
                }
                Collections.sort(matches);
                return matches;
            }
        }

        return new ArrayList<>();
    }
}
