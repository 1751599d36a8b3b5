/*
 * Checks ClassificationParser.getTeams on a hand-built table, and MarcaCeltaBClassificationParser
 * against a server that has nothing to serve. getTeams is expected to return a header entry first
 * and then one Team per row with all nine cells. It resolves the shield image against the base
 * URL, reads unparsable numbers as 0, and returns an empty list when the page has no table. The
 * task test waits on its callback, which must receive an empty list rather than null when the page
 * cannot be read.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.stats.model.Team;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClassificationParserTest {

    @Test
    public void rowsWithAllCellsFollowTheHeader() {
        // The colspan row has a single cell and is skipped, so the header entry, Celta and Eibar
        // make three teams.
        List<Team> teams = ClassificationParser.getTeams(Jsoup.parse("<table><tbody>"
                + "<tr><td colspan=9>Champions</td></tr>"
                + "<tr><td>1</td><td><img src='/e/celta.png'> Celta </td><td>x</td><td>3</td><td>3</td><td>0</td><td>0</td><td>7</td><td>-</td></tr>"
                + "<tr><td>2</td><td>Eibar</td><td>4</td><td>3</td><td>1</td><td>1</td><td>1</td><td>3</td><td>3</td></tr>"
                + "</tbody></table>", "http://www.marca.com/futbol/primera/"));
        assertEquals(3, teams.size());
        assertEquals("header", teams.get(0).getTeamName());
        Team celta = teams.get(1);
        // The root-relative /e/celta.png resolves against the host of the base URL, and the name
        // comes back trimmed.
        assertEquals("Celta http://www.marca.com/e/celta.png", celta.getTeamName() + " " + celta.getTeamShieldUrl());
        // Unreadable numbers give 0.
        assertEquals("1 0 3 0 0 7 0", celta.getTeamPossition() + " " + celta.getTeamPoints() + " " + celta.getTeamWins() + " "
                + celta.getTeamDraws() + " " + celta.getTeamLosses() + " " + celta.getTeamGoalsFor() + " " + celta.getTeamGoalsAgainst());
        // Points come from the third cell, so Eibar's 4 is read, while Celta's "x" there and the
        // "-" in its last cell both become 0.
        assertEquals("Eibar 2 4", teams.get(2).getTeamName() + " " + teams.get(2).getTeamPossition() + " " + teams.get(2).getTeamPoints());
        assertEquals("", teams.get(2).getTeamShieldUrl());

        assertTrue(ClassificationParser.getTeams(Jsoup.parse("<html><body></body></html>")).isEmpty());
    }

    @Test
    public void anUnreadablePageGivesAnEmptyList() throws Exception {
        try (TestSupport.Server server = new TestSupport.Server().proxyHere()) {
            // A one-element array lets the callback store the list, because a local variable
            // captured by a lambda must be effectively final.
            List<?>[] result = new List<?>[1];
            new MarcaCeltaBClassificationParser(teams -> result[0] = teams).execute();
            TestSupport.waitFor(() -> result[0] != null);
            assertTrue(result[0].isEmpty());
            // The request log shows the parser asked for the Segunda B group classification page
            // before handing on the empty list.
            assertTrue(server.requests.toString().contains("http://www.marca.com/futbol/mas-futbol/segunda-b-grupo-i/clasificacion.html"));
        }
    }
}
