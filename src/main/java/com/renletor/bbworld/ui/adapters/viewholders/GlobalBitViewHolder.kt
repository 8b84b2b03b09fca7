/*
 * Fills one bit row in the global list and sends its taps to a BitClickListener. bind sets every
 * view from the Bit each time the holder is reused. update only shows or hides the progress bar
 * from a BitProgress and leaves the other views as they are.
 */
package com.renletor.bbworld.ui.adapters.viewholders

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ListItemGlobalBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.utils.setImage
import com.renletor.bbworld.utils.toCompactString
import com.squareup.picasso.Picasso

class GlobalBitViewHolder(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
    private val binding: ListItemGlobalBitBinding
): RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Bit) {

        binding.apply {

            tvGlobalBitName.text = item.displayName
            tvGlobalBitCreator.text = item.creator

            // A price of 0 hides both the gem value and the gem icon. Both branches set visibility
            // because a reused holder keeps stale settings.
            if (item.bitPrice != 0) {
                tvGlobalBitGemsValue.visibility = View.VISIBLE
                imgGlobalGemIc.visibility = View.VISIBLE
                tvGlobalBitGemsValue.text = item.bitPrice.toString()
            } else {
                tvGlobalBitGemsValue.visibility = View.GONE
                imgGlobalGemIc.visibility = View.GONE
            }

            // The listener is set again on each bind so that it uses this row's current item.
            ibShareBit.setOnClickListener {
                clickListener.onShareClick(item)
            }

            // Only the exact runtime string "BB3" gets the BB3 marker. Any other value gets the
            // classic marker.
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
                    // The position is read when getPosition is called, not at click time. A
                    // different id gives -1, as does a holder that no longer has a position.
                    override fun getPosition(bit: Bit): Int {
                        return if (item.id == bit.id) bindingAdapterPosition else -1
                    }
                })
            }
        }
    }

    fun update(bitProgress: BitProgress) {
        // Progress 0 and 100 hide the bar, and so does any value outside the range. For example,
        // 55 shows the bar at 55.
        if (bitProgress.progress in 1..99) {
            binding.linearProgress.isVisible = true
            binding.linearProgress.progress = bitProgress.progress
        } else {
            binding.linearProgress.isVisible = false
        }
    }
}
