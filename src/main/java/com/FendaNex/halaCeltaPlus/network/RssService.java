/*
 * Downloads and parses a list of RSS feeds on a background thread and reports articles to a
 * listener as each feed finishes. doInBackground reads each URL with SAX through an RssHandler,
 * passes that feed's articles via onProgressUpdate to onSourceFinish, and gathers all of them into
 * one sorted list. The handler may also push a list back through articlesChanged. onPostExecute
 * checks both lists to choose between the problem callback and the finish callback.
 */
package com.FendaNex.halaCeltaPlus.network;

import android.os.AsyncTask;
import android.util.Log;

import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.network.parser.RssHandler;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RssService extends AsyncTask<ArrayList<String>, List<Article>, List<Article>> implements
        RssHandler.rssHandlerInterface{

    /**
     * Latest list reported by an RssHandler through articlesChanged; onPostExecute counts it as a
     * second sign of success.
     */
    private List<Article> articleListAux;
    private onFinishSetArticleListListener mListener;

    public interface onFinishSetArticleListListener{

        public void onFinishSetArticleList(List<Article> articleList);

        public void onFinishToastProblem();

        public void onSourceFinish(List<Article> articleList);

        void onRetrievingArticlesFinish();
    }

    public RssService(onFinishSetArticleListListener mListener){
        this.mListener = mListener;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Runs on the main thread once for each feed whose handler returned a list, before
     * onPostExecute.
     */
    @Override
    protected void onProgressUpdate(List<Article>... final_list) {
        super.onProgressUpdate(final_list);
        mListener.onSourceFinish(final_list[0]);
    }

    @Override
    protected void onPostExecute(List<Article> articleList) {
        if (mListener != null){
            // The problem callback fires only when the final list and the handler-reported list
            // are both null or empty; one non-empty list is enough to count as success.
            if ((articleList == null || articleList.isEmpty()) &&
                    (articleListAux == null || articleListAux.isEmpty())){
                mListener.onFinishToastProblem();
            }else {
                mListener.onRetrievingArticlesFinish();
            }
        }
    }

    @Override
    protected List<Article> doInBackground(ArrayList<String>... urlStrings) {

        List<Article> articleList = new ArrayList<>();

        // Only the first ArrayList argument is read. A cancelled task returns the unsorted partial
        // list, and AsyncTask then calls onCancelled instead of onPostExecute, so neither finish
        // callback runs.
        for (String url : urlStrings[0]){
            if (isCancelled()) return articleList;
            // The try covers a single feed, so a bad URL or broken XML is logged and the loop goes
            // on to the next one.
            try{
                SAXParserFactory spf = SAXParserFactory.newInstance();
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                // remote feeds must not pull in external entities
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

                URL sourceUrl = new URL(url);
                RssHandler myXMLHandler = new RssHandler(this);
                xr.setContentHandler(myXMLHandler);
                InputSource inputSource = new InputSource(sourceUrl.openStream());
                // This one source is read as ISO-8859-1 instead of leaving the encoding to the
                // parser.
                if (url.contains("farodevigo")) inputSource.setEncoding("ISO-8859-1");
                try {
                    xr.parse(inputSource);
                } finally {
                    // Closing in finally releases the stream even when parsing throws.
                    inputSource.getByteStream().close();
                }

                List<Article> finalList = myXMLHandler.getArticleList();
                if (finalList != null){
                    articleList.addAll(finalList);
                    publishProgress(finalList);
                }
            }catch(Exception e){
                Log.e("RssService", String.valueOf(e.getMessage()));
            }
        }

        // Articles from all feeds are sorted together by Article's natural ordering.
        Collections.sort(articleList);

        // An empty list is returned as null, and onPostExecute treats null the same as empty.
        if (!articleList.isEmpty()){
            return articleList;
        }else {
            return null;
        }
    }

    @Override
    public void articlesChanged(List<Article> articleList) {
        articleListAux = articleList;
    }
}
