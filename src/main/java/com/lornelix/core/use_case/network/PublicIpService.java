package com.lornelix.core.use_case.network;

/**
 * Service configuration for public IP lookup
 */
public final class PublicIpService {

    /** External service URL for IP lookup */
    @org.jetbrains.annotations.NotNull
    public static final String IP_LOOKUP_URL = "https://api.ipify.org";
}
