/*
 * Pieces for building OAuth2 login URLs: a scheme prefix, an authorize path and a token path.
 */
package com.lornelix.core.ui.login;

import org.jetbrains.annotations.NotNull;

public final class LoginUrls {

    @NotNull
    public static final String HTTPS_PREFIX = "https://";
    @NotNull
    public static final String AUTHORIZE_PATH = "/oauth2/authorize";
    @NotNull
    public static final String TOKEN_PATH = "/oauth2/token";
}
