package com.lornelix.core.ui.reseller_dashboard

/**
 * State of an app.reseller.model.Resource: loaded, failed, or still loading.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
