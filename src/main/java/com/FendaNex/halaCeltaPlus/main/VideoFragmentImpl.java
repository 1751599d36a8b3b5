/*
 * Gives the base article-list fragment one feed URL, the CRTVG one, read from the remote config
 * each time it is asked.
 */
package com.FendaNex.halaCeltaPlus.main;

import com.FendaNex.halaCeltaPlus.config.FirebaseConfig;
import com.FendaNex.halaCeltaPlus.main.base.ArticleListFragment;

import java.util.ArrayList;

/**
 * The VIDEOS tab: the CRTVG video feed.
 */
public class VideoFragmentImpl extends ArticleListFragment {

    @Override
    public ArrayList<String> getSourceUrls() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(FirebaseConfig.getFirebaseConfig().getCrtvgUrl());
        return urls;
    }
}
