/*
 * Loads a football match calendar into a RecyclerView for the mode held in team: "CELTA",
 * "CELTA_B", "CURRENT_FIXTURE" or "CURRENT_FIXTURE_CELTA_B", with any other value handled like
 * CELTA in the switches. For the two non-B modes, fetchMatches queries a Retrofit REST service and
 * passes the mapped list to onCalendarServiceFinished. The B modes start a parser task directly
 * instead. An empty REST result falls back to getMatchesAs, and onMarcaCalendarFinished can fall
 * back again to getMatchesMarca when retry is set. The loading flag stops the floating button from
 * switching modes mid-load, and the list and mode survive recreation through the saved-instance
 * Bundle.
 */
package com.FendaNex.halaCeltaPlus.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.network.ApiFootball.ApiFootballService;
import com.FendaNex.halaCeltaPlus.network.ApiFootball.Pojos.MatchList;
import com.FendaNex.halaCeltaPlus.network.ApiFootball.Pojos.MatchTime;
import com.FendaNex.halaCeltaPlus.network.ApiFootball.Pojos.Team;
import com.FendaNex.halaCeltaPlus.network.CalendarService;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.AsCeltaBCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.AsCeltaCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.AsCurrentFixtureCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.AsCurrentFixtureCeltaBCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.MarcaCeltaBCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.MarcaCeltaCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.MarcaCurrentFixtureCalendarParser;
import com.FendaNex.halaCeltaPlus.network.parser.CalendarParser.MarcaCurrentFixtureCeltaBCalendarParser;
import com.FendaNex.halaCeltaPlus.preferences.LocalSharedPreferences;
import com.FendaNex.halaCeltaPlus.stats.adapter.CalendarRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.internal.EverythingIsNonNull;

public class CalendarFragment extends Fragment implements CalendarService.onCalendarServiceListener
{
    private static final String URL_CALENDAR_CELTA = "http://www.resultados-futbol.com/scripts/api/api.php?tz=Europe/Madrid&format=json&req=matches_team&id=712&key=";
    private static final String URL_CALENDAR_CELTA_B = "http://apiclient.resultados-futbol.com/scripts/api/api.php?tz=Europe/Madrid&format=json&req=matches_team&id=713&key=";
    private static String KEY1 = "YOUR_API_KEY";

    /**
     * Host activity, set in onAttach and cleared in onDetach; every call on it in this class is
     * guarded by a null check.
     */
    private OnListFragmentInteractionListener mListener;
    /**
     * Inflated in onCreateView; both result callbacks read its adapter and layout manager, so they
     * rely on the view already existing.
     */
    private RecyclerView view;
    /**
     * True while a parser task has been started and its result not yet shown. It is set from
     * isOnline(), so it stays false when offline; the floating button ignores taps while it is
     * true.
     */
    private boolean loading;

    /**
     * Backing list handed to the adapter in onCreateView, saved and restored as a Serializable
     * under Match.KEYs.
     */
    private List<Match> matchList = new ArrayList<>();

    /**
     * A value of 1 or less gives a vertical list; above 1 gives a grid with that many columns,
     * e.g. 2 gives a two-column grid.
     */
    private int mColumnCount = 1;
    private String team;
    /**
     * Overwritten from each match in a REST response and sent as the matchday the next time
     * CURRENT_FIXTURE fetches; it starts at 1 before any response arrives.
     */
    private Integer currentMatchDay = 1;

