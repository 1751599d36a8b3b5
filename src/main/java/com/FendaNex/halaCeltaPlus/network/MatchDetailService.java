/*
 * Fetches one match's detail JSON on a background thread and fills in the Match object handed to
 * the constructor. doInBackground downloads the first URL with a GET. convertStreamToString turns
 * the body into text. parse then writes the live state, round, event actions and per-team stats
 * into that shared Match and sorts its actions. onPostExecute runs on the main thread and hands
 * the same Match to the listener, but only when a body was read; a failed request reaches no
 * callback.
 */
package com.FendaNex.halaCeltaPlus.network;

import android.os.AsyncTask;
import android.util.Log;

import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.MatchAction;
import com.FendaNex.halaCeltaPlus.stats.model.MatchStats;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Match result type serves only as a success signal, because the listener is handed mMatch,
 * the instance given to the constructor and changed in place.
 */
public class MatchDetailService extends AsyncTask<String, Void, Match> {

    /**
     * Invoked from onPostExecute on the main thread, and never when the download failed before a
     * body was read.
     */
    public interface onMatchDetailsFinishedListener{

        void onMatchDetailsFinished(Match match);
    }

    /**
     * Shared target of the whole task: parse changes this instance instead of building a new one,
     * so the object the caller passed in carries the results.
     */
    private Match mMatch;
    /**
     * Log tag for each network failure caught in doInBackground.
     */
    private String TAG = "Error json";
    private onMatchDetailsFinishedListener listener;

    public MatchDetailService(onMatchDetailsFinishedListener mListener, Match match){
        this.listener = mListener;
        this.mMatch = match;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Match match) {

        // A null result means the request threw before any text was read, so the listener is
        // skipped. Otherwise the argument is ignored in favour of mMatch, which is the object
        // doInBackground returned.
        if (match != null){
            if (listener != null){
                listener.onMatchDetailsFinished(mMatch);
            }
        }
    }

