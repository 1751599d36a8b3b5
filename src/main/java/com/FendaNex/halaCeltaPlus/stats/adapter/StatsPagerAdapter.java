/*
 * Supplies two tab pages, the classification first and the calendar second, and gives each new
 * fragment the current team string under the key team. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager drop and rebuild its pages, and that
 * is how a team set with setTeam reaches them.
 */
package com.FendaNex.halaCeltaPlus.stats.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.ClassificationFragment;

public class StatsPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Read only when getItem builds a page, so a change shows up once the pages are rebuilt.
     */
    String team;

    public StatsPagerAdapter(FragmentManager fm, String team) {
        super(fm);
        this.team = team;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the table; any other position, which with a count of 2 means 1, is the
        // calendar.
        if (position == 0) {
            ClassificationFragment fragment = new ClassificationFragment();
            Bundle args = new Bundle();
            args.putString("team", team);
            fragment.setArguments(args);
            return fragment;
        } else {
            CalendarFragment fragment = new CalendarFragment();
            Bundle args = new Bundle();
            args.putString("team", team);
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Only stores the value; notifyDataSetChanged must follow for the pages on screen to pick it
     * up.
     */
    public void setTeam(String team) {
        this.team = team;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles follow the same order as getItem.
        switch (position) {
            case 0:
                return "CLASIFICACIÓN";
            case 1:
                return "CALENDARIO";
            default:
                return null;
        }
    }
}
