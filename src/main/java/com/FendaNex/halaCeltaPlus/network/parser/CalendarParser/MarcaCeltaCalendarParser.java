/*
 * Extracts Celta matches from a calendar page in which each matchday is an li with id
 * contenedorCalendarioInt and each match is an article. getMatches delegates to getMatchesCelta.
 * That method keeps articles holding a link whose title includes "Celta" and builds each Match
 * from the article's spans, time element, href and score text.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;

import java.io.IOException;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MarcaCeltaCalendarParser extends CalendarParser {
    private static final String CELTA = "http://www.marca.com/futbol/primera/calendario.html";

    public MarcaCeltaCalendarParser(CalendarFragment listener, Context context) {
        super(listener, context);
        url = CELTA;
    }

    @Override
    protected List<Match> getMatches(List<Match> matches, Document document) throws IOException {
        return getMatchesCelta(matches, document);
    }

    /**
     * Obtiene los partidos celtistas del calendario de marca
     */
    private List<Match> getMatchesCelta(List<Match> matches, Document document) throws IOException {
        // An attribute selector on id, so every li carrying that id is taken as a matchday block.
        Elements jornadas = document.select("li[id=contenedorCalendarioInt]");

        // With no blocks, the passed-in list comes back unchanged.
        if (jornadas == null || jornadas.isEmpty()) {
            return matches;
        }

        for (Element jornada : jornadas) {
            Elements partidos = jornada.select("article");
            for (Element partido : partidos) {
                // Any link inside the article whose title contains Celta is enough to keep it.
                if (!partido.select("a[title*=Celta]").isEmpty()) {
                    matches.add(getMatchFromPartidoElement(partido));
                }
            }
        }

        return matches;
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
     * Genera un partido a partir del div parseado
     */
    private Match getMatchFromPartidoElement(Element partido) {
        Match match = new Match();

        match.setTeamHome(getTeam(partido.select("span[class*=local]").text()));
        match.setTeamAway(getTeam(partido.select("span[class*=visitante]").text()));
        // The date comes from the content attribute of the startDate time element, converted to
        // ISO form by DateUtils.
        match.setMatchDate(DateUtils.getISODateFromMarcaSource(partido.select("time[itemprop=startDate]").attr("content")));
        // The link is read from the article's own href attribute.
        match.setMatchUrl(partido.attr("href"));

        // The score text is not trimmed before parsing: "2-1" gives 2 and 1, and a missing score
        // gives 99 for both sides.
        String[] matchGoalsSplit = partido.select("span[class=resultado]").text().split("-");
        Elements place = partido.select("place[itemprop=location]");

        if (place != null && !place.isEmpty()) {
            // The venue name is the content of a meta tag inside the location element, and an
            // empty value leaves the location unset.
            String matchPlace = place.select("meta[itemprop=name]").attr("content");
            if (!matchPlace.equals("")) {
                match.setMatchLocation(matchPlace);
            }
        }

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
