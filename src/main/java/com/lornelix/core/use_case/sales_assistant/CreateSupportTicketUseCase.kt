/*
 * Sends a support ticket through a callable cloud function. The session user's name and email are
 * merged with the form fields into one map. The call's result is round-tripped through Gson into a
 * response object, and its status decides between Idle and Failure. All work runs on the injected
 * dispatcher, and a thrown exception is returned as Failure rather than rethrown.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.sales_assistant.CreateSupportTicketResponse
import com.lornelix.core.util.Outcome
import com.google.firebase.functions.FirebaseFunctions
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class CreateSupportTicketUseCase(
    private val functions: FirebaseFunctions = FirebaseFunctions.getInstance(),
    private val sessionManager: SessionManager = SessionManager,
    private val gson: Gson = Gson(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun createSupportTicket(
        phone: String,
        company: String,
        country: String,
        product: String,
        contact: String,
        content: String
    ): Outcome<Exception?> =
        withContext(dispatcher) {
            // If there is no session user, the name and email become empty strings, so the map
            // always holds all nine keys.
            val createTicketData = hashMapOf(
                "firstname" to (sessionManager.user?.firstName ?: ""),
                "lastname" to (sessionManager.user?.lastName ?: ""),
                "email" to (sessionManager.user?.email ?: ""),
                "phone" to phone,
                "company" to company,
                "country" to country,
                "product" to product,
                "contact" to contact,
                "content" to content
            )

            return@withContext try {
                val response = functions.getHttpsCallable(CREATE_SUPPORT_TICKET_FUNCTION)
                    .call(createTicketData).await()?.data
                // The callable returns untyped data, so serialising it to JSON and parsing it back
                // maps it onto the response class.
                val jsonString = gson.toJson(response)
                val responseObj = gson.fromJson(jsonString, CreateSupportTicketResponse::class.java)

                // Any status other than exactly "ok" becomes a Failure whose message is that
                // status: a status of "error" gives Exception("error"). If the data was null, Gson
                // yields null and reading status throws, which the catch turns into Failure.
                if (responseObj.status == STATUS_OK) Outcome.Idle
                else Outcome.Failure(Exception(responseObj.status))
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }

    companion object {
        private const val CREATE_SUPPORT_TICKET_FUNCTION = "createSupportTicket"

        private const val STATUS_OK = "ok"
    }
}
