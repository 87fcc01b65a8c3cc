/*
 * Minimum and maximum span values for layouts: 1 and 3.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts;

public final class LayoutSpans {
    public static final int SPAN_MIN = 1;
    public static final int SPAN_MAX = 3;
}
