package com.lornelix.core.model.jobs;

import kz.d_2;

public final class DownloadJobKt {
    @d_2
    private static final String ARCHIVE_PREFIX = "export://archive/";

    /**
     * URI prefix for downloads that come from the downloads API.
     */
    @d_2
    private static final String DOWNLOADS_PREFIX = "export://downloads";
    /**
     * These outcome strings are "failed" and "successful", while DownloadJobState uses "failure"
     * and "success", so do not compare across the two.
     */
    @d_2
    private static final String FAILED = "failed";
    @d_2
    private static final String SUCCESSFUL = "successful";
    @d_2
    private static final String PARTIAL = "partial";
    @d_2
    private static final String BUNDLE = "bundle";
    @d_2
    private static final String DEFAULT_TITLE = "Downloads";
}
