/*
 * Builds a list of Articles from the SAX events of an RSS feed, one per item element, and hands
 * the list to the listener when the document ends. Text between tags collects in a buffer that
 * each start and end tag clears, so a field gets only the text of its own element. Tags outside an
 * item are ignored because the current article is null there. Thumbnails come from media tags or
 * image enclosures and video URLs from video enclosures or media tags, and dates are rewritten
 * into Article's pattern.
 */
package com.FendaNex.halaCeltaPlus.network.parser;

import com.FendaNex.halaCeltaPlus.main.model.Article;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * SAX handler for an RSS feed: one Article per item. The source is taken from the item's link.
 */
public class RssHandler extends DefaultHandler {

    public interface rssHandlerInterface {
        void articlesChanged(List<Article> articleList);
    }

    private final rssHandlerInterface listener;
    private final List<Article> articleList = new ArrayList<>();
    /**
     * A parser may split one element's text over several characters calls, so the chunks are
     * appended here and read only at the end tag.
     */
    private final StringBuilder text = new StringBuilder();
    private Article article;

    public RssHandler(rssHandlerInterface listener) {
        this.listener = listener;
    }

    public List<Article> getArticleList() {
        return articleList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Clearing here drops whitespace and parent text that came before a child element.
        text.setLength(0);
        String name = elementName(localName, qName);
        if (name.equals("item")) {
            article = new Article();
            return;
        }
        // Channel-level elements, such as the feed's own title, come before any item and are
        // skipped here.
        if (article == null) return;
        String url = attributes.getValue("url");
        String type = attributes.getValue("type");
        String medium = attributes.getValue("medium");
        // A media:content tag with neither a medium nor a type counts as an image.
        if (name.equals("media:thumbnail") || (name.equals("media:content")
                && ("image".equals(medium) || (type != null && type.startsWith("image")) || (medium == null && type == null)))
                || (name.equals("enclosure") && type != null && type.startsWith("image"))) {
            // The first image tag of an item wins, and later thumbnails of the same item are
            // ignored.
            if (article.getArticleThumbnailUrl() == null) article.setArticleThumbnailUrl(url);
        } else if ((name.equals("enclosure") || name.equals("media:content"))
                && ((type != null && type.startsWith("video")) || "video".equals(medium))) {
            // Unlike the thumbnail, a later video tag replaces an earlier one.
            article.setCrtvgVideoUrl(url);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = elementName(localName, qName);
        if (article == null) return;
        String value = text.toString().trim();
        switch (name) {
            case "item":
                // Video URLs survive only on CRTVG items, whatever tags other feeds carry.
                if (article.getArticleSource() != Article.ArticleSource.CRTVG) article.setCrtvgVideoUrl(null);
                articleList.add(article);
                article = null;
                break;
            case "title":
                article.setArticleTitle(value);
                break;
            case "link":
                article.setArticleUrl(value);
                // The source depends on the link, so a feed mixing sites gives each item its own
                // source.
                article.setArticleSource(getSource(value));
                break;
            case "pubDate":
                article.setArticlePublicationDate(formatDate(value));
                break;
            case "dc:creator":
            case "author":
                article.setArticleAuthor(value);
                break;
            case "description":
                article.setArticleDescription(value);
                break;
        }
        text.setLength(0);
    }

    @Override
    public void endDocument() {
        listener.articlesChanged(articleList);
    }

    private static String elementName(String localName, String qName) {
        // qName keeps prefixes such as "dc:creator", which the switch cases rely on; localName is
        // the fallback when the parser gives no qName.
        return qName != null && !qName.isEmpty() ? qName : localName;
    }

    /**
     * RFC 822 dates, as RSS gives them, rewritten in Article's pattern; null when unreadable.
     */
    static String formatDate(String pubDate) {
        try {
            // Parses text such as "Sat, 02 Mar 2019 18:30:00 +0100" and writes the same instant in
            // DATE_PATTERN in the device's default time zone; Locale.ENGLISH is needed for the
            // English day and month names.
            SimpleDateFormat rss = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
            return new SimpleDateFormat(Article.DATE_PATTERN, Locale.ENGLISH).format(rss.parse(pubDate));
        } catch (ParseException e) {
            return null;
        }
    }

    static Article.ArticleSource getSource(String link) {
        // The checks run in order and the first hit wins, so a link containing both "marca" and
        // "as.com" is MARCA; a link matching none leaves the source null.
        if (link.contains("moiceleste")) return Article.ArticleSource.MOICELESTE;
        if (link.contains("vigoe")) return Article.ArticleSource.VIGOE;
        if (link.contains("marca")) return Article.ArticleSource.MARCA;
        if (link.contains("vavel")) return Article.ArticleSource.VAVEL;
        if (link.contains("farodevigo")) return Article.ArticleSource.FARODEVIGO;
        if (link.contains("as.com")) return Article.ArticleSource.DIARIO_AS;
        if (link.contains("crtvg")) return Article.ArticleSource.CRTVG;
        return null;
    }
}
