package com.FendaNex.halaCeltaPlus.main;

import com.FendaNex.halaCeltaPlus.config.FirebaseConfig;
import com.FendaNex.halaCeltaPlus.main.base.ArticleListFragment;
import com.FendaNex.halaCeltaPlus.preferences.UserDefaultPreferences;

import java.util.ArrayList;

/**
 * The NOVAS tab: the feeds of every source the user has not switched off.
 */
public class NewsListFragment extends ArticleListFragment {

    @Override
    public ArrayList<String> getSourceUrls() {
        return new ArrayList<>(FirebaseConfig.getFirebaseConfig()
                .getUrlSources(UserDefaultPreferences.getUserDisabledSources()));
    }
}
