package com.lornelix.core.use_case.sales_assistant;

/**
 * Constants for RSS feed parsing: charset name, XML tag names and date formats.
 */
public final class RssFeedConstants {

    /** Charset name */
    @org.jetbrains.annotations.NotNull
    public static final String CHARSET_NAME = "UTF_8";

    /** XML tag for publication date field */
    @org.jetbrains.annotations.NotNull
    public static final String PUB_DATE_TAG = "pubdate";

    /** XML tag for content description */
    @org.jetbrains.annotations.NotNull
    public static final String DESCRIPTION_TAG = "description";

    /** XML tag for encoded content */
    @org.jetbrains.annotations.NotNull
    public static final String ENCODED_TAG = "encoded";

    /** XML tag for RSS item container */
    @org.jetbrains.annotations.NotNull
    public static final String ITEM_TAG = "item";

    /** XML tag for content title */
    @org.jetbrains.annotations.NotNull
    public static final String TITLE_TAG = "title";

    /** Date format for display ("dd MMM yyyy") */
    @org.jetbrains.annotations.NotNull
    public static final String DATE_FORMAT_DISPLAY = "dd MMM yyyy";

    /** Date format for ISO standard ("yyyy-MM-dd") */
    @org.jetbrains.annotations.NotNull
    public static final String DATE_FORMAT_ISO = "yyyy-MM-dd";
}
