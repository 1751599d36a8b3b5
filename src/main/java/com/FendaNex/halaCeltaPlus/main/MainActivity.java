/*
 * Sets up the two preference stores, a toolbar and a tabbed pager of article lists, then sends
 * what the user picks to other screens. A tapped article is marked read in the database and on the
 * object itself. It is logged to analytics as a video or as an article according to its source,
 * and then passed whole to the detail screen. The options menu opens the stats screen (logging
 * that too), the settings screen, or the privacy policy URL from the remote config in whatever app
 * handles it.
 */
package com.FendaNex.halaCeltaPlus.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.analytics.AnalyticsHelper;
import com.FendaNex.halaCeltaPlus.config.FirebaseConfig;
import com.FendaNex.halaCeltaPlus.database.ArticleDbHelper;
import com.FendaNex.halaCeltaPlus.detail.ArticleDetailActivity;
import com.FendaNex.halaCeltaPlus.main.adapter.SectionsPagerAdapter;
import com.FendaNex.halaCeltaPlus.main.base.ArticleListFragment;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.preferences.LocalSharedPreferences;
import com.FendaNex.halaCeltaPlus.preferences.SettingsActivity;
import com.FendaNex.halaCeltaPlus.preferences.UserDefaultPreferences;
import com.FendaNex.halaCeltaPlus.stats.StatsActivityImpl;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: the news and video tabs, and a menu for the stats, the settings and the privacy
 * policy.
 */
public class MainActivity extends AppCompatActivity implements ArticleListFragment.OnListFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must run before any fragment reads a preference.
        LocalSharedPreferences.init(this);
        UserDefaultPreferences.init(this);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.main_view_pager);
        // The adapter must be set before setupWithViewPager below, because the tab layout builds
        // its tabs from the adapter's page titles.
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onListFragmentInteraction(Article item) {
        ArticleDbHelper.getInstance(this).markAsRead(item.getArticleUrl());
        // The flag is set on the object as well as in the database, so the copy put in the intent
        // below already carries it.
        item.setReaded(true);
        if (item.getArticleSource() == Article.ArticleSource.CRTVG) {
            AnalyticsHelper.logVideoSelect(this, item);
        } else {
            AnalyticsHelper.logArticleSelect(this, item);
        }
        Intent intent = new Intent(this, ArticleDetailActivity.class);
        // The detail screen must read the article back under this same "ARTICLE" key.
        intent.putExtra("ARTICLE", item);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled id returns true to mark the selection as consumed; any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_stats:
                AnalyticsHelper.logOpenStatsSelect(this);
                startActivity(new Intent(this, StatsActivityImpl.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_privacy_policy:
                // The URL is read from the remote config at tap time, and ACTION_VIEW lets the
                // system choose the app that opens it.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(FirebaseConfig.getFirebaseConfig().getPrivacyPolicyPlusUrl())));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
