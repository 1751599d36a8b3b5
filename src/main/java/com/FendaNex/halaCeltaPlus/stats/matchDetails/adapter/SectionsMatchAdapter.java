/*
 * Feeds a three-tab pager for one match: an event summary, a narration and a statistics table,
 * each built from the current Match. updateMatch swaps the match. Because getItemPosition reports
 * every page as gone, the pager then rebuilds all pages rather than only new ones.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.FendaNex.halaCeltaPlus.stats.matchDetails.MarcaNarrationFragment;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchActionFragment;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchDetailsActivity;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchStatsFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;

/**
 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsMatchAdapter extends FragmentStatePagerAdapter {

    /**
     * Replaced by updateMatch. Pages built afterwards read the new match.
     */
    private Match mMatch;

    public SectionsMatchAdapter(FragmentManager fm, Match match) {
        super(fm);
        mMatch = match;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        if (position == 0) {
            return MatchActionFragment.newInstance(1, mMatch.getMatchActions());
        } else if (position == 1 && mMatch.getMatchRound() > 0) {
            return MarcaNarrationFragment.newInstance(mMatch);
        } else if (position == 2) {
            return MatchStatsFragment.newInstance(mMatch.getMatchStatses());
        } else {
            return MatchDetailsActivity.PlaceholderFragment.newInstance(position + 1);
        }
    }

    public void updateMatch(Match match) {
        mMatch = match;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Show 3 total pages.
        return 3;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes notifyDataSetChanged destroy and recreate
        // each fragment instead of keeping fragments built from the old match.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "RESUMO";
            case 1:
                return "NARRACiÓN";
            case 2:
                return "ESTATÍSTICAS";
        }
        // getCount limits pages to positions 0 to 2, so null is only reached for a position
        // outside that range.
        return null;
    }
}
