/*
 * Concrete detail fragment that fills the two ad banners; newInstance stores the article under
 * "ARTICLE", the key the base class reads in onCreate.
 */
package com.FendaNex.halaCeltaPlus.detail;

import android.os.Bundle;
import android.view.View;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ArticleDetailImplFragment extends ArticleDetailFragment {

    public static ArticleDetailImplFragment newInstance(Article article) {
        ArticleDetailImplFragment fragment = new ArticleDetailImplFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARTICLE", article);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setAdsView(View rootView) {
        AdView topAd = rootView.findViewById(R.id.topArticleAdBanner);
        // A single built request is reused to load both the top and bottom banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        topAd.loadAd(adRequest);
        AdView bottomAd = rootView.findViewById(R.id.bottomArticleAdBanner);
        bottomAd.loadAd(adRequest);
    }
}
