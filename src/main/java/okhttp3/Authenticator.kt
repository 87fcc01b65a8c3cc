package okhttp3

import java.io.IOException
import okhttp3.internal.authenticator.JavaNetAuthenticator

/**
 * Authenticates requests for an HTTP client.
 */
public fun interface Authenticator {
  /**
   * Returns a request that includes a credential to satisfy an authentication
   * challenge in [response]. Returns null if the challenge cannot be satisfied.
   */
  @Throws(IOException::class)
  public fun authenticate(route: Route?, response: Response): Request?

  public companion object {
    /** An authenticator that knows no credentials and makes no attempt to authenticate.  */
    @JvmField public val NONE: Authenticator = NoneAuthenticator()

    /**
     * Authenticator backed by [JavaNetAuthenticator].
     */
    @JvmField public val JDK: Authenticator = JavaNetAuthenticator()

    // Always returns null, which by this interface's contract means the challenge cannot be
    // satisfied.
    class NoneAuthenticator : Authenticator {
      override fun authenticate(route: Route?, response: Response): Request? = null
    }
  }
}
