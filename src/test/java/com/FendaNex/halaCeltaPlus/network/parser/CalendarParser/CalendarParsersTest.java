/*
 * Runs the AS and Marca calendar parsers over fixture pages and small inline pages, for Celta,
 * Celta B and each site's current matchday. It checks which rows are kept, how scores and dates
 * are read, and how DateUtils turns Marca and API dates into ISO form. The fixture pages hold
 * placeholders that page() fills with dates relative to now, so the split between played and
 * upcoming rows stays the same whenever the tests run. Each parser gets a detached
 * CalendarFragment, a null second argument, an empty list and a parsed Jsoup document.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import static com.FendaNex.halaCeltaPlus.stats.CalendarFragmentTest.day;
import static org.junit.Assert.assertEquals;

import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules of the AS and Marca calendar parsers on small pages, and the dates they build. */
@RunWith(RobolectricTestRunner.class)
public class CalendarParsersTest {
    /**
     * This is three days ago at 20:45, because day() fixes the minute at 45. It uses the same
     * pattern that getISODateFromMarcaSource accepts, so the expected dates can be built from it.
     */
    private static final String PAST = day(-3, 20, "yyyy-MM-dd'T'HH:mm");

    /**
     * Public so that CalendarFragmentTest can serve the same filled-in pages. {{future}} is two
     * days ahead and {{future2}} three, so those rows always lie after now.
     */
    public static String page(String name) throws Exception {
        return TestSupport.fixture(name).replace("{{past}}", PAST).replace("{{future2}}", day(3, 20, "yyyy-MM-dd'T'HH:mm"))
                .replace("{{future}}", day(2, 20, "yyyy-MM-dd'T'HH:mm"));
    }

    private final CalendarFragment f = new CalendarFragment();

    private static List<Match> parse(CalendarParser parser, String page) throws Exception {
        return parser.getMatches(new ArrayList<>(), Jsoup.parse(page(page)));
    }

    /**
     * The text is the home name, the home-away goals, the away name and the first 16 characters of
     * the date (yyyy-MM-dd HH:mm), for example "Celta B 2-1 Ourense 2026-09-13 00:00". A date
     * shorter than 16 characters, such as "-", would throw here.
     */
    private static String text(Match m) {
        return m.getTeamHome().getTeamName() + " " + m.getMatchGoalsTeamHome() + "-" + m.getMatchGoalsTeamAway() + " "
                + m.getTeamAway().getTeamName() + " " + m.getMatchDate().substring(0, 16);
    }

    @Test
    public void asTakesCeltaRowsAndTheMatchdayWhoseLastKickoffIsAhead() throws Exception {
        List<Match> celta = parse(new AsCeltaCalendarParser(f, null), "as-primera.html");
        assertEquals(2, celta.size());
        Match played = celta.get(0);
        assertEquals("Celta 2-1 Eibar " + DateUtils.getISODateFromMarcaSource(PAST).substring(0, 16), text(played));
        assertEquals("https://as.com/celta.png", played.getTeamHome().getTeamShieldUrl());
        assertEquals("https://resultados.as.com/r/1", played.getMatchUrl());
        assertEquals("Balaídos", played.getMatchLocation());
        // The second Celta row has no score and reads as 99 goals, the same value that the
        // unscored Marca and Celta B rows show below.
        assertEquals(99, celta.get(1).getMatchGoalsTeamHome());

        // The first matchday ends after now; its rows come sorted by date, Celta's (past) first.
        List<Match> fixture = parse(new AsCurrentFixtureCalendarParser(f, null), "as-primera.html");
        assertEquals("Celta", fixture.get(0).getTeamHome().getTeamName());
        assertEquals("Sevilla", fixture.get(1).getTeamHome().getTeamName());
    }

