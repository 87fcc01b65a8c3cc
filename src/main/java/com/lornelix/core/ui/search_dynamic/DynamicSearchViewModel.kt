package com.lornelix.core.ui.search_dynamic

import androidx.lifecycle.ViewModel

/**
 * The ViewModel is a durable holder for the state required by the UI.
 */
class DynamicSearchViewModel() : ViewModel() {

    /**
     * Empty until a query is entered. It lives in the ViewModel, so it survives configuration
     * changes.
     */
    var searchQuery: String = ""
}
