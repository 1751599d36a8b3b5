/*
 * Picks the next matchday from a calendar page and returns all of its matches, not only Celta's.
 * Matchday blocks are scanned in document order. The first block whose first listed start time is
 * later than now is taken, and every article in it becomes a Match. When no block qualifies, or
 * the page has none, an empty list is returned instead of the one passed in.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MarcaCurrentFixtureCalendarParser extends CalendarParser {
    private static final String CELTA = "http://www.marca.com/futbol/primera/calendario.html";

    public MarcaCurrentFixtureCalendarParser(CalendarFragment listener, Context context) {
        super(listener, context);
        url = CELTA;
    }

    @Override
    protected List<Match> getMatches(List<Match> matches, Document document) throws IOException {
        return getMatchesCurrentFixture(matches, document);
    }

    /**
     * Obtiene un objeto team con el nombre
     */
    private Team getTeam(String teamName) {
        Team team = new Team();
        team.setTeamName(teamName);
        return team;
    }

    /**
     * Obtiene la proxima jornada de marca
     */
    private List<Match> getMatchesCurrentFixture(List<Match> matches, Document document) {
        Elements jornadas = document.select("li[id=contenedorCalendarioInt]");


        if (jornadas == null || jornadas.isEmpty()) {
            return new ArrayList<>();
        }

        for (Element jornada : jornadas) {
            // All elements in the block with itemprop=startDate, in document order.
            Elements dias = jornada.getElementsByAttributeValue("itemprop", "startDate");
            if (dias != null && !dias.isEmpty()) {
                // Only the first start time decides: once that match has begun, the block is
                // passed over, even if later matches in it are still to come.
                Date currentJornadaDate = DateUtils.getDateFromMarcaString(dias.get(0).attr("content"));
                // A null date skips the block as well.
                if (currentJornadaDate != null && currentJornadaDate.after(new Date())) {
                    Elements partidos = jornada.select("article");
                    for (Element partido : partidos) {
                        matches.add(getMatchFromPartidoElement(partido));
                    }
                    // Returns at the first qualifying block, so later matchdays are never read.
                    return matches;
                }
            }
        }

        return new ArrayList<>();
    }

    /**
     * Genera un partido a partir del div parseado
     */
    private Match getMatchFromPartidoElement(Element partido) {
        Match match = new Match();

        match.setTeamHome(getTeam(partido.select("span[class*=local]").text()));
        match.setTeamAway(getTeam(partido.select("span[class*=visitante]").text()));
        // Date, link, venue and score are read the same way as in the Celta-only parser for this
        // page.
        match.setMatchDate(DateUtils.getISODateFromMarcaSource(partido.select("time[itemprop=startDate]").attr("content")));
        match.setMatchUrl(partido.attr("href"));

        // Split on '-' without trimming, so "2-1" gives 2 and 1.
        String[] matchGoalsSplit = partido.select("span[class=resultado]").text().split("-");
        Elements place = partido.select("place[itemprop=location]");

        if (place != null && !place.isEmpty()) {
            String matchPlace = place.select("meta[itemprop=name]").attr("content");
            if (!matchPlace.equals("")) {
                match.setMatchLocation(matchPlace);
            }
        }

        // Text without a number before '-' gives 99 for the home side, and text without a second
        // part gives 99 for the away side.
        try {
            match.setMatchGoalsTeamHome(Integer.parseInt(matchGoalsSplit[0])); //set goals marcagoalshome
        } catch (Exception error) {
            match.setMatchGoalsTeamHome(99);
        }

        try {
            match.setMatchGoalsTeamAway(Integer.parseInt(matchGoalsSplit[1]));
        } catch (Exception error) {
            match.setMatchGoalsTeamAway(99);
        }


        return match;
    }
}
