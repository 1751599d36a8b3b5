/*
 * Supplies the two pages of a tabbed pager: position 0 a news list fragment, any other position a
 * video fragment, each titled by getPageTitle. It also records whichever fragment the pager makes
 * primary, so callers can reach the visible page through getCurrentFragment.
 */
package com.FendaNex.halaCeltaPlus.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.FendaNex.halaCeltaPlus.main.NewsListFragment;
import com.FendaNex.halaCeltaPlus.main.VideoFragmentImpl;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */


public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private Fragment mCurrentFragment;

    public SectionsPagerAdapter(FragmentManager fm) {
        // With this behaviour only the current page's fragment is resumed; the others stay at
        // STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public Fragment getCurrentFragment(){
        return mCurrentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentManager asks for a new fragment only when it holds none for the position.
        // Every non-zero position yields the video fragment.
        if (position ==0){
            return new NewsListFragment();
        }else{
            return new VideoFragmentImpl();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (getCurrentFragment() != object) {
            // FragmentPagerAdapter passes the fragment it instantiated as object, so the cast
            // holds.
            mCurrentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "NOVAS";
            case 1:
                return "VIDEOS";
        }
        // Positions other than 0 and 1 get no title.
        return null;
    }
}
