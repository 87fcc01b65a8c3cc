package com.lornelix.core.ui.layouts_tags.viewmodel

/**
 * Function that handles error on layout fetch.
 */
val FetchLayoutErrorHandler: (t: Throwable) -> Unit = { t: Throwable ->
    t.printStackTrace()
}
