package com.lornelix.core.ui.files.downloads

/**
 * Tabs of the downloads home screen; passed as the "tabType" navigation argument (an enum, so
 * Serializable).
 */
enum class DownloadsTabType {
    Files,
    Progress
}
