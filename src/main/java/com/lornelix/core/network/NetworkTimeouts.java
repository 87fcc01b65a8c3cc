/*
 * Stores one shared timeout of 60,000 milliseconds, one minute, beside a singleton.
 */
package com.lornelix.core.network;

import org.jetbrains.annotations.NotNull;

public final class NetworkTimeouts {

    public static final long TIMEOUT_MS = 60_000L;

    @NotNull
    public static final NetworkTimeouts INSTANCE = new NetworkTimeouts();
}