    /**
     * Only the column count is put in the arguments, so fragments built this way fall back to the
     * CELTA team in onCreate.
     */
    public static CalendarFragment newInstance(int columnCount) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no team argument the fragment shows the Celta calendar.
        String teamArgument = "CELTA";
        // The column count defaults to 1 when the key is missing, just as team defaults to CELTA.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt("column-count", 1);
            teamArgument = getArguments().getString("team", teamArgument);
        }

        // On recreation the saved list is reused unless the team argument differs from the saved
        // team, in which case the list is cleared. An empty list, whether cleared or saved empty,
        // triggers a new fetch; e.g. saved team CELTA with argument CELTA_B sets team to CELTA_B,
        // clears the list and fetches.
        if (savedInstanceState != null){
            matchList = (List<Match>) savedInstanceState.getSerializable(Match.KEYs);
            team = savedInstanceState.getString("team");

            if (!teamArgument.equals(team)){
                team = teamArgument;
                matchList.clear();
            }

            if (matchList.isEmpty()){
                fetchMatches();
            }
        }else{
            team = teamArgument;
            fetchMatches();
        }
    }

    /**
     * Does nothing when offline or detached, because isOnline() is false in both cases.
     */
    private void fetchMatches(){
        if (isOnline()) {

            // Built again on every fetch; only the CURRENT_FIXTURE, CELTA and unknown modes end up
            // using it.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.football-data.org")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            Call<MatchList> apiFootballCall = null;
            // Created for every mode, which needs getActivity() to be non-null; isOnline() has
            // just confirmed that. It is executed only in the two B modes, with "false" as its
            // argument.
            AsyncTask<String, Integer, List<Match>> marcaCalendarParser = getCalendarParserForTeam();

            // The B modes leave apiFootballCall null, so they skip the REST step and
            // onCalendarServiceFinished is not reached from here.
            switch (team) {
                case "CURRENT_FIXTURE":
                    // Requests a single matchday, using currentMatchDay as last set by an earlier
                    // response.
                    apiFootballCall = retrofit
                            .create(ApiFootballService.class)
                            .getCalendarByMatchDay(2014, currentMatchDay);
                    break;
                case "CURRENT_FIXTURE_CELTA_B":
                    marcaCalendarParser.execute(String.valueOf(false));
                    break;
                case "CELTA_B":
                    marcaCalendarParser.execute(String.valueOf(false));
                    break;
                case "CELTA":
                    apiFootballCall = retrofit
                            .create(ApiFootballService.class)
                            .getCalendar(558);
                    break;
                default:
                    apiFootballCall = retrofit
                            .create(ApiFootballService.class)
                            .getCalendar(558);
                    break;
            }

            if (apiFootballCall != null)
            {
                // Both callbacks end in onCalendarServiceFinished, so an empty list there always
                // means falling back to getMatchesAs.
                apiFootballCall.enqueue(
                        new Callback<MatchList>() {
                            @Override
                            public void onResponse(
                                    Call<MatchList> call, Response<MatchList> response) {

                                List<Match> mList = new ArrayList<>();
                                // A null body or a null match list produces an empty list, which
                                // onCalendarServiceFinished answers with the AS and Marca parsers.
                                if (response.body() != null && response.body().getMatches() != null)
                                {
                                    for (com.FendaNex.halaCeltaPlus.network.ApiFootball.Pojos.Match
                                            match : response.body().getMatches())
                                    {
                                        // Reassigned on every iteration, so after the loop it
                                        // holds the value from the last match in the response.
                                        currentMatchDay = match.getSeason()
                                                .getCurrentMatchday();

                                        // Maps the service's match into the app's Match model,
                                        // copying only the team names, the converted UTC date and
                                        // the full-time score.
                                        Match mMatch = new Match();
                                        Team homeTeam = match.getHomeTeam();
                                        com.FendaNex.halaCeltaPlus.stats.model.Team mHomeTeam =
                                                new com.FendaNex.halaCeltaPlus.stats.model.Team();
                                        mHomeTeam.setTeamName(homeTeam.getName());
                                        Team awayTeam = match.getAwayTeam();
                                        com.FendaNex.halaCeltaPlus.stats.model.Team mAwayTeam =
                                                new com.FendaNex.halaCeltaPlus.stats.model.Team();
                                        mAwayTeam.setTeamName(awayTeam.getName());

                                        mMatch.setTeamHome(mHomeTeam);
                                        mMatch.setTeamAway(mAwayTeam);
                                        mMatch.setMatchDate(
                                                DateUtils.getISODateFromApiFootballSource(
                                                match.getUtcDate()));

                                        MatchTime fullTime = match.getScore().getFullTime();
                                        // A null full-time goal count becomes 99, the sentinel
                                        // later used to find the first unplayed match.
                                        mMatch.setMatchGoalsTeamHome(
                                                (fullTime.getHomeTeam() != null ? fullTime.getHomeTeam() : 99));
                                        mMatch.setMatchGoalsTeamAway(
                                                (fullTime.getAwayTeam() != null ? fullTime.getAwayTeam() : 99));

                                        mList.add(mMatch);
                                    }
                                }
                                onCalendarServiceFinished(mList);
                            }

                            @Override
                            @EverythingIsNonNull
                            public void onFailure(Call<MatchList> call, Throwable t) {
                                // A failed request is treated like an empty response, so the
                                // parsers are tried instead.
                                onCalendarServiceFinished(new ArrayList<>());
                            }
                        }
                );
            }
        }
    }

    /**
     * Marks the fragment as loading when a parser starts, which blocks the team toggle until
     * onMarcaCalendarFinished clears the flag. The user's precision-mode preference is passed to
     * the parser as a string.
     */
    private void getMatchesMarca(){
        Log.e("trying Marca", team);
        loading = isOnline();
        if (getActivity() != null) {
            if (isOnline()) {
                // Unlike the call in fetchMatches, which always passes "false", this passes the
                // user's setting, e.g. "true" when precision mode is on.
                String precisionMode = String.valueOf(LocalSharedPreferences.isCalendarPrecisionModeEnabled());
                getCalendarParserForTeam().execute(precisionMode);
            } else {
                // When offline, the user sees a short toast and loading stays false, so the button
                // keeps working.
                Toast.makeText(getActivity().getApplicationContext(), "Non tes conexión a internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Maps the mode to its parser task, giving unknown modes the CELTA parser. Each call builds a
     * new task because an AsyncTask can be executed only once. It needs an attached activity for
     * the application context.
     */
    private AsyncTask<String, Integer, List<Match>> getCalendarParserForTeam() {
        AsyncTask<String, Integer, List<Match>> calendarParser;
        switch (team){
            case "CURRENT_FIXTURE":
                calendarParser = new MarcaCurrentFixtureCalendarParser(this, getActivity().getApplicationContext());
                break;
            case "CURRENT_FIXTURE_CELTA_B":
                calendarParser = new MarcaCurrentFixtureCeltaBCalendarParser(this, getActivity().getApplicationContext());
                break;
            case "CELTA_B":
                calendarParser = new MarcaCeltaBCalendarParser(this, getActivity().getApplicationContext());
                break;
            case "CELTA":
                calendarParser = new MarcaCeltaCalendarParser(this, getActivity().getApplicationContext());
                break;
            default:
                calendarParser = new MarcaCeltaCalendarParser(this, getActivity().getApplicationContext());
                break;
        }

        return calendarParser;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = (RecyclerView) inflater.inflate(
                R.layout.fragment_calendar_list,
                container,
                false);

        // The button sits in the container's parent layout, so container must be non-null and its
        // parent must hold fab_fixture.
        FloatingActionButton fab = ((ViewGroup) container.getParent()).findViewById(R.id.fab_fixture);

        // The button is hidden only when the fragment starts in CELTA_B. A fragment starting in
        // CURRENT_FIXTURE_CELTA_B keeps it visible, and one tap switches that fragment to CELTA_B.
        if ("CELTA_B".equals(team)){
            fab.hide();
        }

        // Swaps a team's full calendar with the current matchday: CURRENT_FIXTURE and CELTA trade
        // places, as do CURRENT_FIXTURE_CELTA_B and CELTA_B, and the icon changes to match. Any
        // other mode stays the same but is still refetched, and taps during loading are ignored.
        fab.setOnClickListener(v -> {
            if (!loading) {
                switch (team) {
                    case "CURRENT_FIXTURE":
                        team = "CELTA";
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.calendar));
                        break;
                    case "CELTA":
                        team = "CURRENT_FIXTURE";
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.calendar_multiple));
                        break;
                    case "CURRENT_FIXTURE_CELTA_B":
                        team = "CELTA_B";
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.calendar));
                        break;
                    case "CELTA_B":
                        team = "CURRENT_FIXTURE_CELTA_B";
                        fab.setImageDrawable(getResources().getDrawable(R.drawable.calendar_multiple));
                        break;
                }

                fetchMatches();
            }
        });

        if (view != null) {
            Context context = view.getContext();
            if (mColumnCount <= 1) {
                view.setLayoutManager(new LinearLayoutManager(context));
            } else {
                view.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The adapter receives matchList and mListener. Both result callbacks later replace
            // its contents through clear and addAll.
            view.setAdapter(new CalendarRecyclerViewAdapter(getContext(), matchList, mListener));
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement OnListFragmentInteractionListener fails at attach time
        // with a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast relies on matchList being a Serializable List, which holds for the ArrayList
        // the field starts with.
        outState.putSerializable(Match.KEYs, (Serializable) matchList);
        outState.putString("team", team);
        super.onSaveInstanceState(outState);
    }

    /**
     * Returns false when detached, so callers also stop when there is no activity. Otherwise it is
     * true only if an active network exists and reports itself connected.
     */
    private boolean isOnline() {
        if (getActivity() != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } else {
            return false;
        }
    }

    @Override
    public void onCalendarServiceFinished(List<Match> list) {
        // An empty result switches to the AS parser instead of clearing the list.
        if (!list.isEmpty()) {
            // Finds the first match whose home goals hold the 99 sentinel and scrolls one row
            // above it, so the last played match stays in view; e.g. a sentinel at index 5 scrolls
            // to index 4. Only the first such match counts.
            for (Match match : list) {
                if (match.getMatchGoalsTeamHome() == 99) { // 99 marks a match without a final score
                    if (view.getLayoutManager() != null) {
                        view.getLayoutManager().scrollToPosition(list.indexOf(match) - 1);
                    }
                    break;
                }
            }
            // The REST path never sets loading, and this method does not touch it.
            CalendarRecyclerViewAdapter adapter = (CalendarRecyclerViewAdapter) view.getAdapter();
            adapter.clear();
            adapter.addAll(list);
            // onCalendarLoaded fires only after the adapter holds the new list.
            if (mListener != null) {
                mListener.onCalendarLoaded();
            }
        } else {
            getMatchesAs();
        }
    }

    /**
     * Chooses the As parser class for the mode, with unknown modes getting the CELTA one. Unlike
     * getMatchesMarca, it executes the task with no argument.
     */
    private void getMatchesAs() {
        // Set only when a parser starts. It is cleared in onMarcaCalendarFinished.
        loading = isOnline();
        if (getActivity() != null) {
            if (isOnline()) {
                AsyncTask<String, Integer, List<Match>> calendarParser;
                switch (team) {
                    case "CURRENT_FIXTURE":
                        calendarParser = new AsCurrentFixtureCalendarParser(this, getActivity().getApplicationContext());
                        break;
                    case "CURRENT_FIXTURE_CELTA_B":
                        calendarParser = new AsCurrentFixtureCeltaBCalendarParser(this, getActivity().getApplicationContext());
                        break;
                    case "CELTA_B":
                        calendarParser = new AsCeltaBCalendarParser(this, getActivity().getApplicationContext());
                        break;
                    case "CELTA":
                        calendarParser = new AsCeltaCalendarParser(this, getActivity().getApplicationContext());
                        break;
                    default:
                        calendarParser = new AsCeltaCalendarParser(this, getActivity().getApplicationContext());
                        break;
                }
                calendarParser.execute();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Non tes conexión a internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onMarcaCalendarFinished(List<Match> resultList, boolean retry) {
        // An empty result with retry set triggers another load through getMatchesMarca. Otherwise
        // the result is shown even when empty, and loading ends. A page that could not be fetched
        // gives null, which counts as empty.
        if (resultList == null) resultList = new ArrayList<>();
        if (!resultList.isEmpty() || !retry) {
            CalendarRecyclerViewAdapter adapter = (CalendarRecyclerViewAdapter) view.getAdapter();
            adapter.clear();
            adapter.addAll(resultList);
            if (mListener != null) {
                mListener.onCalendarLoaded();
            }
            // Cleared before scrolling, so the floating button works again as soon as a list is
            // shown.
            this.loading = false;

            // In the current-matchday modes, the scroll target is the first match involving Celta
            // or Celta B, one row up. In the full-calendar modes it is the first match with the 99
            // sentinel, as in onCalendarServiceFinished.
            for (Match match : resultList) {

                if (this.team.equals("CURRENT_FIXTURE") || this.team.equals("CURRENT_FIXTURE_CELTA_B")) {
                    if (isACeltaMatch(match) || isACeltaBMatch(match)) {
                        // Scrolls through the RecyclerView itself, which hands the request to its
                        // layout manager.
                        view.scrollToPosition(resultList.indexOf(match) - 1);
                        break;
                    }
                } else {
                    if (match.getMatchGoalsTeamHome() == 99) { // 99 marks a match without a final score
                        if (view.getLayoutManager() != null) {
                            view.getLayoutManager().scrollToPosition(resultList.indexOf(match) - 1);
                        }
                        break;
                    }
                }
            }
        } else {
            getMatchesMarca();
        }
    }

    /**
     * Compares exact display names only, so any other spelling returns false. Both teams and their
     * names must be non-null, or the equals call throws.
     */
    private boolean isACeltaMatch(Match elem) {
        return elem.getTeamHome().getTeamName().equals("Celta")
                || elem.getTeamAway().getTeamName().equals("Celta");
    }

    /**
     * Uses the same exact-name rule as isACeltaMatch, with "Celta B" as the name.
     */
    private boolean isACeltaBMatch(Match elem) {
        return elem.getTeamHome().getTeamName().equals("Celta B")
                || elem.getTeamAway().getTeamName().equals("Celta B");
    }

    /**
     * Implemented by the host activity. This class itself only calls onCalendarLoaded and
     * otherwise passes the listener to CalendarRecyclerViewAdapter.
     */
    public interface OnListFragmentInteractionListener {
        void onClickMatchInteraction(Match item, View transitionView);
        void onLongMatchInteraction(Match item);
        void onCalendarLoaded();
        void onCalendarLoading();
    }


}
