/*
 * Prefix for opening a file through the Google Drive viewer in embedded mode.
 */
package com.lornelix.core.use_case.sales_assistant;

/**
 * Google Drive viewer URL prefix
 */
public final class DriveViewerUrls {
    /**
     * The target file URL is appended directly after url=.
     */
    @org.jetbrains.annotations.NotNull
    public static final String DRIVE_VIEWER_URL_PREFIX = "http://drive.google.com/gview?embedded=true&url=";
}
