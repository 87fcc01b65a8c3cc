package com.lornelix.core.util;

/**
 * Provides the feature flags.
 */
public interface FeatureFlagsProvider {

    /**
     * Gets the current feature flags
     */
    @org.jetbrains.annotations.NotNull
    CoreHolder getFeatureFlags();
}
