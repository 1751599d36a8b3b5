/*
 * Checks the article database helper. Read flags are looked up by article URL and can only be set
 * for articles already stored. The shared instance keeps the application context rather than the
 * context it was given.
 */
package com.FendaNex.halaCeltaPlus.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.main.model.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ArticleDbHelperTest {

    @Test
    public void readFlagsAreKeptByUrlAndOnlyForStoredArticles() throws Exception {
        // Clears the cached helper so getInstance builds one for this test's application.
        TestSupport.resetSingletons();
        ArticleDbHelper db = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
        Article article = new Article();
        article.setArticleUrl("http://marca/a");
        db.addArticle(article);

        // An unknown URL gives null rather than an empty Article.
        assertNull(db.getArticleByUrl("http://marca/b"));
        assertFalse(db.getArticleByUrl("http://marca/a").isReaded());
        // Marking an unknown URL returns false and stores nothing, so that URL still reads as
        // unread.
        assertFalse(db.markAsRead("http://marca/b"));
        assertFalse(db.isReaded("http://marca/b"));

        assertTrue(db.markAsRead("http://marca/a"));
        assertTrue(db.isReaded("http://marca/a"));
        assertTrue(db.getArticleByUrl("http://marca/a").isReaded());
        // Marking as read updates the stored row instead of adding one, so there is still exactly
        // one article.
        assertEquals(1, db.getAllArticles().size());

        assertTrue(db.markAsUnread("http://marca/a"));
        assertFalse(db.isReaded("http://marca/a"));
    }

    @Test
    public void theSharedHelperKeepsTheApplicationNotTheActivity() throws Exception {
        TestSupport.resetSingletons();
        Activity activity = Robolectric.setupActivity(Activity.class);
        ArticleDbHelper db = ArticleDbHelper.getInstance(activity);
        // Reads the private field by name, so renaming mContext breaks this test. Holding the
        // application context in the static instance keeps the activity from being retained.
        assertSame(RuntimeEnvironment.getApplication(), ReflectionHelpers.getField(db, "mContext"));
    }
}
