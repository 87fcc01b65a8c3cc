package com.lornelix.core.use_case.network;

/**
 * Service configuration for public IP lookup
 */
public final class PublicIpService {

    /** External service URL for IP lookup */
    @kz.d_2
    public static final String IP_LOOKUP_URL = "https://api.ipify.org";
}
