/*
 * Runs MainActivity and SettingsActivity under Robolectric with sample feeds from a local server.
 * It checks that items from the two enabled news feeds merge newest first, and that a click marks
 * an item read and opens its detail. It checks that a source switched off in the settings is not
 * fetched, that toasts explain a missing network or empty feeds, and that the menu starts the
 * expected screens.
 */
package com.FendaNex.halaCeltaPlus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.database.ArticleDbHelper;
import com.FendaNex.halaCeltaPlus.detail.ArticleDetailActivity;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.preferences.SettingsActivity;
import com.FendaNex.halaCeltaPlus.stats.StatsActivityImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * New for each test and closed in tearDown, which also clears the proxy properties.
     */
    private TestSupport.Server server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = new TestSupport.Server();
        // serveFeeds sets the remote config defaults after resetSingletons, so each activity built
        // in a test reads this server's feed URLs.
        TestSupport.serveFeeds(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * The news and video tabs both use the id list, so searching the whole activity could return
     * the wrong one; this searches inside the first fragment of the given type.
     */
    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> tab) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) return fragment.getView().findViewById(R.id.list);
        }
        // Fails if no fragment of that type is attached.
        throw new AssertionError("no " + tab);
    }

    private static String row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers lay the
        // list out first.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void feedsMergeNewestFirstAndAClickMarksReadAndOpensTheDetail() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = list(activity, NewsListFragment.class);
        RecyclerView videos = list(activity, VideoFragmentImpl.class);
        // Three news items come from the two enabled feeds and one video item from the video feed.
        TestSupport.waitFor(() -> news.getAdapter().getItemCount() == 3 && videos.getAdapter().getItemCount() == 1);
        // An unspecified measure followed by a 3000-pixel-tall layout gives all three rows view
        // holders.
        news.measure(0, 0);
        news.layout(0, 0, 1000, 3000);

        assertEquals("Novo fichaxe celeste", row(news, 0, R.id.article_title_text));
        assertEquals("O Celta gaña en Balaídos", row(news, 1, R.id.article_title_text));
        assertEquals("Previa do partido", row(news, 2, R.id.article_title_text));
        // Relative age in days, then the author; singular and plural are both accepted, so the
        // result doesn't depend on the day the test runs.
        assertTrue(row(news, 1, R.id.article_date_autor).matches("fai \\d+ días? por Ana pérez"));
        assertTrue(row(news, 2, R.id.article_date_autor).endsWith(" por Marca"));
        // An unread row shows the circle drawable; after the click the same row shows circle_grey.
        assertEquals(R.drawable.circle, shadowOf(news.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.circle_drawable).getBackground()).getCreatedFromResId());

        String url = server.url("/vigoe/fichaxe.html");
        // Row 0 is the newest item. Its read flag is set by the time performClick returns, before
        // the detail intent is checked.
        assertFalse(ArticleDbHelper.getInstance(activity).isReaded(url));
        news.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ArticleDbHelper.getInstance(activity).isReaded(url));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        Article article = (Article) detail.getSerializableExtra("ARTICLE");
        assertEquals(url, article.getArticleUrl());
        // The item's source comes from the feed it was read from.
        assertEquals(Article.ArticleSource.VIGOE, article.getArticleSource());
        assertEquals(R.drawable.circle_grey, shadowOf(news.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.circle_drawable).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aSourceSwitchedOffInTheSettingsIsLeftOutOfTheNextFetch() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Axustes", settings.getSupportActionBar().getTitle().toString());
        // Up is taken, towards the manifest's parent; Robolectric's task service doesn't act on it.
        assertTrue(shadowOf(settings).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), settings.getSupportParentActivityIntent().getComponent().getClassName());
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        SwitchPreferenceCompat marca = fragment.findPreference("marca_source_preference");
        assertTrue(marca.isChecked());
        // performClick toggles the switch and stores the new value in the default preferences,
        // which the next MainActivity reads.
        marca.performClick();
        assertFalse(marca.isChecked());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = list(activity, NewsListFragment.class);
        // With that source off, only the other feed's single item remains, out of the three seen
        // when both are on.
        TestSupport.waitFor(() -> news.getAdapter().getItemCount() == 1);
        // requests records host plus path for every request, so its string shows which feeds were
        // asked for.
        assertFalse(server.requests.toString().contains("/marca.xml"));
        assertTrue(server.requests.toString().contains("/vigoe.xml"));
    }

    @Test
    public void withNoNetworkOrNoArticlesAToastTellsWhy() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the real network can be restored for the second half.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the activity toasts during setup that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Non tes conexión a internet", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Clearing the bodies makes every feed answer 404, so the fetch finds no articles.
        server.bodies.clear();
        ShadowToast.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait counts toasts since the reset and ends at two; the latest must be the
        // connection-problem string.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection_problem), ShadowToast.getTextOfLatestToast());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(activity, NewsListFragment.class).getParent();
        // The refresh indicator must stop even when the fetch brings nothing.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void theMenuOpensStatsSettingsAndThePrivacyPolicy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each started intent is popped in turn, so every assertion sees only the screen its own
        // menu item opened.
        shadowOf(activity).clickMenuItem(R.id.action_stats);
        assertEquals(StatsActivityImpl.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_privacy_policy);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the file name is checked, not the host of the policy page.
        assertTrue(browser.getDataString().endsWith("privacy-policy-plus.html"));
    }
}
