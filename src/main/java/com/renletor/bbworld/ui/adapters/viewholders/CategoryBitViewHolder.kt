/*
 * Fills one bit row in a category's list and sends its taps to a BitClickListener. bind sets every
 * view from the Bit each time the holder is reused. update only shows or hides the progress bar
 * from a BitProgress and leaves the other views as they are. So progress can change without
 * binding the row again.
 */
package com.renletor.bbworld.ui.adapters.viewholders

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ListItemCategoryBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.utils.setImage
import com.renletor.bbworld.utils.toCompactString
import com.squareup.picasso.Picasso

class CategoryBitViewHolder(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
    private val binding: ListItemCategoryBitBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Bit) {

        binding.apply {

            tvCategoryBitName.text = item.displayName
            tvCategoryBitCreator.text = item.creator

            // A price of 0 hides both the gem value and the gem icon. Both branches set visibility
            // because a reused holder keeps the previous row's settings.
            if (item.bitPrice != 0) {
                tvCategoryBitGemsValue.visibility = View.VISIBLE
                imgCategoryGemIc.visibility = View.VISIBLE
                tvCategoryBitGemsValue.text = item.bitPrice.toString()
            } else {
                tvCategoryBitGemsValue.visibility = View.GONE
                imgCategoryGemIc.visibility = View.GONE
            }

            // The listener is set again on each bind so that it captures the current item and not
            // one from an earlier binding.
            ibShareBit.setOnClickListener {
                clickListener.onShareClick(item)
            }

            // Only the exact runtime string "BB3" gets the BB3 marker. Any other value falls back
            // to the classic marker.
            imgBitMarker.setImageDrawable(
                ResourcesCompat.getDrawable(
                    root.context.resources,
                    if (item.runtime == "BB3")
                        R.drawable.ic_bb3_marker
                    else R.drawable.ic_classic_marker,
                    null
                )
            )

            textPlayCount.text = item.playCount.toCompactString()

            picasso.setImage(
                root,
                imageViewBit,
                item.thumbnailUrl,
                R.drawable.bbworld_bit_default_thumbnail
            )

            root.setOnClickListener {
                // Reports this holder's position only for the bit it was bound to
                clickListener.onClick(item, object : BitPositioner {
                    // bindingAdapterPosition is read when getPosition runs, not at click time. A
                    // different id returns -1, and the position itself is also -1 once the holder
                    // has none.
                    override fun getPosition(bit: Bit): Int {
                        return if (item.id == bit.id) bindingAdapterPosition else -1
                    }
                })
            }
        }
    }

    fun update(bitProgress: BitProgress) {
        // Progress 0 and 100 both hide the bar, as does any value outside the range. For example,
        // 42 shows the bar at 42.
        if (bitProgress.progress in 1..99) {
            binding.linearProgress.isVisible = true
            binding.linearProgress.progress = bitProgress.progress
        } else {
            binding.linearProgress.isVisible = false
        }
    }
}
