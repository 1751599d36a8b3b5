/*
 * Sends Firebase Analytics events for content selection, sharing, stats views, article fetch
 * errors, rating prompt choices, match actions and banner load errors. The overloads that take an
 * Article pull out its URL, source and title and pass them to string-based overloads. Those build
 * a Bundle of parameters and log it through the FirebaseAnalytics instance for the given Context.
 * No state is kept between calls, so the methods can be called in any order.
 */
package com.FendaNex.halaCeltaPlus.analytics;

import android.content.Context;
import android.os.Bundle;

import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

    public static void logArticleSelect(Context context, Article article) {
        // Article selection and video selection share one event and one parameter set; they differ
        // only in content_type, "article" here versus "video" in logVideoSelect.
        logArticleSelect(context, SelectContentType.ARTICLE.getType(), article.getArticleUrl(), article.getArticleSource().toString(), article.getArticleTitle());
    }

    public static void logVideoSelect(Context context, Article article) {
        logArticleSelect(context, SelectContentType.VIDEO.getType(), article.getArticleUrl(), article.getArticleSource().toString(), article.getArticleTitle());
    }

    /**
     * Logs the standard SELECT_CONTENT event, so content_type uses Firebase's predefined parameter
     * key while the other keys are app-specific.
     */
    public static void logArticleSelect(Context context, String type, String url, String source, String title) {
        Bundle articleInfo = new Bundle();
        articleInfo.putString("article_url", url);
        articleInfo.putString("article_title", title);
        articleInfo.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        articleInfo.putString("article_source", source);

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, articleInfo);
    }

    public static void logStatsSelect(Context context, String team) {
        Bundle bundle = new Bundle();
        bundle.putString("team", team);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, SelectContentType.STATS.getType());

        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Opening the stats screen is recorded exactly like selecting Celta stats, with team "CELTA".
     */
    public static void logOpenStatsSelect(Context context) {
        logCeltaStatsSelect(context);
    }

    public static void logCeltaStatsSelect(Context context) {
        logStatsSelect(context, "CELTA");
    }

    public static void logCeltaBStatsSelect(Context context) {
        logStatsSelect(context, "CELTA_B");
    }

    public static void logErrorFetchingArticle(Context context, Article article, Exception exception) {

        // The exception message can be null; Bundle stores a null string value without failing.
        logErrorFetchingArticle(context, exception.getMessage(), article.getArticleUrl(), article.getArticleSource().toString(), article.getArticleTitle());
    }

    public static void logErrorFetchingArticle(Context context, String exceptionMessage, String articleUrl, String source, String articleTitle) {
        Bundle articleInfo = new Bundle();
        articleInfo.putString("article_url", articleUrl);
        articleInfo.putString("article_title", articleTitle);
        articleInfo.putString(FirebaseAnalytics.Param.CONTENT_TYPE, SelectContentType.ARTICLE.getType());
        articleInfo.putString("article_source", source);
        articleInfo.putString("Exception", exceptionMessage);

        // Uses a custom event name, not a Firebase constant, so these errors are reported apart
        // from selections.
        FirebaseAnalytics.getInstance(context).logEvent("article_fetching_error", articleInfo);
    }

    /**
     * Used when only the URL is known: message, source and title are sent as empty strings, and
     * content_type is still "article".
     */
    public static void logErrorFetchingArticle(Context context, String url) {
        logErrorFetchingArticle(context, "", url, "", "");
    }

    public static void logShareArticle(Context context, Article article) {
        logShareArticle(context, SelectContentType.ARTICLE.getType(), article.getArticleUrl(), article.getArticleSource().toString(), article.getArticleTitle());
    }

    public static void logShareArticle(Context context, String type, String url, String source, String title) {
        Bundle articleInfo = new Bundle();
        articleInfo.putString("article_url", url);
        articleInfo.putString("article_title", title);
        articleInfo.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        articleInfo.putString("article_source", source);

        // Same parameter keys as a selection, but logged under the standard SHARE event.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SHARE, articleInfo);
    }

    public static void logRateThisApp(Context context, RateThisAppOptions option) {
        Bundle articleInfo = new Bundle();
        // The enum's logged string is sent, e.g. LIKE_CONFIRM becomes "like_confirm".
        articleInfo.putString("action", option.getOption());
        FirebaseAnalytics.getInstance(context).logEvent("rate_this_app_event", articleInfo);
    }

    public static void logShareMatch(Context context, Match match) {
        Bundle matchInfo = new Bundle();
        // Both match events identify the match only by its hashtag.
        matchInfo.putString("match", match.getMatchHashtag());
        FirebaseAnalytics.getInstance(context).logEvent("share_match", matchInfo);
    }

    public static void logAddMatchToCalendar(Context context, Match match) {
        Bundle matchInfo = new Bundle();
        matchInfo.putString("match", match.getMatchHashtag());
        FirebaseAnalytics.getInstance(context).logEvent("add_match_to_calendar", matchInfo);
    }

    public static void logBannerLoadError(Context context, String errorCode) {
        Bundle errorInfo = new Bundle();
        errorInfo.putString("error_code", errorCode);
        FirebaseAnalytics.getInstance(context).logEvent("load_banner_error", errorInfo);
    }

}
