/*
 * Feeds small pages to HtmlParserText.parse with a fixed base URL and checks what it writes back
 * into the article. It checks the description HTML, the image URL and, for CRTVG articles only,
 * the video URL. Relative links and sources come back resolved against the base, so every
 * expectation is an absolute URL.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.FendaNex.halaCeltaPlus.main.model.Article;

import org.jsoup.Jsoup;
import org.junit.Test;

/** HtmlParserText's rules for the body, the image and the CRTVG video of a page. */
public class HtmlParserTextTest {

    /**
     * The source is set before parsing because the video is read only for CRTVG.
     */
    private static Article parse(Article.ArticleSource source, String html) {
        Article article = new Article();
        article.setArticleSource(source);
        HtmlParserText.parse(article, Jsoup.parse(html, "http://127.0.0.1/n/"));
        return article;
    }

    @Test
    public void bodyAndImageFallBack() {
        Article article = parse(Article.ArticleSource.VIGOE,
                "<body><p>menú</p><img src='a.jpg'><article><a href='/celta/x'>texto</a><img src='/b.jpg'></article></body>");
        // The description is the inner HTML of the article element. The image is the page's first
        // img, which sits outside the article and resolves against /n/.
        assertEquals("<a href=\"http://127.0.0.1/celta/x\">texto</a><img src=\"http://127.0.0.1/b.jpg\">", article.getArticleDescription());
        assertEquals("http://127.0.0.1/n/a.jpg", article.getArticleImageUrl());

        // Without an article element the body's content becomes the description, and with no img
        // the image stays null.
        article = parse(Article.ArticleSource.VIGOE, "<body><p>só corpo</p></body>");
        assertEquals("<p>só corpo</p>", article.getArticleDescription());
        assertNull(article.getArticleImageUrl());
    }

    @Test
    public void videoOnlyForCrtvg() {
        String page = "<body><video><source src='/v.mp4?start=30'></video></body>";
        assertEquals("http://127.0.0.1/v.mp4?start=30", parse(Article.ArticleSource.CRTVG, page).getCrtvgVideoUrl());
        // A src on the video element itself is read when it has no source child.
        assertEquals("http://127.0.0.1/w.mp4", parse(Article.ArticleSource.CRTVG, "<video src='/w.mp4'></video>").getCrtvgVideoUrl());
        assertNull(parse(Article.ArticleSource.MARCA, page).getCrtvgVideoUrl());
        assertNull(parse(Article.ArticleSource.CRTVG, "<p>sen vídeo</p>").getCrtvgVideoUrl());
    }
}
