package com.lornelix.core.ui.settings.bridge.view.metrics

/**
 * Which metric the bridge metrics screen charts; passed to it as the "type" argument.
 */
enum class BridgeMetricType {
    BANDWIDTH,
    STORAGE,
}
