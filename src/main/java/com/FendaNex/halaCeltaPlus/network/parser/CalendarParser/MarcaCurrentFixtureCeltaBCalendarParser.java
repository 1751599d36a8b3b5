/*
 * Turns a fetched fixture page into Match objects and returns only the round that is still being
 * played. getMatchesCurrentFixtureCeltaB walks each round block and reads the round's start date
 * from its caption. It builds one Match per table row through getMatchFromPartidoElementCeltaB and
 * stops at the first round whose last row has no score. Team cells go through getTeam, and the
 * caption date from getCalendarBeginFromCeltaBMatches sets each match's year and its fallback
 * date. A goal count of 99 marks a score that could not be read.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

//Parser for www.marca.com
public class MarcaCurrentFixtureCeltaBCalendarParser extends CalendarParser {

    private static final String CELTA_B = "http://www.marca.com/futbol/mas-futbol/segunda-b-grupo-i/calendario.html";

    /**
     * Points the inherited url at the fixture page of this competition.
     */
    public MarcaCurrentFixtureCeltaBCalendarParser(CalendarFragment calendarFragment, Context context) {
        super(calendarFragment, context);
        this.url = CELTA_B;            //setting url
    }

    //executing the parser
    @Override
    protected List<Match> getMatches(List<Match> currentMatchList, Document doc) throws IOException {
        return getMatchesCurrentFixtureCeltaB(currentMatchList, doc);
    }

    //getting the information about the current spanish tournament (Segunda B)
    private List<Match> getMatchesCurrentFixtureCeltaB(List<Match> currentMatchList, Document doc) {

        Elements fixture = doc.select("div.contenedorCalendarioInt div.jornada");

        // A page without round blocks gives an empty list, which is the same result as a page
        // where every round is finished.
        if (fixture == null || fixture.isEmpty()) {
            return new ArrayList<>();
        }

        for (Element fixtureRound : fixture) {
            List<Match> nextMatches = new ArrayList<>();

            Elements date = fixtureRound.select("caption");
            Calendar dateFromCaption = null;
            // The caption is split on "- " and the second piece is read as a dd.MM.yyyy date. A
            // caption without "- " leaves the round date null.
            if (date.text().split("- ").length > 1) {
                dateFromCaption = getCalendarBeginFromCeltaBMatches(date.text().split("- ")[1]);
            }

            Elements matches = fixtureRound.select("tbody tr");
            for (int i = 0; i < matches.size(); i++) {
                Element partido = matches.get(i);
                Log.d("partido", partido.toString());
                Match matchFromPartidoElementCeltaB = getMatchFromPartidoElementCeltaB(partido, dateFromCaption);
                nextMatches.add(matchFromPartidoElementCeltaB);

                //we return this round if its last match has no parsed result yet
                if (i == matches.size() - 1 && matchFromPartidoElementCeltaB.getMatchGoalsTeamHome() == 99) {
                    return nextMatches;
                }
            }
        }

        // Reached only when the last row of every round carries a numeric home score.
        return new ArrayList<>();
    }

    //taking the info about the current match to put it in a Match object
    private Match getMatchFromPartidoElementCeltaB(Element partido, Calendar dateFromCaption) {
        //Initialization of the Match to return and the current date
        Match match = new Match();
        Calendar matchDate = Calendar.getInstance();

        // The home cell is matched by its exact class, and the away cell by any class containing
        // visitante.
        Elements local = partido.select("td[class=local]");
        match.setTeamHome(getTeam(local));

        Elements visitante = partido.select("td[class*=visitante]");
        match.setTeamAway(getTeam(visitante));


        // The date starts as "-" and keeps that value whenever the parsing below returns early or
        // throws.
        match.setMatchDate("-");

        Elements resultado = partido.select("td.resultado span");
        // A score like "2-1" splits into 2 and 1. Empty text splits into one empty piece, so
        // parseInt fails for the home side and results[1] is out of range for the away side, and
        // both become 99.
        String[] results = resultado.text().split("-");

        try {
            match.setMatchGoalsTeamHome(Integer.parseInt(results[0]));
        } catch (Exception e) {
            match.setMatchGoalsTeamHome(99);
        }

        try {
            match.setMatchGoalsTeamAway(Integer.parseInt(results[1]));
        } catch (Exception e) {
            match.setMatchGoalsTeamAway(99);
        }


        try {

            Elements dia = partido.select("td.resultado span.fecha");
            Elements hora = partido.select("td.resultado span.horaGMT");

            // With no day or hour shown, the match is placed one day after the round's caption
            // date, at midnight. Without a caption date the null calendar throws here, and the
            // outer catch keeps "-".
            if (hora == null || hora.text().isEmpty() || dia == null || dia.text().isEmpty()) {
                matchDate.setTimeInMillis(dateFromCaption.getTimeInMillis());
                matchDate.add(Calendar.DAY_OF_WEEK, 1);
                matchDate.set(Calendar.HOUR_OF_DAY, 0);
                matchDate.set(Calendar.MINUTE, 0);

                match.setLive(false);
            } else {
                String matchHour = hora.text();
                // Dashes and spaces are stripped only to test whether any hour remains; the hour
                // text parsed below is the unstripped one.
                matchHour = matchHour.replace("-", "").replace(" ", "");

                //when the hour is missing only the day is parsed
                if (!dia.text().isEmpty()) {

                    String dateToFormat;
                    SimpleDateFormat dateFormat;
                    // A day alone is parsed as dd/MM, which gives midnight; a day and an hour are
                    // parsed as dd/MM HH:mm.
                    if (matchHour.isEmpty()) {
                        dateToFormat = dia.text();
                        dateFormat = new SimpleDateFormat("dd/MM", loc);
                    } else {
                        dateToFormat = dia.text() + " " + hora.text();
                        dateFormat = new SimpleDateFormat("dd/MM HH:mm", loc);
                    }

                    try {

                        // The patterns carry no year, so the parsed date falls in 1970. The
                        // round's year, or the current one without a caption date, is put back
                        // after parsing, and a match more than half a year before the round's
                        // month is in the next year.
                        int currentYear = dateFromCaption != null ? dateFromCaption.get(Calendar.YEAR) : matchDate.get(Calendar.YEAR);
                        // On a ParseException the match keeps "-" as its date.
                        matchDate.setTime(dateFormat.parse(dateToFormat));
                        matchDate.set(Calendar.YEAR, currentYear);
                        // Example: a round starting in October (month 9) with a match in January
                        // (month 0) gives 0 + 6 < 9, so the match moves to the next year.
                        if (dateFromCaption != null && matchDate.get(Calendar.MONTH) + 6 < dateFromCaption.get(Calendar.MONTH)) {
                            matchDate.add(Calendar.YEAR, 1);
                        }

                    } catch (ParseException ignored) {
                        return match;
                    }
                }
            }

            // The stored date uses yyyy-MM-dd HH:mm:ss.SSSZ, which includes the zone offset.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", loc).format(matchDate.getTime());
            if (dateStr != null && !dateStr.equals("")) {
                match.setMatchDate(dateStr);
                match.setLive(false);
            }

        } catch (Exception e) {
            Log.e("asdf", e.toString());
        }

        return match;
    }

    //converting the team cell into a Team object
    private Team getTeam(Elements teamElement) {
        Team team = new Team();

        team.setTeamName(teamElement.select("span").text());
        team.setTeamShieldUrl(teamElement.select("img").attr("src"));
        return team;
    }

    /**
     * Returns null when the caption text does not parse, and the round is then treated as having
     * no date.
     */
    private Calendar getCalendarBeginFromCeltaBMatches(String caption) {
        Date initialDate = getBeginningDateFromCeltaBMatches(caption);
        if (initialDate == null) {
            return null;
        }
        Calendar calendarWithInitialDate = Calendar.getInstance();
        calendarWithInitialDate.setTime(initialDate);
        return calendarWithInitialDate;
    }

    /**
     * Spaces are dropped first so that gaps around the dots still match the dd.MM.yyyy pattern. A
     * failure is printed and yields null.
     */
    private Date getBeginningDateFromCeltaBMatches(String caption) {
        caption = caption.replace(" ", "");
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", loc);

        Date date = null;

        try {
            date = format.parse(caption);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
