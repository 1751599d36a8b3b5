/*
 * Checks how FirebaseConfig builds its list of feed URLs. It reads the sources named in
 * enabled_sources, leaves out those the user switched off in the settings, and returns each
 * remaining key's remote config value. It also pins the two interstitial frequencies that come
 * from the in-app defaults.
 */
package com.FendaNex.halaCeltaPlus.config;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;

import com.FendaNex.halaCeltaPlus.TestSupport;
import com.FendaNex.halaCeltaPlus.preferences.UserDefaultPreferences;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FirebaseConfigTest {

    @Test
    public void urlSourcesFollowEnabledSourcesLessTheOnesSwitchedOff() throws Exception {
        TestSupport.resetSingletons();
        // commit, not apply, so both switches are written before init reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(UserDefaultPreferences.MARCA_SOURCE_PREFERENCE, false)
                .putBoolean(UserDefaultPreferences.VAVEL_SOURCE_PREFERENCE, false).commit();
        // Runs after resetSingletons cleared the cached preferences, so init picks up the two
        // switches just written.
        UserDefaultPreferences.init(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList(ConfigNames.MARCA_URL, ConfigNames.VAVEL_URL), UserDefaultPreferences.getUserDisabledSources());

        FirebaseConfig config = FirebaseConfig.getFirebaseConfig();
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
        // The expected order follows enabled_sources in the in-app defaults, minus the two keys
        // switched off.
        assertEquals(Arrays.asList(remote.getString("diario_as_url"), remote.getString("faro_de_vigo_url"),
                        remote.getString("vigoe_url"), remote.getString("moi_celeste_url")),
                config.getUrlSources(UserDefaultPreferences.getUserDisabledSources()));
        assertEquals(5, config.getFrequencyInterstitial());
        assertEquals(3, config.getFrequencyStatsInterstitial());

        // New defaults replace the earlier ones, so only this enabled_sources value remains. It
        // has uneven separators and an unknown key, and the assertion pins that two entries come
        // back for it.
        remote.setDefaultsAsync(Collections.singletonMap("enabled_sources", "marca_url,vavel_url, unknown_url"));
        assertEquals(Arrays.asList("", ""), config.getUrlSources(UserDefaultPreferences.getUserDisabledSources()));
    }
}
