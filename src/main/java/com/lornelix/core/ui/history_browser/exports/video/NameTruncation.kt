package com.lornelix.core.ui.history_browser.exports.video

/**
 * Truncates the name to its first 64 characters
 */
internal object NameTruncation : (String) -> String? {
    /**
     * Needs at least 64 characters; a shorter value makes substring throw
     * StringIndexOutOfBoundsException.
     */
    override fun invoke(value: String): String? {
        return value.substring(
            startIndex = 0,
            endIndex = 64,
        )
    }
}
