package com.FendaNex.halaCeltaPlus.network.parser;

import android.os.AsyncTask;
import android.util.Log;

import com.FendaNex.halaCeltaPlus.stats.model.Team;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a Marca classification page: one row a team, in table order, after a Team named "header"
 * that the adapter shows as the column titles. A page that cannot be read gives an empty list.
 */
public abstract class ClassificationParser extends AsyncTask<Void, Void, List<Team>> {

    public interface onClassificationMarcaParserListener {
        void onClassificationMarcaParserFinished(List<Team> teams);
    }

    /**
     * Subclasses set the page to read in their constructor.
     */
    protected String url;
    private final onClassificationMarcaParserListener listener;

    public ClassificationParser(onClassificationMarcaParserListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Team> doInBackground(Void... voids) {
        try {
            return getTeams(Jsoup.connect(url).get());
        } catch (IOException e) {
            Log.e("ClassificationParser", "page not read: " + e.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<Team> teams) {
        listener.onClassificationMarcaParserFinished(teams);
    }

    /**
     * Cells in order: position, team (name and shield), points, played, won, drawn, lost, goals
     * for, goals against.
     */
    static List<Team> getTeams(Document document) {
        List<Team> teams = new ArrayList<>();
        for (Element row : document.select("table tbody tr")) {
            Elements cells = row.select("td");
            if (cells.size() < 9) continue;
            Team team = new Team();
            team.setTeamPossition(toInt(cells.get(0).text()));
            team.setTeamName(cells.get(1).text());
            team.setTeamShieldUrl(cells.get(1).select("img").attr("abs:src"));
            team.setTeamPoints(toInt(cells.get(2).text()));
            team.setTeamWins(toInt(cells.get(4).text()));
            team.setTeamDraws(toInt(cells.get(5).text()));
            team.setTeamLosses(toInt(cells.get(6).text()));
            team.setTeamGoalsFor(toInt(cells.get(7).text()));
            team.setTeamGoalsAgainst(toInt(cells.get(8).text()));
            teams.add(team);
        }
        if (!teams.isEmpty()) {
            Team header = new Team();
            header.setTeamName("header");
            teams.add(0, header);
        }
        return teams;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
