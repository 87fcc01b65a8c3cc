package com.lornelix.core.model.deeplink

import android.net.Uri

import app.camera.state.NavigationEvent

/**
 * Base class for all deep links
 * We expand this class to implement deeplink functionality
 *
 * The workflow groups all functionality of reading an uri, parsing path and query parameters and verifying if we have
 * enough parameters to build a navigation event
 *
 * @param uri the input uri
 * @param paramKeys names of the query parameters
 * @param pathParametersCount number of expected (valid) additional path parameters
 */
abstract class EENDeepLink(
    val uri: Uri,
    private val paramKeys: List<String> = emptyList(),
    private val pathParametersCount: Int = 0
) {

    /**
     * List of path segments, excluding the first one
     */
    val pathParameters: List<String> = uri.pathSegments.let {
        // The first segment is the navigator key matched in create, so it is dropped: a path of
        // history/abc/123 gives [abc, 123].
        if (it.size > 1) it.subList(1, it.size) else emptyList()
    }

    /**
     * Link query parameters
     * K: parameter name
     * V: parameter value
     */
    val parameters = paramKeys.associateWith { uri.getQueryParameter(it) }

    /**
     * The route is considered valid if we have at least the expected path parameters
     * of type [Uri.getPathSegments] and we can retrieve the query parameters from link [Uri.getQueryParameter]
     *
     * @return whether all needed parameters are in place
     */
    private fun isParamsValid(): Boolean = paramKeys.all { parameters[it] != null } &&
            pathParameters.size >= pathParametersCount

    /**
     * Build a [NavigationEvent] for this deep link
     *
     * @return implementation of [NavigationEvent]
     */
    abstract fun createNavigationEvent(): NavigationEvent?

    val navigationEvent: NavigationEvent?
        get() = if (isParamsValid()) createNavigationEvent() else null

    companion object {
        /**
         * Try to use parameters to instantiate a new deeplink
         * If we can not find a valid route (coordinator) [navigator] or valid construction [EENDeepLink]
         * we catch the exception processing the deeplink and return null
         * @param uri to be processed
         */
        fun create(uri: Uri?): EENDeepLink? {
            if (!isValidUri(uri)) return null
            // Any exception below, such as a path with no segments, a subclass without a public
            // (Uri) constructor or a failing constructor, makes this return null.
            return try {
                // Replace separator for hash with empty String
                val cleanUri = Uri.parse(uri.toString().replace("/#", ""))
                val navigator = DeepLinkNavigator.values().firstOrNull { navigator ->
                    navigator.key == cleanUri.pathSegments[0]
                }
                val clazz = navigator?.clazz
                // getConstructor throws when the subclass has no public constructor taking exactly
                // a Uri.
                val constructor = clazz?.getConstructor(Uri::class.java)

                if (navigator != null && clazz != null && constructor != null) {
                    constructor.newInstance(cleanUri)
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } as? EENDeepLink
        }

        /**
         * A valid link must have a scheme set to een or https and contain the portal domain
         *
         * @param uri uri to be verified
         * @return boolean: true if uri is valid
         */
        fun isValidUri(uri: Uri?): Boolean {
            if (uri == null) return false

            return (uri.scheme == "een" || uri.scheme == "https") && uri.toString().contains("videoportal.example")
        }
    }
}
