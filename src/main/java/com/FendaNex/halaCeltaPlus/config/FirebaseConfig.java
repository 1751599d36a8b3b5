/*
 * Wraps a single Remote Config instance that holds ad frequencies, news source URLs and privacy
 * policy links. The first getFirebaseConfig call builds the wrapper: it sets in-app defaults and
 * the fetch interval, then starts a fetch-and-activate. These setup calls run asynchronously, so
 * getters return defaults or earlier activated values until the fetch completes. Later calls
 * return the same instance.
 */
package com.FendaNex.halaCeltaPlus.config;

import com.FendaNex.halaCeltaPlus.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

public class FirebaseConfig {
    private static FirebaseConfig firebaseConfig;
    /**
     * Minimum number of seconds between remote fetches; more frequent fetch requests are served
     * from cache.
     */
    private static long cacheExpiration = 43200L; //12 hours
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    //Singleton
    private FirebaseConfig() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Set default Remote Config parameter values from the in-app defaults.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(cacheExpiration)
                .build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate();
    }

    /**
     * Creates the instance lazily on the first call.
     */
    public static FirebaseConfig getFirebaseConfig() {
        if (firebaseConfig == null) {
            firebaseConfig = new FirebaseConfig();
        }
        return firebaseConfig;
    }

    public int getFrequencyInterstitial() {
        // Remote values are read as doubles and cast, which truncates, e.g. 3.7 becomes 3.
        return (int) mFirebaseRemoteConfig.getDouble(ConfigNames.FREQUENCY_INTERSTITIAL.getConfigName());
    }

    public int getFrequencyStatsInterstitial() {
        return (int) mFirebaseRemoteConfig.getDouble(ConfigNames.FREQUENCY_INTERSTITIAL_STATS.getConfigName());
    }

    /**
     * Returns the URLs of enabled sources, skipping the ones listed in notLoadedSources.
     */
    public List<String> getUrlSources(ArrayList<ConfigNames> notLoadedSources) {
        List<String> urls = new ArrayList<>();

        // Splits only on a comma followed by one space, so "marca_url, vigoe_url" yields two
        // names; each name is both a ConfigNames key and the key of its URL.
        String[] enabledSources = getEnabledSources().split(", ");

        for (String source : enabledSources) {
            // With enabled "marca_url, vigoe_url" and notLoadedSources holding MARCA_URL, only the
            // vigoe_url value is added; an unknown name resolves to null and is kept unless the
            // list holds null.
            if (!notLoadedSources.contains(ConfigNames.fromString(source))) {
                urls.add(mFirebaseRemoteConfig.getString(source));
            }
        }
        return urls;
    }

    public String getEnabledSources() {
        return mFirebaseRemoteConfig.getString(ConfigNames.ENABLED_SOURCES.getConfigName());
    }


    public String getCrtvgUrl() {
        return mFirebaseRemoteConfig.getString(ConfigNames.CRTVG_URL.getConfigName());
    }

    public String getPrivacyPolicyUrl() {
        return mFirebaseRemoteConfig.getString(ConfigNames.PRIVACY_POLICY_URL.getConfigName());
    }

    public String getPrivacyPolicyPlusUrl() {
        return mFirebaseRemoteConfig.getString(ConfigNames.PRIVACY_POLICY_PLUS_URL.getConfigName());
    }
}
