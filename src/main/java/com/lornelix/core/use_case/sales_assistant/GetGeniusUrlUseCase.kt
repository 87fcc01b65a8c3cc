/*
 * Builds the assistant URL by giving a fixed base address to GetUrlWithFirebaseCredentialsUseCase.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.util.ThrowableResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGeniusUrlUseCase(
    private val getUrlWithFirebaseCredentialsUseCase: GetUrlWithFirebaseCredentialsUseCase = GetUrlWithFirebaseCredentialsUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Returns Success with the full URL or Error holding the exception from the credentials step.
     */
    suspend operator fun invoke(): ThrowableResult<String> {
        return withContext(dispatcher) {
            getUrlWithFirebaseCredentialsUseCase("https://assistant.example/")
        }
    }
}
