// Stand-in for Cloud Functions for Firebase (com.google.firebase:firebase-functions, not served here): callable functions over the callable HTTP protocol (POST {"data": ...}, answer {"result": ...}) at https://<region>-<project>.cloudfunctions.net, or at the origin in the system property firebase.functions.origin.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class FirebaseFunctions private constructor(private val projectId: String, private val region: String) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal fun urlOf(name: String): URL {
        val origin = System.getProperty(ORIGIN_PROPERTY)
        return if (origin != null) {
            URL("${origin.trimEnd('/')}/$projectId/$region/$name")
        } else {
            URL("https://$region-$projectId.cloudfunctions.net/$name")
        }
    }

    internal fun <T> runTask(work: () -> T): Task<T> = Tasks.call(executor, Callable { work() })

    companion object {
        const val ORIGIN_PROPERTY = "firebase.functions.origin"
        private const val DEFAULT_REGION = "us-central1"

        private val executor = Executors.newCachedThreadPool { runnable ->
            Thread(runnable, "FirebaseFunctions").apply { isDaemon = true }
        }

        /** The functions of the default app's project in the default region. */
        @JvmStatic
        fun getInstance(): FirebaseFunctions {
            // Without a default app the project id is empty here, where Firebase's own getInstance
            // fails because FirebaseApp.getInstance() throws IllegalStateException.
            val projectId = runCatching { FirebaseApp.getInstance().options.projectId }.getOrNull()
            return FirebaseFunctions(projectId ?: "", DEFAULT_REGION)
        }
    }
}

class HttpsCallableReference internal constructor(
    private val functions: FirebaseFunctions,
    private val name: String,
) {
    private val gson = Gson()

    /** Calls the function with data (maps, lists, strings, numbers, booleans or null). */
    fun call(data: Any?): Task<HttpsCallableResult> = functions.runTask {
        // No timeout is set on the connection, where Firebase's callables time out after 70
        // seconds by default.
        val connection = functions.urlOf(name).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            // Only the content type is set, where Firebase's client also sends the signed-in
            // user's ID token and an App Check token when present.
            connection.setRequestProperty("Content-Type", "application/json")
            val body = JsonObject().apply { add("data", gson.toJsonTree(data)) }
            connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }

            val code = connection.responseCode
            val text = (if (code in 200..299) connection.inputStream else connection.errorStream)
                ?.use { it.readBytes().toString(Charsets.UTF_8) }
                .orEmpty()
            val answer = runCatching { JsonParser.parseString(text) }.getOrNull()
                ?.takeIf { it.isJsonObject }?.asJsonObject

            val error = answer?.get("error")?.takeIf { it.isJsonObject }?.asJsonObject
            if (code !in 200..299 || error != null) {
                val status = error?.get("status")?.takeIf { it.isJsonPrimitive }?.asString
                val functionCode = FirebaseFunctionsException.Code.entries.firstOrNull { it.name == status }
                    ?: FirebaseFunctionsException.Code.fromHttpStatus(code)
                val message = error?.get("message")?.takeIf { it.isJsonPrimitive }?.asString ?: functionCode.name
                throw FirebaseFunctionsException(message, functionCode, error?.get("details")?.let { gson.fromJson(it, Any::class.java) })
            }
            val result = answer?.get("result") ?: answer?.get("data")
                ?: throw FirebaseFunctionsException("Response is missing data field.", FirebaseFunctionsException.Code.INTERNAL, null)
            // Gson reads every JSON number as a Double, so a result of 3 arrives as 3.0, where
            // Firebase's client gives an Integer.
            HttpsCallableResult(gson.fromJson(result, Any::class.java))
        } catch (e: IOException) {
            throw FirebaseFunctionsException(e.message ?: "UNAVAILABLE", FirebaseFunctionsException.Code.UNAVAILABLE, null, e)
        } finally {
            connection.disconnect()
        }
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException internal constructor(
    message: String,
    val code: Code,
    val details: Any?,
    cause: Throwable? = null,
) : FirebaseException(message) {

    init {
        if (cause != null) initCause(cause)
    }

    enum class Code {
        OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE,
        UNIMPLEMENTED, INTERNAL, UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED;

        companion object {
            fun fromHttpStatus(status: Int): Code = when (status) {
                in 200..299 -> OK
                400 -> INVALID_ARGUMENT
                401 -> UNAUTHENTICATED
                403 -> PERMISSION_DENIED
                404 -> NOT_FOUND
                409 -> ABORTED
                429 -> RESOURCE_EXHAUSTED
                499 -> CANCELLED
                500 -> INTERNAL
                501 -> UNIMPLEMENTED
                503 -> UNAVAILABLE
                504 -> DEADLINE_EXCEEDED
                else -> UNKNOWN
            }
        }
    }
}
