package com.lornelix.core.component.thumbnail;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Intercepts o() calls so the result also depends on the owning view.
 */
public final class EenThumbnailGridRecyclerView$gridLayoutManager$1 extends GridLayoutManager {
    public final EenThumbnailGridRecyclerView recyclerView;

    public EenThumbnailGridRecyclerView$gridLayoutManager$1(Context context, EenThumbnailGridRecyclerView mThis) {
        // The grid is fixed at 2 columns.
        super(context, 2);
        recyclerView = mThis;
    }

    @Override
    public boolean o() {
        // Both conditions must hold. Through short-circuiting, isScrollEnabled is only asked when
        // super.o() already returns true.
        return super.o() && EenThumbnailGridRecyclerView.isScrollEnabled(recyclerView);
    }
}
