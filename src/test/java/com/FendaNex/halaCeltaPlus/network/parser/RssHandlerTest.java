/*
 * Runs RssHandler as a SAX handler over feed fixtures and small inline feeds, and checks the
 * articles it builds. It covers title, link, source, author, description, thumbnail, publication
 * date and, for CRTVG, the video URL. The handler reports its list through the callback given to
 * its constructor. The helper records every report and checks that the last one is the handler's
 * own list object. Dates are rewritten by RssHandler.formatDate into Article.DATE_PATTERN, and
 * text that cannot be parsed gives null.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.main.model.Article;

import org.junit.Test;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

public class RssHandlerTest {

    /**
     * Every list the handler reports is appended here, so the last entry belongs to the latest
     * parse.
     */
    private final List<List<Article>> reported = new ArrayList<>();

    private List<Article> parse(String feed) throws Exception {
        RssHandler handler = new RssHandler(reported::add);
        // The fixtures write {{base}} in their URLs, and replacing it gives every expected URL the
        // same short base.
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(feed.replace("{{base}}", "http://h"))), handler);
        // assertSame checks identity, so the reported list must be the very list the handler
        // keeps.
        assertSame(handler.getArticleList(), reported.get(reported.size() - 1));
        return handler.getArticleList();
    }

    @Test
    public void eachItemGivesAnArticleWithItsFields() throws Exception {
        List<Article> marca = parse(TestSupport.fixture("marca.xml"));
        assertEquals(2, marca.size());
        Article first = marca.get(0);
        assertEquals("O Celta gaña en Balaídos", first.getArticleTitle());
        assertEquals("http://h/marca/celta-gana.html", first.getArticleUrl());
        assertEquals(Article.ArticleSource.MARCA, first.getArticleSource());
        assertEquals("ana pérez", first.getArticleAuthor());
        assertEquals("<p>Tres puntos.</p>", first.getArticleDescription());
        assertEquals("http://h/img/gana.png", first.getArticleThumbnailUrl());
        // The expected value comes from formatDate itself, so this checks that the pubDate went
        // through it rather than checking its exact text.
        assertEquals(RssHandler.formatDate("Tue, 15 Dec 2026 18:30:00 +0100"), first.getArticlePublicationDate());
        assertEquals("http://h/img/previa.jpg", marca.get(1).getArticleThumbnailUrl());
        // An item without an author leaves the author null rather than empty.
        assertNull(marca.get(1).getArticleAuthor());

        Article vigoe = parse(TestSupport.fixture("vigoe.xml")).get(0);
        assertEquals("redaccion", vigoe.getArticleAuthor());
        assertEquals("http://h/img/fichaxe.png", vigoe.getArticleThumbnailUrl());
        assertEquals(Article.ArticleSource.VIGOE, vigoe.getArticleSource());

        Article video = parse(TestSupport.fixture("crtvg.xml")).get(0);
        assertEquals(Article.ArticleSource.CRTVG, video.getArticleSource());
        assertEquals("http://h/crtvg/resumo.mp4?t=125", video.getCrtvgVideoUrl());
        assertEquals("http://h/img/resumo.jpg", video.getArticleThumbnailUrl());
    }

    @Test
    public void datesAreRewrittenInTheListPatternAndOnlyCrtvgKeepsAVideo() throws Exception {
        java.text.SimpleDateFormat pattern = new java.text.SimpleDateFormat(Article.DATE_PATTERN, java.util.Locale.ENGLISH);
        // The epoch value is 17:30 UTC on 15 December 2026, so the +0100 offset of the input
        // survives the rewrite into the list pattern.
        assertEquals(1797355800000L, pattern.parse(RssHandler.formatDate("Tue, 15 Dec 2026 18:30:00 +0100")).getTime());
        assertNull(RssHandler.formatDate("yesterday"));

        // This item's link matches none of the three feeds, so it gets no source. Without that
        // source the video enclosure is dropped, and the missing pubDate leaves the date null.
        List<Article> articles = parse("<rss><channel><title>x</title><item><title>t</title><link>http://other.org/a</link>"
                + "<enclosure url='http://v.mp4' type='video/mp4'/></item></channel></rss>");
        assertNull(articles.get(0).getArticleSource());
        assertNull(articles.get(0).getCrtvgVideoUrl());
        assertNull(articles.get(0).getArticlePublicationDate());
    }
}
