/*
 * Downloads an article's page on a background thread, fills the same Article object in place from
 * the parsed HTML, and reports back on the main thread. Any exception, from the network or the
 * parsing, is kept and delivered to onDetailsError together with the article. The body is looked
 * for by itemprop, then as an article element, then as the whole page body. The image prefers the
 * og:image meta tag over the first image, and a video URL is looked for only on CRTVG items.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

import android.os.AsyncTask;

import com.FendaNex.halaCeltaPlus.main.model.Article;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads an article's page and fills in its body text, its image and, for CRTVG, its video URL.
 */
public class HtmlParserText extends AsyncTask<Article, Void, Article> {

    public interface onDetailsFinishedListener {
        void onDetailsFinished(Article article);

        void onDetailsError(Article article, Exception e);
    }

    private final onDetailsFinishedListener listener;
    /**
     * Set in doInBackground and read in onPostExecute, so each task instance handles one article
     * per execution.
     */
    private Article article;
    private Exception error;

    public HtmlParserText(onDetailsFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    protected Article doInBackground(Article... articles) {
        article = articles[0];
        try {
            Document document = Jsoup.connect(article.getArticleUrl()).get();
            parse(article, document);
        } catch (Exception e) {
            // Catching every exception keeps a bad URL or page from crashing the task; the error
            // is delivered later on the main thread.
            error = e;
        }
        return article;
    }

    @Override
    protected void onPostExecute(Article result) {
        if (error != null) {
            listener.onDetailsError(article, error);
        } else {
            listener.onDetailsFinished(result);
        }
    }

    static void parse(Article article, Document document) {
        Element body = document.selectFirst("[itemprop=articleBody]");
        if (body == null) body = document.selectFirst("article");
        if (body == null) body = document.body();
        // The body is shown without a base address, so its own addresses are made absolute.
        for (Element element : body.select("[src]")) element.attr("src", element.absUrl("src"));
        for (Element element : body.select("[href]")) element.attr("href", element.absUrl("href"));
        // This must follow the two loops above, so the stored HTML already holds the absolute
        // addresses; it replaces the summary the feed gave.
        article.setArticleDescription(body.html());

        Element ogImage = document.selectFirst("meta[property=og:image]");
        Element firstImage = document.selectFirst("img[src]");
        if (ogImage != null) {
            article.setArticleImageUrl(ogImage.absUrl("content"));
        } else if (firstImage != null) {
            article.setArticleImageUrl(firstImage.absUrl("src"));
        }

        if (article.getArticleSource() == Article.ArticleSource.CRTVG) {
            Element video = document.selectFirst("meta[property=og:video], video[src], video source[src]");
            if (video != null) {
                // og:video meta tags hold their address in content, while video and source
                // elements hold it in src.
                article.setCrtvgVideoUrl(video.hasAttr("content") ? video.absUrl("content") : video.absUrl("src"));
            }
        }
    }
}
