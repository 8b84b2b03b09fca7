/*
 * Only the bottom is set, so items get no gap above or at their sides, and the last item also has
 * the space below it.
 */
package com.renletor.bbworld.ui.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [space] pixels below every item, spacing the rows of a feed apart.
 */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
    }
}
