/*
 * Linear RecyclerView layout manager that lays out extra space beyond the visible area, so items
 * are prepared before they scroll in. getExtraLayoutSpace returns the configured extraLayoutSpace
 * when positive, otherwise 600.
 */
package com.lornelix.core.ui.history_browser.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {
    public static final int DEFAULT_EXTRA_LAYOUT_SPACE = 600;
    /**
     * -1 means unset. Any value of zero or below makes getExtraLayoutSpace fall back to 600.
     */
    public int extraLayoutSpace = -1;
    public Context context;

    public PreCachingLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Passing zero or a negative value here gives the same result as the first constructor.
     */
    public PreCachingLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.context = context;
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout, int extraLayoutSpace) {
        super(context, orientation, reverseLayout);
        this.context = context;
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    /**
     * Example: setExtraLayoutSpace(1200) makes this return 1200, with no upper cap, while 0 gives
     * 600.
     */
    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return DEFAULT_EXTRA_LAYOUT_SPACE;
    }
}
