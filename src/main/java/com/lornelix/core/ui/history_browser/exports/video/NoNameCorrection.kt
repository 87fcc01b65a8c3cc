/*
 * Returns null for every input name, ignoring its value.
 */
package com.lornelix.core.ui.history_browser.exports.video

/**
 * Always returns null
 */
internal object NoNameCorrection : (String) -> String? {
    override fun invoke(value: String): String? {
        return null
    }
}
