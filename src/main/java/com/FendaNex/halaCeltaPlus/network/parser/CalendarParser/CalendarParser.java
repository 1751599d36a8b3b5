/*
 * Downloads one calendar page on a background thread and hands the parsed matches to a
 * CalendarFragment. onPreExecute records the start time. doInBackground fetches the subclass's url
 * with Jsoup and delegates to getMatches. onPostExecute sorts the result and calls the fragment
 * back with it and tryMarca. Subclasses must set url in their constructor, because the task's
 * string arguments are never read.
 */
package com.FendaNex.halaCeltaPlus.network.parser.CalendarParser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Tarea que descarga una página de calendario y obtiene sus partidos.
 */
public abstract class CalendarParser extends AsyncTask<String, Integer, List<Match>> {
    /**
     * Shared Spanish locale for the date formats built by subclasses.
     */
    protected static Locale loc = new Locale("es", "ES");
    /**
     * False by default; subclasses may set it, and it is passed to the listener as is.
     */
    protected boolean tryMarca;
    protected String url;
    private CalendarFragment listener;
    /**
     * Set in onPreExecute and read in onPostExecute to log the elapsed time.
     */
    private long timeStart;

    public CalendarParser(CalendarFragment listener, Context context) {
        this.listener = listener;
        tryMarca = false;
    }

    /**
     * Llamado antes de la ejecución de la tarea
     */
    @Override
    protected void onPreExecute() {
        timeStart = new Date().getTime();
        Log.d("CALENDAR PARSER", "Start " + timeStart);
    }

    /**
     * Descarga la url y devuelve los partidos parseados, o null si falla la conexión.
     */
    @Override
    protected List<Match> doInBackground(String... strings) {
        List<Match> matches = new ArrayList<>();

        try {
            Document doc = Jsoup.connect(url).referrer("http://www.google.com")
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US;   rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .get();
            return getMatches(matches, doc);
        } catch (IOException e) {
            Log.e("excepcion", "excepcion o parsearo calendario con marca");
            e.printStackTrace();
        }

        // Null only when the download throws IOException, so the listener can tell a failed fetch
        // from an empty calendar.
        return null;
    }


    @Override
    protected void onPostExecute(List<Match> result) {
        Log.d("CALENDAR PARSER", "Finished in " + (new Date().getTime() - timeStart) +
                "ms");
        // The callback is skipped when listener.isAdded() is false, and a null result is passed on
        // unsorted.
        if (listener.isAdded()) {
            if (result != null) {
                Collections.sort(result);
            }
            listener.onMarcaCalendarFinished(result, tryMarca);
        }

    }

    /**
     * Receives an empty list and the parsed page, and returns the list filled with the matches
     * found.
     */
    protected abstract List<Match> getMatches(List<Match> result, Document document) throws IOException;
}
