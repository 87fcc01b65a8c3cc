/*
 * Pushes every RecyclerView item down by a fixed top offset.
 */
package com.lornelix.core.ui.user.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TopSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets are in pixels; the first item is included.
        outRect.top = 64
    }
}
