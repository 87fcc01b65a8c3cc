package com.lornelix.core.util;

/**
 * Provides the feature flags.
 */
public interface FeatureFlagsProvider {

    /**
     * Gets the current feature flags
     */
    @kz.d_2
    CoreHolder getFeatureFlags();
}
