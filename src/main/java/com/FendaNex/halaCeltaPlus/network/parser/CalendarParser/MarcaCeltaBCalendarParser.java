/*
 * Extracts Celta B matches from a Segunda B group calendar laid out as matchday tables. For each
 * matchday block, the caption's date after "- " is parsed into a Calendar. Every row whose home or
 * away span reads exactly "Celta B" is then turned into a Match, with the block index as its
 * position. Row dates combine the row's dd/MM text with that matchday's year. A row lacking date
 * or time text gets an estimated start the day after the matchday date, at midnight.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;
import android.util.Log;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.Team;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MarcaCeltaBCalendarParser extends CalendarParser {
    private static final String CELTA_B = "http://www.marca.com/futbol/mas-futbol/segunda-b-grupo-i/calendario.html";

    public MarcaCeltaBCalendarParser(CalendarFragment listener, Context context) {
        super(listener, context);
        url = CELTA_B;
    }

    @Override
    protected List<Match> getMatches(List<Match> matches, Document document) throws IOException {
        return getMatchesCeltaB(matches, document);
    }

    /**
     * Obtiene un equipo a partir de un elemento span parseado
     */
    private Team getTeam(Elements elTeam) {
        Team team = new Team();
        // The name is the span text and the shield URL is the img src, both read within the given
        // cell.
        team.setTeamName(elTeam.select("span").text());
        team.setTeamShieldUrl(elTeam.select("img").attr("src"));
        return team;
    }

    /**
     * Genera los partidos del Celta B
     */
    private List<Match> getMatchesCeltaB(List<Match> matches, Document document) {
        // Each div.jornada inside the calendar container is one matchday.
        Elements jornadas = document.select("div.contenedorCalendarioInt div.jornada");

        if (jornadas == null || jornadas.isEmpty()) {
            return matches;
        }

        for (int i=0;i<jornadas.size();i++) {
            Element jornada = jornadas.get(i);
            Elements caption = jornada.select("caption");

            Calendar fechaMatchCeltaB = null;
            // Captions without "- " leave the matchday date null, and the rows of that block then
            // fall back to the current year.
            if (caption.text().split("- ").length > 1) {
                fechaMatchCeltaB = getCalendarBeginFromCeltaBMatches(caption.text().split("- ")[1]);
            }

            Elements partidosJornada = jornada.select("tr");
            for (int j=0;j<partidosJornada.size(); j++) {
                Element partido = partidosJornada.get(j);
                // Exact equality on the span text, so only the team named exactly "Celta B" is
                // matched.
                if (partido.select("td[class=local] span").text().equals("Celta B") ||
                        partido.select("td[class=visitante] span").text().equals("Celta B")) {
                    Log.d("partido", partido.toString());
                    Match matchPartido = getMatchFromPartidoElementCeltaB(partido, fechaMatchCeltaB);
                    // Position is the zero-based index of the matchday block in the page.
                    matchPartido.setPosition(i);
                    matches.add(matchPartido);
                }
            }
        }

        return matches;
    }

    /**
     * Obtiene un partido a partir de un elemento partido parseado
     */
    private Match getMatchFromPartidoElementCeltaB(Element partido, Calendar fechaMatchCeltaB) {
        Match match = new Match();
        // Starts at the current time, and its year is the fallback when the matchday has no date.
        Calendar dateTimeCalendar = Calendar.getInstance();

        match.setTeamHome(getTeam(partido.select("td[class=local]")));
        // The away cell is found by a class substring, so extra classes on it still match, while
        // the home cell needs its class to be exactly "local".
        match.setTeamAway(getTeam(partido.select("td[class*=visitante]")));
        // Placeholder date kept when no date can be built for the row.
        match.setMatchDate("-");

        // An empty score splits to [""], so both parses below throw and both sides get 99.
        String[] matchGoalsSplit = partido.select("td.resultado span").text().split("-");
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

        String dateTime;
        try {
            dateTime = "";

            Elements elDateTime = partido.select("td.resultado span.fecha");
            Elements elTime = partido.select("td.resultado span.horaGMT");
            SimpleDateFormat dateFormat;

            // Both the date span and the time span must have text for the row's own date to be
            // used; otherwise the matchday date is used.
            if (elTime != null && !elTime.text().isEmpty() && elDateTime != null && !elDateTime.text().isEmpty()) {
                String matchTimeHourSrc = elTime.text().replace("-", "").replace(" ", "");
                if (!elDateTime.text().isEmpty()) {
                    // A time span holding only dashes or spaces, such as "-", leaves the date
                    // alone to parse, and the time is then 00:00.
                    if (matchTimeHourSrc.isEmpty()) {
                        dateTime = elDateTime.text();
                        dateFormat = new SimpleDateFormat("dd/MM", loc);
                    } else {
                        // The time text is appended after a space to fit the dd/MM HH:mm pattern.
                        dateTime = elDateTime.text() + " " + elTime.text();
                        dateFormat = new SimpleDateFormat("dd/MM HH:mm", loc);
                    }

                    // If parsing fails, the match keeps "-" as its date.
                    try {
                        //Recogemos el año de la jornada, o el actual si no lo tiene
                        int year = fechaMatchCeltaB != null ? fechaMatchCeltaB.get(Calendar.YEAR) : dateTimeCalendar.get(Calendar.YEAR);
                        // The year is read before setTime overwrites it. "dd/MM" parses to year
                        // 1970, so "15/09 18:00" becomes 15 Sep 1970 18:00 and then gets the
                        // matchday's year. A match more than half a year before its matchday's
                        // month, such as January in a December matchday, is in the next year.
                        dateTimeCalendar.setTime(dateFormat.parse(dateTime));
                        dateTimeCalendar.set(Calendar.YEAR, year);
                        // MONTH is zero-based: a January match (0) in a December matchday (11)
                        // gives 0 + 6 < 11, so one year is added.
                        if (fechaMatchCeltaB != null && dateTimeCalendar.get(Calendar.MONTH) + 6 < fechaMatchCeltaB.get(Calendar.MONTH)) {
                            dateTimeCalendar.add(Calendar.YEAR, 1);
                        }
                    } catch (ParseException e) {
                        return match;
                    }
                }
            } else {
                // Estimated start: the matchday date moved forward by one day, since adding to
                // DAY_OF_WEEK advances the date, with the time set to 00:00.
                dateTimeCalendar.setTimeInMillis(fechaMatchCeltaB.getTimeInMillis());
                dateTimeCalendar.add(Calendar.DAY_OF_WEEK, 1);
                dateTimeCalendar.set(Calendar.HOUR_OF_DAY, 0);
                dateTimeCalendar.set(Calendar.MINUTE, 0);
                match.setLive(false);
            }

            // The Z pattern appends the zone offset of the default time zone to the stored string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", loc);
            dateTime = simpleDateFormat.format(dateTimeCalendar.getTime());

            if (dateTime != null && !dateTime.equals("")) {
                match.setMatchDate(dateTime);
                match.setLive(false);
            }


        } catch (Exception e) {
            // Any other failure while building the date is logged, and the match is returned with
            // the fields set so far.
            Log.e("asdf", e.toString());
        }

        return match;
    }

    /**
     * Obtiene el calendario de inicio de jornada (útil para calcular fecha aproximada
     * en los partidos de Celta B que aun no se han jugado)
     */
    private Calendar getCalendarBeginFromCeltaBMatches(String celtaBBeginFechaDate) {
        // Null when the text does not parse, which getMatchesCeltaB passes on as a missing
        // matchday date.
        Date celtaBBeginDate = getBeginningDateFromCeltaBMatches(celtaBBeginFechaDate);
        if (celtaBBeginDate == null) {
            return null;
        }
        Calendar celtaBFechaMatch = Calendar.getInstance();
        celtaBFechaMatch.setTime(celtaBBeginDate);
        return celtaBFechaMatch;
    }

    /**
     * Obtiene la fecha de inicio de jornada de partidos celtistas de jornada
     */
    private Date getBeginningDateFromCeltaBMatches(String celtaBBeginFechaDate) {
        Date date = null;
        // Spaces are removed so that spaced-out text still fits the dd.MM.yyyy pattern.
        celtaBBeginFechaDate = celtaBBeginFechaDate.replace(" ", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", loc);
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over
            // instead of failing.
            date = dateFormat.parse(celtaBBeginFechaDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
