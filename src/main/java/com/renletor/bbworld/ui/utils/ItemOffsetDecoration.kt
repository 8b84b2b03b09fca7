/*
 * RecyclerView reserves the returned rect around each child; density turns 4dp into pixels, for
 * example 12 at density 3.0, and toInt drops any fraction.
 */
package com.renletor.bbworld.ui.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same small gap (4dp) around every item of a list or grid.
 */
class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val offset = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(offset, offset, offset, offset)
    }
}
