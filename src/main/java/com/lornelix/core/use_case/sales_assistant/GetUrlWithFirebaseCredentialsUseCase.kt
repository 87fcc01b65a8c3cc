/*
 * Adds the device's messaging token and the signed-in user's URL-encoded email to a base URL as
 * query parameters, and wraps the result or any failure in ThrowableResult.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.util.ThrowableResult
import com.lornelix.core.util.ThrowableResult.Error as ThrowableError
import com.lornelix.core.util.ThrowableResult.Success as ThrowableSuccess
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.net.URLEncoder

class GetUrlWithFirebaseCredentialsUseCase(
    private val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance(),
    private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(baseUrl: String): ThrowableResult<String> {
        return withContext(dispatcher) {
            try {
                // await suspends until the token task finishes. A failed task throws here, and the
                // catch handles it.
                val firebaseToken = firebaseMessaging.token.await()
                val username = URLEncoder.encode(firebaseAuth.currentUser?.email.orEmpty(), "UTF-8")
                // baseUrl should hold no query string, because "?" is added directly.
                ThrowableSuccess("$baseUrl?firebaseToken=$firebaseToken&username=$username")
            } catch (e: Exception) {
                e.printStackTrace()
                // Failures come back as Error instead of being thrown.
                ThrowableError(e)
            }
        }
    }
}
