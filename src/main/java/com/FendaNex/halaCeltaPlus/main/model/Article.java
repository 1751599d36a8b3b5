/*
 * A serializable record for one feed item, filled by the RSS handler and the page parser and
 * passed between screens inside intents. Equality and hashing use only the article URL, so the
 * same link seen in two feeds counts as one article. Sorting parses the stored date text with
 * DATE_PATTERN and puts the newest first, with missing or unreadable dates last.
 */
package com.FendaNex.halaCeltaPlus.main.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A news item or a CRTVG video. Two articles are the same when their URLs are, and the list order
 * is newest first.
 */
public class Article implements Serializable, Comparable<Article> {

    /**
     * The publication date is kept as text in this pattern, the one ArticleRecyclerViewAdapter
     * parses.
     */
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSSZ";
    /**
     * Matches t= or start= after ?, & or # and captures its digits; in "v?id=4&t=95", group 1 is
     * "95".
     */
    private static final Pattern VIDEO_START = Pattern.compile("[?&#](?:t|start)=(\\d+)");

    /**
     * Each constant carries a short lowercase name, which toString returns in place of the
     * constant's name.
     */
    public enum ArticleSource {
        CRTVG("crtvg"), DIARIO_AS("as"), MARCA("marca"), VAVEL("vavel"), MOICELESTE("moiceleste"),
        VIGOE("vigoe"), FARODEVIGO("farodevigo");

        private final String name;

        ArticleSource(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private long id;
    private String articleUrl;
    private String articleTitle;
    private String articlePublicationDate;
    private String articleAuthor;
    private String articleThumbnailUrl;
    private String articleImageUrl;
    private String articleDescription;
    /**
     * Set by MainActivity once the user opens the article, alongside the database record.
     */
    private boolean readed;
    private ArticleSource articleSource;
    /**
     * RssHandler clears it at the end of each item whose source is not CRTVG, so only CRTVG items
     * keep one.
     */
    private String crtvgVideoUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticlePublicationDate() {
        return articlePublicationDate;
    }

    public void setArticlePublicationDate(String articlePublicationDate) {
        this.articlePublicationDate = articlePublicationDate;
    }

    public String getArticleAuthor() {
        return articleAuthor;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public String getArticleThumbnailUrl() {
        return articleThumbnailUrl;
    }

    public void setArticleThumbnailUrl(String articleThumbnailUrl) {
        this.articleThumbnailUrl = articleThumbnailUrl;
    }

    public String getArticleImageUrl() {
        return articleImageUrl;
    }

    public void setArticleImageUrl(String articleImageUrl) {
        this.articleImageUrl = articleImageUrl;
    }

    public String getArticleDescription() {
        return articleDescription;
    }

    public void setArticleDescription(String articleDescription) {
        this.articleDescription = articleDescription;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public ArticleSource getArticleSource() {
        return articleSource;
    }

    public void setArticleSource(ArticleSource articleSource) {
        this.articleSource = articleSource;
    }

    public String getCrtvgVideoUrl() {
        return crtvgVideoUrl;
    }

    public void setCrtvgVideoUrl(String crtvgVideoUrl) {
        this.crtvgVideoUrl = crtvgVideoUrl;
    }

    /**
     * The second the video starts at, from a t= or start= parameter of its URL, or null.
     */
    public Integer getCrtvgVideoStartInUrl() {
        if (crtvgVideoUrl == null) return null;
        Matcher matcher = VIDEO_START.matcher(crtvgVideoUrl);
        // find scans for the first match only, so "?t=10&start=20" gives 10.
        return matcher.find() ? Integer.valueOf(matcher.group(1)) : null;
    }

    private Date getDate() {
        if (articlePublicationDate == null) return null;
        try {
            // Locale.ENGLISH keeps parsing the same whatever the device language; text that does
            // not fit the pattern falls to the catch and gives null.
            return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(articlePublicationDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Newest first; articles without a readable date go last.
     */
    @Override
    public int compareTo(Article other) {
        Date date = getDate();
        Date otherDate = other.getDate();
        // With no date on either side the two compare equal; with only this one undated, 1 puts it
        // after the other.
        if (date == null) return otherDate == null ? 0 : 1;
        if (otherDate == null) return -1;
        // The operands are reversed to get newest first: if this date is two days after the
        // other's, the result is negative and this sorts earlier.
        return otherDate.compareTo(date);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Article)) return false;
        Article other = (Article) o;
        // Two articles whose URLs are both null count as equal.
        return articleUrl != null ? articleUrl.equals(other.articleUrl) : other.articleUrl == null;
    }

    @Override
    public int hashCode() {
        // Follows equals: the same URL gives the same hash, and a null URL gives 0.
        return articleUrl != null ? articleUrl.hashCode() : 0;
    }
}
