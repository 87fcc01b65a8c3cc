/*
 * Exception wrapping a cause, which defaults to a generic refresh-failure Exception.
 */
package com.lornelix.core.api.login

class TokenRefreshException(
    cause: Exception = Exception("Access token refresh failed")
) : Exception(cause)
