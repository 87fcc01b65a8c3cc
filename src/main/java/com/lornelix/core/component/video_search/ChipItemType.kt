package com.lornelix.core.component.video_search

/**
 * How a video-search filter chip reacts to a tap: it only reports the click, opens a filter that
 * takes several values or a single value, or does nothing.
 */
enum class ChipItemType {
    Clickable,
    MultiSelection,
    NoSelection,
    SingleSelection,
}