    @Override
    protected Match doInBackground(String... urls) {

        String result =null;

        URL url = null;
        HttpURLConnection urlConnection = null;

        try {
            // Only the first URL is used and any further arguments are ignored; an empty argument
            // array throws here, lands in the generic Exception handler and leaves result null.
            url = new URL(urls[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            // getInputStream throws for HTTP error statuses, so error bodies never reach the
            // parser and the task ends with a null result.
            InputStream in = new BufferedInputStream(urlConnection.getInputStream());
            result = convertStreamToString(in);

        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }

        //parse
        // A failed request leaves result null, and null tells onPostExecute that nothing was read.
        if (result == null) return null;
        // parse swallows JSON errors and returns mMatch itself, so even malformed JSON gives a
        // non-null result and the listener still fires with whatever was filled in before the
        // error.
        parse(result);
        return mMatch;
    }

    /**
     * Each line, including the last, is followed by '\n', so a body "a\nb" comes back as "a\nb\n".
     * If reading fails midway, the text read so far is returned, and the stream is closed either
     * way.
     */
    private String convertStreamToString(InputStream is) {

    /*
     * To convert the InputStream to String we use the
     * BufferedReader.readLine() method. We iterate until the
     * BufferedReader return null which means there's no more
     * data to read. Each line will appended to a StringBuilder
     * and returned as String.
     */
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Fills mMatch from the detail JSON and returns it. The root must hold live_minute, id and
     * events, or the outer catch drops the rest of the parse, including the sort. round, each
     * event category and extra_data are optional and fail on their own.
     */
    public Match parse(String json) {

        // The action list is replaced first, so parsing twice into the same Match does not
        // duplicate actions, and a parse that fails early leaves an empty list instead of old
        // entries.
        mMatch.setMatchActions(new ArrayList<MatchAction>());

        try {
            JSONObject jsonRootObject = new JSONObject(json);

            // live_minute is read as a string because it may be empty.
            String liveMinute = jsonRootObject.getString("live_minute");
            int matchId = jsonRootObject.getInt("id");

            // The empty check runs first so parseInt never sees "". With "67" the match becomes
            // live at minute "67", while "0" or "" leaves the live flag untouched. setLive is only
            // ever called with true here, so a flag set by an earlier parse stays set.
            if (!(liveMinute.equals("")) && Integer.parseInt(liveMinute)>0){
                mMatch.setLive(true);
                mMatch.setMatchLiveMinute(liveMinute);
            }

            // round is optional: if it is missing or not a number, the exception is ignored and
            // the round already on the Match stays.
            try{
                int round = jsonRootObject.getInt("round");
                mMatch.setMatchRound(round);
            } catch (JSONException j){

            }

            // Unlike the categories below, events is required: without it the outer catch ends the
            // parse with an empty action list and no sort.
            JSONObject eventsArray = jsonRootObject.getJSONObject("events");

            // Each category has its own try, so a missing array skips only that category. A bad
            // entry, such as one without minute, stops its category at that point, and the entries
            // already added stay in the list.
            try {
                JSONArray cardsArray = eventsArray.getJSONArray("cards");

                if(cardsArray != null) {

                    for (int i = 0; i < cardsArray.length(); i++) {

                        MatchAction matchCard = new MatchAction();
                        JSONObject jsonObject = cardsArray.getJSONObject(i);
                        matchCard.setMinuteAction(jsonObject.getInt("minute"));
                        matchCard.setPhraseAction(jsonObject.getString("action"));
                        matchCard.setPlayer(jsonObject.getString("player"));
                        // Any team value other than "local" marks the action as the visiting side.
                        if (jsonObject.getString("team").equals("local")){
                            matchCard.setLocal(true);
                        }else {
                            matchCard.setLocal(false);
                        }
                        mMatch.setMatchAction(matchCard);
                    }
                }
            } catch (JSONException j) {}

            try {
                // occasions, goals, others and changes are read exactly like cards into the same
                // action list. Only minute, action, player and team are copied from each entry, so
                // the category name itself is not stored.
                JSONArray occasionsArray = eventsArray.getJSONArray("occasions");

                if(occasionsArray != null) {

                    for (int i = 0; i < occasionsArray.length(); i++) {

                        MatchAction matchCard = new MatchAction();
                        JSONObject jsonObject = occasionsArray.getJSONObject(i);
                        matchCard.setMinuteAction(jsonObject.getInt("minute"));
                        matchCard.setPhraseAction(jsonObject.getString("action"));
                        matchCard.setPlayer(jsonObject.getString("player"));
                        if (jsonObject.getString("team").equals("local")){
                            matchCard.setLocal(true);
                        }else {
                            matchCard.setLocal(false);
                        }
                        mMatch.setMatchAction(matchCard);
                    }
                }
            } catch (JSONException j) {}

            try {
                JSONArray goalsArray = eventsArray.getJSONArray("goals");

                if(goalsArray != null) {

                    for (int i = 0; i < goalsArray.length(); i++) {

                        MatchAction matchCard = new MatchAction();
                        JSONObject jsonObject = goalsArray.getJSONObject(i);
                        matchCard.setMinuteAction(jsonObject.getInt("minute"));
                        matchCard.setPhraseAction(jsonObject.getString("action"));
                        matchCard.setPlayer(jsonObject.getString("player"));
                        if (jsonObject.getString("team").equals("local")){
                            matchCard.setLocal(true);
                        }else {
                            matchCard.setLocal(false);
                        }
                        mMatch.setMatchAction(matchCard);
                    }
                }
            } catch (JSONException j) {}

            try {
                JSONArray others = eventsArray.getJSONArray("others");

                if(others != null) {

                    for (int i = 0; i < others.length(); i++) {

                        MatchAction matchCard = new MatchAction();
                        JSONObject jsonObject = others.getJSONObject(i);
                        matchCard.setMinuteAction(jsonObject.getInt("minute"));
                        matchCard.setPhraseAction(jsonObject.getString("action"));
                        matchCard.setPlayer(jsonObject.getString("player"));
                        if (jsonObject.getString("team").equals("local")){
                            matchCard.setLocal(true);
                        }else {
                            matchCard.setLocal(false);
                        }
                        mMatch.setMatchAction(matchCard);
                    }
                }
            } catch (JSONException j) {}

            try {
                JSONArray substitutions = eventsArray.getJSONArray("changes");

                if(substitutions != null) {

                    for (int i = 0; i < substitutions.length(); i++) {

                        MatchAction matchCard = new MatchAction();
                        JSONObject jsonObject = substitutions.getJSONObject(i);
                        matchCard.setMinuteAction(jsonObject.getInt("minute"));
                        matchCard.setPhraseAction(jsonObject.getString("action"));
                        matchCard.setPlayer(jsonObject.getString("player"));
                        if (jsonObject.getString("team").equals("local")){
                            matchCard.setLocal(true);
                        }else {
                            matchCard.setLocal(false);
                        }
                        mMatch.setMatchAction(matchCard);
                    }
                }
            } catch (JSONException j) {}

            try {
                // extra_data holds per-team stats under the string keys "1" and "2": key 1 becomes
                // the local stats and key 2 the visitor stats.
                JSONObject extraDataObject = jsonRootObject.getJSONObject("extra_data");

                if(extraDataObject != null) {

                    // If key "2" or any stat field is missing, the exception ends the loop after
                    // what was already set, so the local stats may be stored while the visitor
                    // stats are not. This is the only optional section whose failure is logged.
                    for (int i = 0; i < 2; i++) {

                        MatchStats matchStats = new MatchStats();
                        JSONObject jsonObject = extraDataObject.getJSONObject((i+1) + "");
                        matchStats.setMatchCorners(jsonObject.getString("cor"));
                        matchStats.setMatchOffsides(jsonObject.getString("off"));
                        matchStats.setMatchPossession(jsonObject.getString("pos"));
                        matchStats.setMatchRedCards(jsonObject.getString("rc"));
                        matchStats.setMatchShotsOnTarget(jsonObject.getString("son"));
                        matchStats.setMatchTotalShots(jsonObject.getString("sot"));
                        matchStats.setMatchYellowCards(jsonObject.getString("yc"));
                        matchStats.setMatchFouls(jsonObject.getString("fou"));
                        matchStats.setMatchSaves(jsonObject.getString("blk"));

                        if (i == 0){
                            mMatch.setMatchLocalStats(matchStats);
                        }else if (i == 1){
                            mMatch.setMatchVisitorStats(matchStats);
                        }
                    }
                }
            } catch (JSONException j) {
                Log.e("JSONException", j.toString());
            }

            // The sort uses MatchAction's natural ordering to merge all categories into one
            // sequence, and it only runs if nothing before it threw outside the inner tries.
            Collections.sort(mMatch.getMatchActions());

            Log.e("liveminute", liveMinute);

        } catch (JSONException e) {e.printStackTrace();}
        // mMatch is returned even after the outer catch fires, so callers cannot tell a partial
        // parse from a complete one.
        return mMatch;
    }
}
