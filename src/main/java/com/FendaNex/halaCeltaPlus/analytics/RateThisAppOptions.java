/*
 * Lists the choices a user can make in the rating prompt; each one holds the string sent as the
 * "action" analytics parameter.
 */
package com.FendaNex.halaCeltaPlus.analytics;

public enum RateThisAppOptions {
    LIKE_CANCELED("like_canceled"),
    LIKE_CONFIRM("like_confirm"),
    LIKE_NEEDS_IMPROVEMENTS("like_needs_improvements"),
    RATE_THIS_APP_CONFIRM("rate_this_app_confirm"),
    RATE_THIS_APP_LATER("rate_this_later"),
    DONT_RATE("dont_rate");

    private String option;

    RateThisAppOptions(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }

    /**
     * Reverse lookup that ignores case, so "LIKE_CONFIRM" yields LIKE_CONFIRM; unknown or null
     * text returns null.
     */
    public static RateThisAppOptions fromString(String text) {
        for (RateThisAppOptions type : RateThisAppOptions.values()) {
            if (type.option.equalsIgnoreCase(text)) {
                return type;
            }
        }
        return null;
    }
}
