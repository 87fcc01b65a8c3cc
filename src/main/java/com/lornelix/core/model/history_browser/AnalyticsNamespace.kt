package com.lornelix.core.model.history_browser

/**
 * Namespace ("ns") of the analytics annotations a camera sends. The line-cross namespace is the
 * "101" that the counting queries send; value is the namespace as a query parameter.
 */
enum class AnalyticsNamespace(val namespace: Int) {
    LINECROSS(101),
    INTRUSION(102),
    LOITERING(103),
    TAMPERING(104);

    val value: String
        get() = namespace.toString()
}
