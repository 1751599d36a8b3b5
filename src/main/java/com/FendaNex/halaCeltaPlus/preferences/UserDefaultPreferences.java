/*
 * Reads the theme flag and the news-source toggles from the default SharedPreferences, after init
 * seeds them from the defaults in R.xml.preferences. Each source getter falls back to enabled when
 * its key is absent. getUserDisabledSources gathers the sources that are switched off into
 * ConfigNames values.
 */
package com.FendaNex.halaCeltaPlus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.config.ConfigNames;

import java.util.ArrayList;

public class UserDefaultPreferences {
    /**
     * Filled once by init; any read before that fails on null.
     */
    private static SharedPreferences mSharedPref;

    public static final String THEME_PREFERENCES = "theme_preferences";

    //News preferences
    public static final String AS_SOURCE_PREFERENCE = "as_source_preference";
    public static final String VIGOE_SOURCE_PREFERENCE = "vigoe_source_preference";
    public static final String MARCA_SOURCE_PREFERENCE = "marca_source_preference";
    public static final String MOICELESTE_SOURCE_PREFERENCE = "moiceleste_source_preference";
    public static final String VAVEL_SOURCE_PREFERENCE = "vavel_source_preference";

    public static final String FARO_DE_VIGO_SOURCE_PREFERENCE = "faro_source_preference";

    private UserDefaultPreferences() {
        // empty private constructor, just to prevent from calling it
    }

    // ***Important*** call it before reading any preference
    public static void init(Context context) {
        if (mSharedPref == null) {
            // With readAgain false, the XML defaults are written only if they have not been
            // applied before, so values the user changed are kept.
            PreferenceManager.setDefaultValues(context, R.xml.preferences,false);
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    //#region write and read methods
    private static String read(String key, String defaultValue) {
        return mSharedPref.getString(key, defaultValue);
    }

    private static void write(String key, String value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }


    private static boolean read(String key, boolean defaultValue) {
        return mSharedPref.getBoolean(key, defaultValue);
    }

    private static void write(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = mSharedPref.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    /**
     * The overload is chosen by the type of the default, so a boolean key such as
     * THEME_PREFERENCES must be read with a boolean default.
     */
    private static Integer read(String key, int defaultValue) {
        return mSharedPref.getInt(key, defaultValue);
    }

    private static void write(String key, Integer value) {
        mSharedPref.edit().putInt(key, value).apply();
    }
    //#endregion

    //#region SharedPreferences getters and setters


    public static boolean isDarkModeEnabled() {
        // Dark mode is off when the key is missing.
        return read(THEME_PREFERENCES, false);
    }

    public static boolean isDiarioAsEnabled() {
        // The default of true applies only while the key has no stored value.
        return read(AS_SOURCE_PREFERENCE, true);
    }

    public static boolean isVigoeEnabled() {
        return read(VIGOE_SOURCE_PREFERENCE, true);
    }

    public static boolean isMarcaEnabled() {
        return read(MARCA_SOURCE_PREFERENCE, true);
    }

    public static boolean isMoicelesteEnabled() {
        return read(MOICELESTE_SOURCE_PREFERENCE, true);
    }

    public static boolean isVavelEnabled() {
        return read(VAVEL_SOURCE_PREFERENCE, true);
    }

    public static boolean isFaroDeVigoEnabled() {
        return read(FARO_DE_VIGO_SOURCE_PREFERENCE, true);
    }

    /**
     * Builds a new list on each call, with sources in a fixed order. An empty list means every
     * source is enabled. Example: with only Marca switched off, the result is a one-element list
     * holding MARCA_URL.
     */
    public static ArrayList<ConfigNames> getUserDisabledSources() {
        ArrayList<ConfigNames> userDisabledSources = new ArrayList<>();
        if (!isDiarioAsEnabled())  userDisabledSources.add(ConfigNames.DIARIO_AS_URL);
        if (!isVigoeEnabled())  userDisabledSources.add(ConfigNames.VIGOE_URL);
        if (!isMarcaEnabled())  userDisabledSources.add(ConfigNames.MARCA_URL);
        if (!isMoicelesteEnabled())  userDisabledSources.add(ConfigNames.MOI_CELESTE_URL);
        if (!isVavelEnabled())  userDisabledSources.add(ConfigNames.VAVEL_URL);
        if (!isFaroDeVigoEnabled())  userDisabledSources.add(ConfigNames.FARO_DE_VIGO_URL);
        return userDisabledSources;
    }
    //#endregion




}
