/*
 * Shows one match taken from the intent under Match.KEY: the two teams' names and shields, the
 * score or the kick-off hour, the date, and tabbed pages from a pager adapter. When the match has
 * a URL, a background service fetches more details, and the match it returns replaces the one in
 * the pager adapter. The activity implements the listener interfaces that its tab fragments
 * require when they attach.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.network.MatchDetailService;
import com.FendaNex.halaCeltaPlus.stats.adapter.CalendarRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter.SectionsMatchAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.stats.model.MatchAction;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * A match's teams and score, with its events, narration and statistics in tabs.
 */
public class MatchDetailsActivity extends AppCompatActivity implements
        MatchDetailService.onMatchDetailsFinishedListener,
        MatchActionFragment.OnMatchActionFragmentInteractionListener,
        MatchStatsFragment.OnMatchStatsInteractionListener {

    /**
     * Kept in a field because the details callback arrives after onCreate and must update the same
     * adapter the pager uses.
     */
    private SectionsMatchAdapter mSectionsMatchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Match match = (Match) getIntent().getSerializableExtra(Match.KEY);
        setTitle(match.getMatchHashtag());

        // Built with an empty list and no listener only to reuse its getShield lookup of shields
        // by team name.
        CalendarRecyclerViewAdapter shields = new CalendarRecyclerViewAdapter(this, new ArrayList<>(), null);
        setTeam(match.getTeamHome(), R.id.local_team_name, R.id.local_shield_image, shields);
        setTeam(match.getTeamAway(), R.id.visitor_team_name, R.id.visitor_shield_image, shields);

        TextView score = findViewById(R.id.match_details_score);
        // Home goals of 99, or of 20 and more, lead to the match hour instead of a score; home 3
        // and away 1 show "3 - 1".
        if (match.getMatchGoalsTeamHome() != 99 && match.getMatchGoalsTeamHome() < 20) {
            score.setText(match.getMatchGoalsTeamHome() + " - " + match.getMatchGoalsTeamAway());
        } else {
            score.setText(DateUtils.getHourMatch(match.getMatchDate()));
        }
        TextView date = findViewById(R.id.match_details_date);
        date.setText(DateUtils.getMatchDate(match.getMatchDate()));

        mSectionsMatchAdapter = new SectionsMatchAdapter(getSupportFragmentManager(), match);
        ViewPager viewPager = findViewById(R.id.main_view_pager);
        viewPager.setAdapter(mSectionsMatchAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Without a non-empty URL no fetch starts, and the pages keep the match from the intent.
        if (match.getMatchUrl() != null && !match.getMatchUrl().isEmpty()) {
            new MatchDetailService(this, match).execute(match.getMatchUrl());
        }
    }

    /**
     * The shield lookup by name comes first; only when it returns null does Glide load the team's
     * shield URL, showing the error drawable if that load fails.
     */
    private void setTeam(Team team, int nameId, int shieldId, CalendarRecyclerViewAdapter shields) {
        ((TextView) findViewById(nameId)).setText(team.getTeamName());
        ImageView shieldView = findViewById(shieldId);
        Drawable shield = shields.getShield(team.getTeamName());
        if (shield != null) {
            shieldView.setImageDrawable(shield);
        } else {
            Glide.with(this).load(team.getTeamShieldUrl()).error(R.drawable.error).into(shieldView);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like back and returns to the screen that opened this one.
        onBackPressed();
        return true;
    }

    @Override
    public void onMatchDetailsFinished(Match match) {
        // Hands the match returned by the service to the adapter, so the tabs show the fetched
        // details.
        mSectionsMatchAdapter.updateMatch(match);
    }

    /**
     * Event taps do nothing; the method exists because MatchActionFragment throws on attach unless
     * its host implements the interface.
     */
    @Override
    public void onMatchActionFragmentInteraction(MatchAction item) {
    }

    /**
     * Shown where the match has no narration.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setText(R.string.no_narration);
            return textView;
        }
    }
}
