/*
 * Minimum and maximum span values for tags, the same as the layout bounds.
 */
package com.lornelix.core.ui.layouts_tags_new.tags;

public final class TagSpans {
    public static final int SPAN_MIN = 1;
    public static final int SPAN_MAX = 3;
}
