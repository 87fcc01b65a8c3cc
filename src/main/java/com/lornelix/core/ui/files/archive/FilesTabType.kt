package com.lornelix.core.ui.files.archive

/**
 * Tabs of the archive home screen; passed as the "tabType" navigation argument (an enum, so
 * Serializable).
 */
enum class FilesTabType {
  Files,
  Progress
}
