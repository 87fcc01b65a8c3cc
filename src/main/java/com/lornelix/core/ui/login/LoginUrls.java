package com.lornelix.core.ui.login;

import kz.d_2;

public final class LoginUrls {

    /**
     * The paths start with '/', so join them to a bare host, e.g. HTTPS_PREFIX + host +
     * TOKEN_PATH.
     */
    @d_2
    public static final String HTTPS_PREFIX = "https://";
    @d_2
    public static final String AUTHORIZE_PATH = "/oauth2/authorize";
    @d_2
    public static final String TOKEN_PATH = "/oauth2/token";
}
