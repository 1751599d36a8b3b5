/*
 * Names the Remote Config keys the app reads; each constant holds its exact key string, which
 * FirebaseConfig passes to the Remote Config getters.
 */
package com.FendaNex.halaCeltaPlus.config;

public enum ConfigNames {
    FREQUENCY_INTERSTITIAL("frequency_interstitial"),
    FREQUENCY_INTERSTITIAL_STATS("frequency_interstitial_stats"),
    ENABLED_SOURCES("enabled_sources"),
    DIARIO_AS_URL("diario_as_url"),
    FARO_DE_VIGO_URL("faro_de_vigo_url"),
    MARCA_URL("marca_url"),
    VIGOE_URL("vigoe_url"),
    CRTVG_URL("crtvg_url"),
    VAVEL_URL("vavel_url"),
    MOI_CELESTE_URL("moi_celeste_url"),
    /**
     * These two keys use hyphens, unlike the underscore keys above, so lookups must use the same
     * spelling.
     */
    PRIVACY_POLICY_URL("privacy-policy-url"),
    PRIVACY_POLICY_PLUS_URL("privacy-policy-plus-url");

    private String configName;

    ConfigNames(String configName) {
        this.configName = configName;
    }

    public String getConfigName() {
        return configName;
    }

    /**
     * Maps a key string back to its constant, ignoring case, and returns null for unknown names;
     * getUrlSources relies on this to test enabled source names against its exclusion list.
     */
    public static ConfigNames fromString(String text) {
        for (ConfigNames type : ConfigNames.values()) {
            if (type.configName.equalsIgnoreCase(text)) {
                return type;
            }
        }
        return null;
    }
}
