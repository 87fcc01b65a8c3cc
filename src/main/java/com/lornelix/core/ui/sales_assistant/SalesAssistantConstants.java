package com.lornelix.core.ui.sales_assistant;

/**
 * Constants used throughout the Sales Assistant
 */
public final class SalesAssistantConstants {
    /** Base path for product library assets */
    @org.jetbrains.annotations.NotNull
    public static final String PRODUCT_LIBRARY_PATH = "/sales_assistant/product_library/";

    /** Default language code */
    @org.jetbrains.annotations.NotNull
    public static final String DEFAULT_LANGUAGE = "EN";
}
