/*
 * Paging constants: 200 items per page and a level count of two.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras;

public final class CameraPagingConfig {
    public static final int PAGE_SIZE = 200;
    public static final int LEVEL_COUNT = 2;
}
