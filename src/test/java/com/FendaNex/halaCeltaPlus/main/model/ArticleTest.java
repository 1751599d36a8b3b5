/*
 * Checks two behaviours of Article: its natural ordering together with its equality and hash code,
 * and how the CRTVG video start is read from the video URL's query. The helper builds articles
 * with only a URL and a publication date, and those two fields are all these cases set.
 */
package com.FendaNex.halaCeltaPlus.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ArticleTest {

    private static Article article(String url, String date) {
        Article article = new Article();
        article.setArticleUrl(url);
        article.setArticlePublicationDate(date);
        return article;
    }

    @Test
    public void newestFirstWithUndatedLastAndEqualByUrl() {
        // The offsets matter here: 10:00+0100 is 09:00 UTC and 09:30+0000 is 09:30 UTC, so
        // "latest" sorts ahead of "old" although its clock reads earlier.
        Article old = article("a", "2026-12-01 10:00:00.000+0100");
        Article undated = article("b", null);
        Article latest = article("c", "2026-12-01 09:30:00.000+0000");
        List<Article> list = new ArrayList<>(Arrays.asList(old, undated, latest));
        Collections.sort(list);
        assertEquals(Arrays.asList(latest, old, undated), list);

        // A different date with the same URL still counts as equal and gives the same hash code,
        // so equality follows the URL alone.
        Article sameUrl = article("a", "2020-01-01 00:00:00.000+0000");
        assertEquals(old, sameUrl);
        assertEquals(old.hashCode(), sameUrl.hashCode());
        assertNotEquals(old, latest);
    }

    @Test
    public void theVideoStartComesFromItsUrl() {
        Article video = new Article();
        assertNull(video.getCrtvgVideoStartInUrl());
        video.setCrtvgVideoUrl("http://v/resumo.mp4?t=125");
        assertEquals(Integer.valueOf(125), video.getCrtvgVideoStartInUrl());
        video.setCrtvgVideoUrl("http://v/resumo.mp4?a=1&start=3725");
        assertEquals(Integer.valueOf(3725), video.getCrtvgVideoStartInUrl());
        // Only a parameter named t or start is read; "part" ends in t but still gives null.
        video.setCrtvgVideoUrl("http://v/resumo.mp4?part=2");
        assertNull(video.getCrtvgVideoStartInUrl());
    }
}
