/*
 * Binds a premium Bit row with its name, price, play count and thumbnail, and forwards a tap on
 * the whole row to BitClickListener. update shows the progress bar separately from bind.
 */
package com.renletor.bbworld.ui.adapters.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ListItemPremiumBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.utils.setImage
import com.renletor.bbworld.utils.toCompactString
import com.squareup.picasso.Picasso

class PremiumBitViewHolder(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
    private val binding: ListItemPremiumBitBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Bit) {
        binding.tvPremiumBitGameName.text=item.displayName
        // Shows the raw bitPrice value with no formatting.
        binding.tvPremiumBitGemsValue.text=item.bitPrice.toString()
        binding.textPlayCount.text = item.playCount.toCompactString()
        picasso.setImage(
            rootView = binding.root,
            imageView = binding.imageViewBit,
            imageUrl = item.thumbnailUrl,
            placeholderRes = R.drawable.bbworld_bit_default_thumbnail
        )

        // The positioner returns this holder's current adapter position only for a Bit with the
        // same id, and -1 otherwise.
        binding.root.setOnClickListener {
            clickListener.onClick(item, object : BitPositioner {
                override fun getPosition(bit: Bit) = if (item.id == bit.id) {
                    bindingAdapterPosition
                } else -1
            })
        }

    }

    fun update(bitProgress: BitProgress) {
        // The bar is visible only for progress 1 to 99, so 0 and 100 both hide it.
        if (bitProgress.progress !in 1..99) {
            binding.linearProgress.visibility = View.GONE
        } else {
            binding.linearProgress.visibility = View.VISIBLE
            binding.linearProgress.progress = bitProgress.progress
        }
    }

}