    @Test
    public void marcaTakesCeltaArticlesAndTheMatchdayWhoseFirstKickoffIsAhead() throws Exception {
        List<Match> celta = parse(new MarcaCeltaCalendarParser(f, null), "marca-calendar.html");
        assertEquals(2, celta.size());
        assertEquals("Celta 2-1 Eibar " + DateUtils.getISODateFromMarcaSource(PAST).substring(0, 16), text(celta.get(0)));
        assertEquals("Balaídos", celta.get(0).getMatchLocation());
        // Marca rows link to a JSON document. CalendarFragmentTest serves match details under that
        // path.
        assertEquals("http://www.marca.com/p/1.json", celta.get(0).getMatchUrl());
        // An untrimmed "2 - 1" is no score.
        assertEquals("Girona 99-99 Celta", text(celta.get(1)).substring(0, 18));

        // Marca picks the matchday whose first kickoff is ahead, whereas AS looks at the last
        // kickoff.
        List<Match> fixture = parse(new MarcaCurrentFixtureCalendarParser(f, null), "marca-calendar.html");
        assertEquals(2, fixture.size());
        assertEquals("Getafe", fixture.get(0).getTeamHome().getTeamName());
    }

    @Test
    public void marcaCeltaBDatesAndCurrentRound() throws Exception {
        List<Match> celtaB = parse(new MarcaCeltaBCalendarParser(f, null), "marca-celtab.html");
        assertEquals(2, celtaB.size());
        // No day in the row: the day after the round's caption date, at midnight.
        assertEquals("Celta B 2-1 Ourense 2026-09-13 00:00", text(celtaB.get(0)));
        assertEquals("http://s/cb.png", celtaB.get(0).getTeamHome().getTeamShieldUrl());
        // A row with its own day and hour keeps both, giving 18:00 on 2026-09-20.
        assertEquals("Racing 99-99 Celta B 2026-09-20 18:00", text(celtaB.get(1)));
        assertEquals(1, (int) celtaB.get(1).getPosition());

        // The first round whose last row has no score; a "-" hour leaves only the day.
        List<Match> round = parse(new MarcaCurrentFixtureCeltaBCalendarParser(f, null), "marca-celtab.html");
        // That round yields two rows, and the second starts from Ourense.
        assertEquals(2, round.size());
        assertEquals("Ourense 99-99 Lugo B 2026-09-21 00:00", text(round.get(1)));

        // A caption without a readable date leaves its undated row unconfirmed; a January match of a December round
        // is in the next year.
        String page = "<div class='contenedorCalendarioInt'><div class='jornada'><table><caption>Jornada 3 - por fixar</caption>"
                + "<tr><td class='local'><span>Celta B</span></td><td class='resultado'><span>1-0</span></td><td class='visitante'><span>Lugo B</span></td></tr>"
                + "</table></div><div class='jornada'><table><caption>Jornada 18 - 30.12.2030</caption><tr><td class='local'><span>Racing</span></td>"
                + "<td class='resultado'><span class='fecha'>02/01</span> <span class='horaGMT'>18:00</span></td><td class='visitante'><span>Celta B</span></td></tr>"
                + "</table></div></div>";
        // The page is parsed directly, without page(), because this inline page has no
        // placeholders.
        celtaB = new MarcaCeltaBCalendarParser(f, null).getMatches(new ArrayList<>(), Jsoup.parse(page));
        // The undated row keeps the bare "-" as its date, so it is checked directly rather than
        // through text(), which would cut 16 characters.
        assertEquals("-", celtaB.get(0).getMatchDate());
        // The caption says 30.12.2030 and the row says 02/01, so the day moves into 2031.
        assertEquals("2031-01-02 18:00", celtaB.get(1).getMatchDate().substring(0, 16));
        // Round 3's only row is scored 1-0, so round 18 is the first whose last row has no score,
        // and its single row comes first.
        round = new MarcaCurrentFixtureCeltaBCalendarParser(f, null).getMatches(new ArrayList<>(), Jsoup.parse(page));
        assertEquals("2031-01-02 18:00", round.get(0).getMatchDate().substring(0, 16));
    }

    @Test
    public void isoDatesFromMarcaAndTheApi() {
        // Only the first 23 characters are compared, which leaves out whatever the ISO string
        // carries after the milliseconds.
        assertEquals("2026-12-20 18:30:00.000", DateUtils.getISODateFromMarcaSource("2026-12-20T18:30").substring(0, 23));
        // The API's time is taken as local time and put one hour later.
        assertEquals("2026-12-20 19:30:00.000", DateUtils.getISODateFromApiFootballSource("2026-12-20T18:30:00Z").substring(0, 23));
        // A value that cannot be read as a date gives this text instead of a date.
        assertEquals("Sin confirmar", DateUtils.getISODateFromApiFootballSource("TBD"));
    }
}
