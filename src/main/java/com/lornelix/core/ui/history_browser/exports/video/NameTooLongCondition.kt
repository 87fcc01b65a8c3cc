package com.lornelix.core.ui.history_browser.exports.video

/**
 * Checks whether the name is longer than 64 characters
 */
internal object NameTooLongCondition : (String) -> Boolean {
    /**
     * A name of exactly 64 characters passes; 65 or more is reported.
     */
    override fun invoke(value: String): Boolean {
        return value.length > 64
    }
}
