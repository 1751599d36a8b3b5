/*
 * Concrete stats screen that loads a banner ad and offers a share option on long press. When the
 * banner loads, the ViewPager gets bottom padding equal to the smart-banner height so pages end
 * above the ad. A failed load is only reported to analytics with its error code.
 */
package com.FendaNex.halaCeltaPlus.stats;

import androidx.appcompat.app.AlertDialog;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.analytics.AnalyticsHelper;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class StatsActivityImpl extends StatsActivity {

    public StatsActivityImpl() {
        super();
    }

    @Override
    protected void setAdsView() {
        // Skips ad loading while the activity is finishing, and also when the layout has no banner
        // view.
        if (!isFinishing()) {
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            if (mAdView != null) {
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Keeps the left, top and right padding and replaces only the bottom
                        // padding with the banner height.
                        mViewPager.setPadding(mViewPager.getPaddingLeft(),
                                mViewPager.getPaddingTop(),
                                mViewPager.getPaddingRight(),
                                AdSize.SMART_BANNER.getHeightInPixels(getApplicationContext()));
                    }

                    @Override
                    public void onAdFailedToLoad(int code) {
                        AnalyticsHelper.logBannerLoadError(getApplicationContext(), String.valueOf(code));
                    }
                });
            }
        }
    }
    @Override
    public void createDialogLongInteraction(final Match match) {
        // The dialog has a single option, and the click handler ignores which item was chosen, so
        // any selection shares the match.
        final CharSequence[] mOptionsDialog = {"Compartir"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setItems(mOptionsDialog, (dialog, which) -> shareMatch(match));
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }
}
