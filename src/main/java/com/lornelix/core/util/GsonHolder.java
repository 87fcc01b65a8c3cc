/*
 * Exposes one static Gson through both the field and the INSTANCE getter, so every caller uses the
 * same instance and configuration.
 */
package com.lornelix.core.util;

/**
 * Holds a shared instance.
 */
public final class GsonHolder {
    @org.jetbrains.annotations.NotNull
    public static final GsonHolder INSTANCE = new GsonHolder();
    @org.jetbrains.annotations.NotNull
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    @org.jetbrains.annotations.NotNull
    public final com.google.gson.Gson getGson() {
        return gson;
    }
}
