/*
 * Content categories whose strings fill the content_type parameter of analytics events.
 */
package com.FendaNex.halaCeltaPlus.analytics;

public enum SelectContentType {
    ARTICLE("article"), VIDEO("video"), STATS("stats");

    private String type;

    SelectContentType(String value) {
        type = value;
    }

    public String getType() {
        return type;
    }

    /**
     * Ignores case, so "VIDEO" yields VIDEO; unknown or null text returns null.
     */
    public static SelectContentType fromString(String text) {
        for (SelectContentType type : SelectContentType.values()) {
            if (type.type.equalsIgnoreCase(text)) {
                return type;
            }
        }
        return null;
    }
}
