package com.lornelix.core.util;

/**
 * Holds a shared instance.
 */
public final class GsonHolder {
    @kz.d_2
    public static final GsonHolder INSTANCE = new GsonHolder();
    /**
     * The field is static and initialized once, so every caller of getGson() gets this same
     * instance.
     */
    @kz.d_2
    public static final com.google.gson.d_2 gson = new com.google.gson.d_2();

    @kz.d_2
    public final com.google.gson.d_2 getGson() {
        return gson;
    }
}
