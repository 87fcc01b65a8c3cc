/*
 * Preview timing limits: a 16 ms frame interval, up to five retries and a one-second timeout.
 */
package com.lornelix.core.use_case.component.preview;

public final class PreviewTiming {

    public static final long FRAME_INTERVAL_MS = 16L;

    public static final int MAX_RETRY_COUNT = 5;

    public static final long TIMEOUT_MS = 1_000L;
}
