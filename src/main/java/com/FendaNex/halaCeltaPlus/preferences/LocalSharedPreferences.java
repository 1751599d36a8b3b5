/*
 * Keeps the app's own flags and usage counters in a private SharedPreferences file named
 * localPreferences. init must run first, because every read and write goes through the static
 * mSharedPref that it fills once; later init calls keep the first instance. Typed read and write
 * overloads are picked by the type of the default or value. The public getters and setters pair
 * each stored key with its default. Counters are read, incremented and written back, and restart
 * once they pass 10000.
 */
package com.FendaNex.halaCeltaPlus.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalSharedPreferences {
    private static final String PREFERENCES_NAME = "localPreferences";

    //#region preferences names
    private static final String FIRST_RUN = "isFirstRun";
    private static final String TIMES_ARTICLE_OPENED = "numberArticlesOpened";
    private static final String TIMES_CLASSIFICATION_OPENED = "numberClassificationOpened";
    private static final String CALENDAR_PRECISION_MODE = "modopreciso";
    private static final String SHOW_RATE_APP = "showedRateThisApp";
    private static final String SHOWED_LIKE_APP = "showedLikeThisApp";
    private static final String TIMES_OPENED = "timesOpened";
    private static final String TIMES_LIKED_OPENED = "timesOpenedLike";

    //#endregion

    private static SharedPreferences mSharedPref;

    private LocalSharedPreferences() {
        // empty private constructor, just to prevent from calling it
    }

    /**
     * Only the first call opens the store. Until then mSharedPref is null and any getter or setter
     * fails.
     */
    public static void init(Context context) {
        if (mSharedPref == null)
            mSharedPref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    //#region write and read methods
    private static String read(String key, String defaultValue) {
        return mSharedPref.getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after a write sees the new value.
     */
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
     * A key must always be written with the same type, because getInt on a key stored as another
     * type throws ClassCastException.
     */
    private static Integer read(String key, int defaultValue) {
        return mSharedPref.getInt(key, defaultValue);
    }

    private static void write(String key, Integer value) {
        mSharedPref.edit().putInt(key, value).apply();
    }

    //#endregion


    //#region SharedPreferences getters and setters

    public static boolean isFirstRun() {
        // Defaults to true, so a fresh install reports a first run until setNotFirstRun is called.
        return read(FIRST_RUN, true);
    }

    public static void setNotFirstRun() {
        write(FIRST_RUN, false);
    }

    public static int getTimesClassificationOpened() {
        // Starts at 1 when never written, so the first setNewTimeClassificationOpened stores 2.
        return read(TIMES_CLASSIFICATION_OPENED, 1);
    }

    public static void setNewTimeClassificationOpened() {
        int times = getTimesClassificationOpened();
        // Once the stored count passes 10000 it restarts: 10001 is reset to 0 and stored as 1.
        if (times > 10000) times = 0;
        times++;
        write(TIMES_CLASSIFICATION_OPENED, times);
    }

    public static int getTimesArticlesOpened() {
        return read(TIMES_ARTICLE_OPENED, 1);
    }

    public static void setNewTimeArticlesOpened() {
        int times = getTimesArticlesOpened();
        if (times > 10000) times = 0;
        times++;
        write(TIMES_ARTICLE_OPENED, times);
    }

    public static boolean isCalendarPrecisionModeEnabled() {
        return read(CALENDAR_PRECISION_MODE, false);
    }

    public static boolean shouldShowRateApp() {
        return read(SHOW_RATE_APP, false);
    }

    public static void setShowRateApp() {
        write(SHOW_RATE_APP, true);
    }

    public static boolean alreadyShowedLikeApp() {
        return read(SHOWED_LIKE_APP, false);
    }

    public static void setShowedLikeApp() {
        write(SHOWED_LIKE_APP, true);
    }

    public static int getTimesAppOpened() {
        // Unlike the article and classification counters, this one starts at 0, so the first
        // increment stores 1.
        return read(TIMES_OPENED, 0);
    }

    /**
     * Writes the value as given, without the 10000 restart that setNewTimeAppOpened applies.
     */
    public static void setTimesAppOpened(int value) {
        write(TIMES_OPENED, value);
    }

    public static void setNewTimeAppOpened() {
        int times = getTimesAppOpened();
        if (times > 10000) times = 0;
        times++;
        write(TIMES_OPENED, times);
    }

    public static int getTimesLikedOpened() {
        return read(TIMES_LIKED_OPENED, 0);
    }

    public static void setNewTimeLikeOpened() {
        int times = getTimesLikedOpened();
        if (times > 10000) times = 0;
        times++;
        write(TIMES_LIKED_OPENED, times);
    }

    //#endregion

}
