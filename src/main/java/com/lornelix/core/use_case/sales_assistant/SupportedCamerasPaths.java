package com.lornelix.core.use_case.sales_assistant;

/**
 * Storage paths for supported cameras list files.
 */
public final class SupportedCamerasPaths {
    /** Path to supported cameras JSON file */
    @org.jetbrains.annotations.NotNull
    public static final String SUPPORTED_CAMERAS_PATH = "/sales_assistant/camera_support/supported_cameras.json";

    /** Path to new supported cameras JSON file */
    @org.jetbrains.annotations.NotNull
    public static final String SUPPORTED_CAMERAS_NEW_PATH = "/sales_assistant/camera_support/supported_cameras_new.json";
}
