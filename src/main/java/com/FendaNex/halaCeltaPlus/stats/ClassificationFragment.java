/*
 * Shows a league table in a RecyclerView and loads it for the team key "CELTA" or "CELTA_B", which
 * comes from the fragment arguments. onCreate restores the saved list and key, and fetches again
 * only when the list is empty or the key has changed. fetchTeams then either calls a Retrofit
 * service (for "CELTA") or starts a parser task (for "CELTA_B"). Results arrive in
 * onClassificationServiceFinished or onClassificationMarcaParserFinished. Both refill teamList in
 * place, so the adapter built on that same list in onCreateView shows them after
 * notifyDataSetChanged. An empty service result falls back to the parser path, and the host
 * activity is told when loading starts and ends.
 */
package com.FendaNex.halaCeltaPlus.stats;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.network.ClassificationMarcaService;
import com.FendaNex.halaCeltaPlus.network.MarcaService;
import com.FendaNex.halaCeltaPlus.network.MyDeserializer;
import com.FendaNex.halaCeltaPlus.network.parser.ClassificationParser;
import com.FendaNex.halaCeltaPlus.network.parser.MarcaCeltaBClassificationParser;
import com.FendaNex.halaCeltaPlus.network.parser.MarcaClassificationParser;
import com.FendaNex.halaCeltaPlus.stats.adapter.ClassificationRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.Rank;
import com.FendaNex.halaCeltaPlus.stats.model.RankList;
import com.FendaNex.halaCeltaPlus.stats.model.Standing;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link onClassificationFragmentListener}
 * interface.
 */
