package com.lornelix.core.use_case.core;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration keys for core functionality.
 */
public final class CoreConfigKeys {
    /**
     * Key of the base HTTPS URL setting.
     */
    @NotNull
    public static final String HTTPS_BASE_URL_KEY = "httpsBaseUrl";
}
