/*
 * Returns true for a name that is empty or contains only whitespace.
 */
package com.lornelix.core.ui.history_browser.exports.video

/**
 *  Validate blank input name
 */
internal object BlankNameCondition : (String) -> Boolean {
    override fun invoke(value: String): Boolean {
        return value.isBlank()
    }
}