public class ClassificationFragment extends Fragment
        implements ClassificationMarcaService.onClassificationServiceListener,
        ClassificationParser.onClassificationMarcaParserListener {
  private static final String URL_CLASSIFICATION_CELTA = "http://api.unidadeditorial.es/sports/v1/classifications/current/?site=2&type=10&tournament=0101";
  private static final String URL_CLASSIFICATION_CELTA_B = "http://apiclient.resultados-futbol.com/scripts/api/api.php?tz=Europe/Madrid&format=json&req=tables&league=3&group=1&key=";

  private static final String ARG_COLUMN_COUNT = "column-count";
  private static String KEY1 = "YOUR_API_KEY";
  /**
   * Team key that selects the data source. Only "CELTA" and "CELTA_B" lead to a fetch, and the key
   * is saved under "team" so a change can be detected after recreation.
   */
  private String team;
  /**
   * Backing list shared with the adapter, so it is changed with clear/addAll rather than replaced
   * once the view exists. When the Retrofit path fills it, its first element is a placeholder Team
   * named "header".
   */
  private List<Team> teamList = new ArrayList<>();

  /**
   * A value of 1 or less gives a single-column list; anything larger gives a grid with that many
   * columns.
   */
  private int mColumnCount = 1;
  /**
   * Host activity, set in onAttach and cleared in onDetach, so each use checks it for null.
   */
  private onClassificationFragmentListener mListener;
  private ClassificationRecyclerViewAdapter adapter;

  /**
   * onClassificationLoading fires when an online fetch begins. onClassificationLoaded fires when a
   * non-empty service result or any parser result is shown.
   */
  public interface onClassificationFragmentListener {
    void onClassificationLoaded();
    void onClassificationLoading();
  }

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public ClassificationFragment() {
  }

  /**
   * Only the column count is stored here; with no "team" argument, onCreate falls back to "CELTA".
   */
  public static ClassificationFragment newInstance(int columnCount) {
    ClassificationFragment fragment = new ClassificationFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_COLUMN_COUNT, columnCount);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This default applies only when the fragment has no "team" argument. When that argument
    // exists, it replaces the default.
    String teamTemp = "CELTA";
    if (getArguments() != null) {
      // getInt returns 0 when the key is absent, and onCreateView treats 0 like 1.
      mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
      teamTemp = getArguments().getString("team", teamTemp);
    }

    // On recreation the saved list is reused unless the argument team differs from the saved one.
    // For example, a saved "CELTA" with argument "CELTA_B" clears the list and fetches for
    // "CELTA_B".
    if (savedInstanceState != null){
      // Replacing the list object is harmless here because onCreate runs before onCreateView hands
      // the list to the adapter.
      teamList = (List<Team>) savedInstanceState.getSerializable("TEAMS");

      team = savedInstanceState.getString("team");
      if (!teamTemp.equals(team)) {
        team = teamTemp;
        teamList.clear();
      }

      // An empty restored list means no earlier result was delivered, so the data is fetched
      // again.
      if (teamList.isEmpty()){
        fetchTeams();
      }

    }else{
      team = teamTemp;
      fetchTeams();
    }
  }

  /**
   * Does nothing when offline, and ignores any key other than the two handled below. onAttach runs
   * before onCreate, so the listener is normally set by the time this first runs.
   */
  private void fetchTeams() {
      if (isOnline()){
          if (mListener != null){mListener.onClassificationLoading();}
          switch(team){
              case "CELTA":
                  // MyDeserializer is registered for RankList, so the Gson converter builds the
                  // response body through it.
                  Gson gson = new GsonBuilder()
                          .registerTypeAdapter(RankList.class, new MyDeserializer())
                          .create();
                  Retrofit retrofit = new Retrofit.Builder()
                          .baseUrl("http://api.unidadeditorial.es")
                          .addConverterFactory(GsonConverterFactory.create(gson))
                          .build();
                  MarcaService service = retrofit.create(MarcaService.class);
                  Call<RankList> rankCall = service.getClassification("0101");
                  rankCall.enqueue(new Callback<RankList>() {
                      @Override
                      public void onResponse(Call<RankList> call, Response<RankList> response) {
                          // The response arrives asynchronously; a null body is routed to the same
                          // fallback as a failed call.
                          RankList ranks = response.body();
                          // Error responses have no body; fall back like a failed call
                          if (ranks == null) {
                              onClassificationServiceFinished(new ArrayList<Team>());
                              return;
                          }
                          List<Team> teams = new ArrayList<Team>();
                          // Each Standing value is a string read with Integer.parseInt, so a
                          // non-numeric value throws NumberFormatException inside this callback.
                          for (Rank rank: ranks.getRank()){
                              Team t = new Team();
                              Standing standing = rank.getStanding();
                              t.setTeamName(rank.getName());
                              t.setTeamDraws(Integer.parseInt(standing.getDrawn()));
                              t.setTeamWins(Integer.parseInt(standing.getWon()));
                              t.setTeamLosses(Integer.parseInt(standing.getLost()));
                              t.setTeamGoalsFor(Integer.parseInt(standing.getFor()));
                              t.setTeamGoalsAgainst(Integer.parseInt(standing.getAgainst()));
                              t.setTeamPoints(Integer.parseInt(standing.getPoints()));
                              t.setTeamPossition(Integer.parseInt(standing.getPosition()));
                              t.setTeamShieldUrl(rank.getImageUrl());
                              teams.add(t);
                          }

                          // The adapter gets a placeholder row at index 0; for example, 20 ranks
                          // become 21 entries, the first named "header".
                          Team header = new Team();
                          header.setTeamName("header");
                          teams.add(0,header);
                          onClassificationServiceFinished(teams);
                      }

                      @Override
                      public void onFailure(Call<RankList> call, Throwable t) {
                          // Passing an empty list makes onClassificationServiceFinished switch to
                          // the parser fallback.
                          onClassificationServiceFinished(new ArrayList<Team>());
                      }
                  });
                  break;
              case "CELTA_B":
                  new MarcaCeltaBClassificationParser(this).execute();
                  break;
          }
      }
  }


    /**
     * Parser fallback. Unlike fetchTeams, it uses MarcaClassificationParser for every key other
     * than "CELTA_B", and it shows a toast when offline. It does nothing once the fragment has no
     * activity.
     */
    public void getMarcaClassification(){
        if (getActivity() != null){
            if (isOnline()){
                if (team.equals("CELTA_B")) {
                    new MarcaCeltaBClassificationParser(this).execute();
                } else {
                    new MarcaClassificationParser(this).execute();
                }
            }else{
                Toast.makeText(getActivity().getApplicationContext(), "Non tes conexión a internet",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_classification_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // This branch also covers a missing column-count argument, which reads as 0.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            // The adapter is given teamList itself, so later clear/addAll calls on that list are
            // what the table displays.
            adapter = new ClassificationRecyclerViewAdapter(getContext(),teamList);
            recyclerView.setAdapter(adapter);
        }
        return view;
    }

    /**
     * Reports offline whenever the fragment is not attached to an activity.
     */
    public boolean isOnline() {
        boolean online = false;
        if (getActivity() != null){
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                 online = true;
            }
        }
        return online;
    }

     @Override
     public void onAttach(Context context) {
         super.onAttach(context);
         // Attaching to a host that does not implement the listener fails immediately with a
         // RuntimeException.
         if (context instanceof onClassificationFragmentListener) {
             mListener = (onClassificationFragmentListener) context;
         } else {
             throw new RuntimeException(context.toString()
                     + " must implement onClassificationFragmentListener");
         }
     }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the list and key under the "TEAMS" and "team" keys, which onCreate reads back on
        // recreation.
        outState.putSerializable("TEAMS", (Serializable) teamList);
        outState.putString("team",team);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClassificationServiceFinished(List<Team> teams) {
        // Results are dropped while no view has been created. An empty list starts the parser
        // fallback instead of clearing the shown table.
        if (adapter != null){
            if (!teams.isEmpty()){
                if (mListener != null){mListener.onClassificationLoaded();}
                teamList.clear();
                teamList.addAll(teams);
                adapter.notifyDataSetChanged();
            }else{
                getMarcaClassification();
            }
        }
    }

    @Override
    public void onClassificationMarcaParserFinished(List<Team> teams) {
        if (mListener != null){mListener.onClassificationLoaded();}
        teamList.clear();
        teamList.addAll(teams);
        adapter.notifyDataSetChanged();
    }
}
