/*
 * Hosts the stats screen. It combines a ViewPager of tabs fed by StatsPagerAdapter, a toolbar menu
 * that switches the pager between the "CELTA" and "CELTA_B" keys, and a shared loading view. The
 * calendar and classification fragments toggle that loading view through their listener callbacks.
 * The activity also turns a Match into share text and into a calendar-insert intent, and both
 * parse the match date with the same pattern. Subclasses supply the ad banner through setAdsView
 * and the long-press dialog through createDialogLongInteraction.
 */
package com.FendaNex.halaCeltaPlus.stats;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.analytics.AnalyticsHelper;
import com.FendaNex.halaCeltaPlus.stats.adapter.StatsPagerAdapter;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchDetailsActivity;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.utils.EmojiUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class StatsActivity extends AppCompatActivity implements
        CalendarFragment.OnListFragmentInteractionListener,
        ClassificationFragment.onClassificationFragmentListener {

    /**
     * Protected so subclasses can adjust its padding when the banner appears.
     */
    protected ViewPager mViewPager;
    private StatsPagerAdapter mStatsPagerAdapter;
    /**
     * Starting key handed to the pager adapter in onCreate; the options menu replaces it.
     */
    private String team = "CELTA";
    private View mLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        // Called after setContentView, so the subclass can look up its banner view in this layout.
        setAdsView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final FloatingActionButton fab = findViewById(R.id.fab_fixture);
        // The button starts hidden. It is shown only on tab 1 and hidden again on tab 0.
        fab.hide();

        mStatsPagerAdapter = new StatsPagerAdapter(getSupportFragmentManager(), team);
        mViewPager = findViewById(R.id.main_view_pager);
        mViewPager.setAdapter(mStatsPagerAdapter);

        mLoadingView = findViewById(R.id.loading_view);


        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 and 1 change the button; any other tab keeps its current
                // visibility.
                if (tab.getPosition() == 0) {
                    fab.hide();
                } else if (tab.getPosition() == 1) {
                    fab.show();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onLongMatchInteraction(Match match) {
        createDialogLongInteraction(match);
    }

    @Override
    public void onCalendarLoaded() {
        setLoadingGone();
    }

    @Override
    public void onCalendarLoading() {
        setLoadingVisible();
    }

    @Override
    public void onClickMatchInteraction(Match match, View view) {
        // The match is passed to the details screen as a Serializable extra under Match.KEY.
        Intent mIntentMatchDetails = new Intent(this, MatchDetailsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(Match.KEY,match);
        mIntentMatchDetails.putExtras(mBundle);

        // The two shield views are looked up inside the tapped row and paired with the transition
        // names used on the details screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this,
                        Pair.create(view.findViewById(R.id.shield_team_home), "local_shield_image"),
                        Pair.create(view.findViewById(R.id.shield_team_away), "visitor_shield_image"));
        // The transition bundle is used only on API 16 and above; older devices start the screen
        // without it.
        if (Build.VERSION.SDK_INT >= 16) {
            startActivity(mIntentMatchDetails, options.toBundle());
        } else {
            startActivity(mIntentMatchDetails);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_stats, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_celta:
                AnalyticsHelper.logCeltaStatsSelect(getApplicationContext());
                // Each team choice updates the adapter's key and calls notifyDataSetChanged, so
                // the pager can rebuild its pages for that key.
                team = "CELTA";
                mStatsPagerAdapter.setTeam(team);
                mStatsPagerAdapter.notifyDataSetChanged();
                return true;
            case R.id.menu_celta_b:
                AnalyticsHelper.logCeltaBStatsSelect(getApplicationContext());
                team = "CELTA_B";
                mStatsPagerAdapter.setTeam(team);
                mStatsPagerAdapter.notifyDataSetChanged();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract void setAdsView();

    /**
     * Builds a five-line text: hashtag, day, then either the score or the kickoff time, then the
     * channel, then the app string resource. The date is parsed with a fixed pattern and formatted
     * in the device locale.
     */
    public String getShareMessageForMatch(Match match) {
        String matchTime = "";
        String matchDay = "";
        String matchMessage = "";

        String matchHashtag = match.getMatchHashtag();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        // Parsing uses Locale.ENGLISH so the fixed numeric pattern reads the same on every device.
        SimpleDateFormat dateTagFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);

        try {
            Date date = dateTagFormat.parse(match.getMatchDate());
            matchDay = simpleDateFormat.format(date);
            matchTime = hourFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unreadable date is shared as unconfirmed, with the dash of an unknown time.
            matchDay = "Sin confirmar";
            matchTime = "00:00";
        }

        matchMessage = EmojiUtils.getBallEmoji() + " #" + matchHashtag + "\n" +
                EmojiUtils.getCalendarEmoji() + matchDay + "\n";

        // A home score of 99, or of 20 or more, is treated as not yet played, so the time is shown
        // instead. For example, a 2 to 1 result prints "2 - 1", while 99 prints the clock.
        if (match.getMatchGoalsTeamHome() != 99 && match.getMatchGoalsTeamHome() < 20) {
            matchMessage += EmojiUtils.getStadiumEmoji() + " " + match.getMatchGoalsTeamHome() + " - " + match.getMatchGoalsTeamAway();
        } else {
            matchMessage += EmojiUtils.getEmojiClock(matchTime);
            // "00:00", whether from a failed parse or an actual midnight time, is printed as a
            // dash.
            if (matchTime.equals("00:00")) {
                matchMessage += " -";
            } else {
                matchMessage += matchTime;
            }
        }
        matchMessage += "\n" + EmojiUtils.getTvEmoji();
        // A missing channel name is shown as a dash.
        if (match.getMatchNameChannel() != null) {
            matchMessage += match.getMatchNameChannel();
        } else {
            matchMessage += " -";
        }

        matchMessage += "\n" + EmojiUtils.getPhoneEmoji() + " " + getResources().getString(R.string.halacelta_android);

        return matchMessage;
    }

    /**
     * Logs the share, shows the text briefly as a toast, then hands it to any app that accepts
     * plain-text ACTION_SEND.
     */
    public void shareMatch(Match match) {
        AnalyticsHelper.logShareMatch(getApplicationContext(), match);
        String matchMessage = getShareMessageForMatch(match);
        Toast.makeText(this, matchMessage, Toast.LENGTH_LONG).show();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, matchMessage);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Opens the calendar's new-event screen prefilled from the match. If the date cannot be
     * parsed, only a toast is shown.
     */
    public void addEventToCalendar(Match match) {
        AnalyticsHelper.logAddMatchToCalendar(getApplicationContext(), match);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM", Locale.getDefault());
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        SimpleDateFormat dateTagFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.ENGLISH);
        Date date = null;
        try {
            date = dateTagFormat.parse(match.getMatchDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            // The title joins both team names and strips every space. For example, "Team A" and
            // "Team B" give "#TeamATeamB" after the ball emoji.
            String matchTitle = match.getTeamHome().getTeamName() + match.getTeamAway().getTeamName();
            matchTitle = matchTitle.replaceAll(" ", "");
            matchTitle = EmojiUtils.getBallEmoji() + " #" + matchTitle;

            String matchDescription = "";
            // Same not-played rule as the share text, but an unplayed match shows the channel
            // instead of the time.
            if (match.getMatchGoalsTeamHome() != 99 && match.getMatchGoalsTeamHome() < 20) {
                matchDescription += EmojiUtils.getStadiumEmoji() + " " + match.getMatchGoalsTeamHome() + " - " + match.getMatchGoalsTeamAway();
            } else {
                matchDescription += EmojiUtils.getTvEmoji();
                if (match.getMatchNameChannel() != null) {
                    matchDescription += match.getMatchNameChannel();
                } else {
                    matchDescription += " -";
                }
            }

            // ACTION_EDIT on the calendar event MIME type opens an editor with these extras. The
            // end time is the start plus 6,300,000 ms, which is 105 minutes.
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", date.getTime());
            intent.putExtra("endTime", date.getTime() + 6300000L);
            intent.putExtra("title", matchTitle);

            // Without a location, a fixed venue is filled in only when the home team name is
            // exactly "Celta"; otherwise no location is set.
            if (match.getMatchLocation() != null && !match.getMatchLocation().equals("")) {
                intent.putExtra("eventLocation", match.getMatchLocation());
            } else {
                if (match.getTeamHome().getTeamName().equals("Celta")) {
                    intent.putExtra("eventLocation", "Balaídos");
                }
            }

            intent.putExtra("description", matchDescription);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Vaites! Non dispomos da data deste encontro.", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void createDialogLongInteraction(final Match match);

    @Override
    public void onClassificationLoaded() {
        setLoadingGone();
    }

    @Override
    public void onClassificationLoading() {
        setLoadingVisible();
    }

    /**
     * The null check covers calls that arrive before onCreate has looked up the view.
     */
    public void setLoadingVisible() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadingGone() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
