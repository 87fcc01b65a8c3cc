/*
 * Holds private string constants for download jobs: two export URI prefixes, the words failed,
 * successful and partial, a bundle marker and a default title.
 */
package com.lornelix.core.model.jobs;

import org.jetbrains.annotations.NotNull;

public final class DownloadJobKt {
    /**
     * Ends with a slash, unlike DOWNLOADS_PREFIX, so text appended after it needs no separator.
     */
    @NotNull
    private static final String ARCHIVE_PREFIX = "export://archive/";

    /**
     * URI prefix for downloads that come from the downloads API.
     */
    @NotNull
    private static final String DOWNLOADS_PREFIX = "export://downloads";
    @NotNull
    private static final String FAILED = "failed";
    @NotNull
    private static final String SUCCESSFUL = "successful";
    @NotNull
    private static final String PARTIAL = "partial";
    @NotNull
    private static final String BUNDLE = "bundle";
    @NotNull
    private static final String DEFAULT_TITLE = "Downloads";
}
