package providers

import com.lornelix.core.api.login.RefreshTokenRepositoryV3
import com.lornelix.core.api.login.TokenRefresher

/**
 * One refresher shared by every caller, so its lock keeps concurrent refreshes to one at a time.
 * The repository is built on the first refresh, so holders (the HTTP clients' interceptors) can be
 * created before the app's CoreHolder is set up.
 */
object TokenRefresherProvider {
    private val repository: TokenRefresher by lazy { RefreshTokenRepositoryV3() }

    val tokenRefresher: TokenRefresher = object : TokenRefresher {
        override fun refreshToken() = repository.refreshToken()
    }
}
