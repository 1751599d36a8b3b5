/*
 * Extracts Celta matches from a calendar page split into matchday blocks. getMatches is called by
 * the base task after the download. It walks every block's table rows and keeps those where either
 * team link title contains "Celta". Each kept row becomes a Match through
 * getMatchFromPartidoElement. That converter is protected so the current-fixture subclass can
 * reuse it on every row of one matchday.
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

public class AsCeltaCalendarParser extends CalendarParser {
    private static final String AS_CALENDAR = "https://resultados.as.com/resultados/futbol/primera/calendario/";

    public AsCeltaCalendarParser(CalendarFragment calendarFragment, Context context) {
        super(calendarFragment, context);
        url = AS_CALENDAR;
        // Forwarded unchanged to the listener when the task finishes.
        tryMarca = true;
    }

    @Override
    protected List<Match> getMatches(List<Match> matches, Document document) throws IOException {
        return getMatchesCelta(matches, document);
    }

    /**
     * Obtiene los partidos celtistas del calendario de AS
     */
    private List<Match> getMatchesCelta(List<Match> matches, Document document) throws IOException {
        // Each div whose id starts with "jornada-" is one matchday block.
        Elements jornadas = document.select("div[id^=jornada-]");

        // With no blocks, the list handed in by doInBackground comes back as it was, that is,
        // empty.
        if (jornadas == null || jornadas.isEmpty()) {
            return matches;
        }

        for (Element jornada : jornadas) {
            Elements partidos = jornada.select("div.cont-resultados tbody tr");
            for (Element partido : partidos) {
                // A substring test on the link title, so any team name containing Celta matches,
                // whether at home or away.
                if (partido.select("td.col-equipo-local a").attr("title").contains("Celta")
                        || partido.select("td.col-equipo-visitante a").attr("title").contains("Celta")) {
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
    protected Match getMatchFromPartidoElement(Element partido) {
        Match match = new Match();

        // Each cell is handled by its class, so the column order within the row does not matter,
        // and cells with other classes are ignored.
        for (Element element : partido.select("td")) {
            if (element.hasClass("col-resultado")) {
                // The result cell carries the start time, the match link, the score and the venue.
                match.setMatchDate(DateUtils.getISODateFromMarcaSource(element.select("time[itemprop=startDate]").attr("content")));
                // The href is appended to the site origin, so it is taken as a path on that site.
                match.setMatchUrl("https://resultados.as.com" + element.select("a[itemprop=url]").attr("href"));
                // The score text is split on '-': "2 - 1" gives "2 " and " 1", which are trimmed
                // and parsed to 2 and 1.
                String[] matchGoalsSplit = element.select("[class=resultado]").text().split("-");
                try {
                    match.setMatchGoalsTeamHome(Integer.parseInt(matchGoalsSplit[0].trim())); //set goals marcagoalshome
                } catch (Exception error) {
                    // A missing score splits to [""], so parseInt throws and 99 is stored; index 1
                    // then fails too, and the away side also gets 99.
                    match.setMatchGoalsTeamHome(99);
                }

                try {
                    match.setMatchGoalsTeamAway(Integer.parseInt(matchGoalsSplit[1].trim()));
                } catch (Exception error) {
                    match.setMatchGoalsTeamAway(99);
                }

                Elements place = element.select("span[itemprop=location]");
                // The location stays unset when the venue span or its name content is absent.
                if (place != null && !place.isEmpty()) {
                    String matchPlace = place.select("span[itemprop=name]").attr("content");
                    if (!matchPlace.equals("")) {
                        match.setMatchLocation(matchPlace);
                    }
                }
            } else if (element.hasClass("col-equipo-local")) {
                match.setTeamHome(getTeam(element.select("span[class=nombre-equipo]").text()));
                // The src is prefixed with "https:", which gives a full URL when the src is
                // protocol-relative and starts with "//".
                String teamShieldUrl = "https:" + element.select("img[itemprop=image]").attr("src");
                match.getTeamHome().setTeamShieldUrl(teamShieldUrl);
            } else if (element.hasClass("col-equipo-visitante")) {
                match.setTeamAway(getTeam(element.select("span[class=nombre-equipo]").text()));
                String teamShieldUrl = "https:" + element.select("img[itemprop=image]").attr("src");
                match.getTeamAway().setTeamShieldUrl(teamShieldUrl);
            }
        }

        return match;
    }
}
