/*
 * A Throwable signalling that a search window held no recording.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

class NoVideoFound(message: String) : Throwable(message)
