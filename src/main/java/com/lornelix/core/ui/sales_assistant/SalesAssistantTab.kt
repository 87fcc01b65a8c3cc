package com.lornelix.core.ui.sales_assistant

/**
 * The pages of the sales assistant, in pager order: a page's position is its ordinal.
 */
enum class SalesAssistantTab {
    HOME,
    LATEST_NEWS,
    FAVORITES
}
