/*
 * Drives ArticleDetailActivity under Robolectric against pages served from a local server. Each
 * test opens an article, either by extra or by link, and waits for loading to end. It then checks
 * the body WebView, the logo colour, the comments WebView, the share and browser intents and the
 * video button. Helpers read the last HTML each WebView was given through Robolectric's shadows.
 */
package com.FendaNex.halaCeltaPlus.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.main.model.Article;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The detail screen opened from the list (an "ARTICLE" extra) and from a link, with pages served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    /**
     * Built fresh in setUp and closed in tearDown, so each test has its own port and its own
     * request log.
     */
    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = new TestSupport.Server();
        // The fixture's base placeholder becomes this server's address, so links in the page, such
        // as its image, point back to this server.
        String page = TestSupport.fixture("article.html").replace("{{base}}", server.url(""));
        // The same page answers under three source-named paths; any other path answers 404.
        server.put("/marca/x.html", page).put("/moiceleste/y.html", page).put("/crtvg/v.html", page);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds the Article extra. Its URL and thumbnail are on this server, and its title is the one
     * the screen must show.
     */
    private Article article(String path, Article.ArticleSource source) {
        Article article = new Article();
        article.setArticleTitle("Vitoria en Balaídos");
        article.setArticleUrl(server.url(path));
        article.setArticleThumbnailUrl(server.url("/thumb.png"));
        article.setArticleSource(source);
        return article;
    }

    private ArticleDetailActivity open(String path, Article.ArticleSource source) throws Exception {
        // The extra key must be ARTICLE, the key used for an article opened from the list.
        Intent intent = new Intent().putExtra("ARTICLE", article(path, source));
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    /**
     * Takes the HTML last given to the text frame's first child WebView through
     * loadDataWithBaseURL. It throws if the frame holds no WebView or nothing was loaded yet.
     */
    private static String text(ArticleDetailActivity activity) {
        ViewGroup frame = activity.findViewById(R.id.text_detail_article);
        return shadowOf((WebView) frame.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    private static String comments(ArticleDetailActivity activity) {
        ViewGroup disqus = activity.findViewById(R.id.disqus);
        return shadowOf((WebView) disqus.getChildAt(0)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * The logo's background must be a ColorDrawable; its colour shows which source's styling was
     * applied.
     */
    private static int logoColor(ArticleDetailActivity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.view_logo).getBackground()).getColor();
    }

    @Test
    public void opensArticleFromList() throws Exception {
        ArticleDetailActivity activity = open("/marca/x.html", Article.ArticleSource.MARCA);
        // Two waits, because the page's image is fetched from the server later and on other
        // threads, after the loading view is gone.
        TestSupport.waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        TestSupport.waitFor(() -> server.requests.stream().anyMatch(r -> r.endsWith("/img.png")));

        assertEquals("Vitoria en Balaídos", activity.getTitle().toString());
        String text = text(activity);
        assertTrue(text, text.contains("<p>O Celta gañou en Balaídos.</p>"));
        // The page's own heading must not appear in the body text.
        assertFalse(text, text.contains("Titular da páxina"));
        assertTrue(((ImageView) activity.findViewById(R.id.view_logo)).getDrawable() != null);
        assertEquals(activity.getColor(R.color.color_marca), logoColor(activity));
        // The comments page is built around the article's URL.
        assertTrue(comments(activity).contains(server.url("/marca/x.html")));
        // After a login inside the comments the thread is loaded again with its base address.
        WebView disqus = (WebView) ((ViewGroup) activity.findViewById(R.id.disqus)).getChildAt(0);
        // Simulates the comments WebView finishing a login page, which must trigger a reload.
        shadowOf(disqus).getWebViewClient().onPageFinished(disqus, "https://disqus.com/next/login-success");
        assertEquals("http://localhost/", shadowOf(disqus).getLastLoadDataWithBaseURL().baseUrl);
        // Confirms that loadData was never used, so every load kept a base address.
        assertNull(shadowOf(disqus).getLastLoadData());
        // isShown needs the view and each ancestor to be visible, so both ad banners must sit in a
        // visible part of the layout.
        assertTrue(activity.findViewById(R.id.topArticleAdBanner).isShown());
        assertTrue(activity.findViewById(R.id.bottomArticleAdBanner).isShown());
        // The play button stays hidden for an article that is not a video source.
        assertEquals(View.GONE, activity.findViewById(R.id.play_video_button).getVisibility());

        activity.findViewById(R.id.fab).performClick();
        // getNextStartedActivity pops the intent, so each later call sees only what was started
        // after it.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String msg = share.getStringExtra(Intent.EXTRA_TEXT);
        // The share text must carry both the title and the URL.
        assertTrue(msg, msg.contains("Vitoria en Balaídos") && msg.contains(server.url("/marca/x.html")));

        shadowOf(activity).clickMenuItem(R.id.action_open_in_browser);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.url("/marca/x.html"), browser.getDataString());

        // Up from the action bar finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensLink() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/moiceleste/y.html")));
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        assertTrue(text(activity).contains("O Celta gañou en Balaídos."));
        assertEquals(activity.getColor(R.color.color_moiceleste), logoColor(activity));
        // For this source, the comments page uses the source's own shortname and loads the embed
        // script from a subdomain named after it.
        assertTrue(comments(activity).contains("var disqus_shortname = 'moiceleste'"));
        assertTrue(comments(activity).contains("'https://' + disqus_shortname + '.disqus.com/embed.js'"));

        activity.findViewById(R.id.fab).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(server.url("/moiceleste/y.html")));
    }

    @Test
    public void aRotationKeepsOneDetailFragmentAndTheShareButton() throws Exception {
        Intent intent = new Intent().putExtra("ARTICLE", article("/marca/x.html", Article.ArticleSource.MARCA));
        ActivityController<ArticleDetailActivity> controller = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        // recreate runs the destroy and rebuild that a rotation causes, with saved state.
        controller.recreate();
        ArticleDetailActivity activity = controller.get();
        TestSupport.waitFor(() -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        // Exactly one detail fragment and one child in its container, so restoring must not add a
        // second fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ArticleDetailFragment).count());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content_detail_fragment)).getChildCount());
        // The share button must still be wired after recreation.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    @Config(qualifiers = "large")
    public void twoPaneCrtvgVideoPlaysFromTheFragmentsButton() throws Exception {
        ArticleDetailActivity activity = open("/crtvg/v.html", Article.ArticleSource.CRTVG);
        // Views are looked up inside the fragment's view rather than the activity, because these
        // ids belong to the fragment here.
        View pane = activity.getSupportFragmentManager().findFragmentById(R.id.content_detail_fragment).getView();
        TestSupport.waitFor(() -> pane.findViewById(R.id.loading_view).getVisibility() == View.GONE);

        pane.findViewById(R.id.play_video_button).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("video/*", video.getType());
        // t=125 is the page's 02:05 start time in seconds: 2 × 60 + 5 = 125.
        assertEquals(server.url("/v.mp4?t=125"), video.getDataString());
    }

    @Test
    public void crtvgVideoPlaysFromItsStart() throws Exception {
        ArticleDetailActivity activity = open("/crtvg/v.html", Article.ArticleSource.CRTVG);
        View play = activity.findViewById(R.id.play_video_button);
        // Waits for the play button rather than the loading view; the button only becomes visible
        // once the video page has been read.
        TestSupport.waitFor(() -> play.getVisibility() == View.VISIBLE);

        // The body text must begin straight after the style block with the start-time sentence.
        assertTrue(text(activity), text(activity).contains("</style>A nova comeza no 02:05"));
        play.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
        // The same start offset as in two-pane mode, sent as a VIEW intent with a video MIME type.
        assertEquals(server.url("/v.mp4?t=125"), video.getDataString());
    }

    @Test
    public void unreadablePageLogsErrorAndLoadsComments() throws Exception {
        // Nothing was put for this path, so the server answers 404.
        ArticleDetailActivity activity = open("/marca/missing.html", Article.ArticleSource.MARCA);
        ViewGroup disqus = activity.findViewById(R.id.disqus);
        // The wait ends when the comments WebView has been added, which happens even though the
        // page failed.
        TestSupport.waitFor(() -> disqus.getChildCount() == 1);

        // Analytics events appear in the log under the FirebaseAnalytics tag, and the failure must
        // log one starting with article_fetching_error.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("article_fetching_error")));
        // Comments still load for the failed article's URL.
        assertTrue(comments(activity).contains(server.url("/marca/missing.html")));
    }
}
