/*
 * Binds one owned Bit to a list row and routes every tap on it to the shared BitClickListener. The
 * row has two faces, the card and an options menu, which showOptions and hideOptions swap. Because
 * RecyclerView reuses holders, bind first resets both faces and the submit option before filling
 * in this item. update runs separately from bind and only shows or hides the progress bar.
 */
package com.renletor.bbworld.ui.adapters.viewholders

import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.R
import com.renletor.bbworld.databinding.ListItemOwnedBitBinding
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.listeners.BitPositioner
import com.renletor.bbworld.ui.utils.DoubleClickListener
import com.renletor.bbworld.utils.setImage
import com.renletor.bbworld.utils.toCompactString
import com.squareup.picasso.Picasso
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class OwnedBitViewHolder(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
    private val binding: ListItemOwnedBitBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Always two decimals with a literal unit suffix, so 1.5 formats as "1.50 MB".
     */
    private val decimalFormat = DecimalFormat("0.00 MB")

    /**
     * Holders are reused, so every view that a branch below changes must also be set on the other
     * paths, or one item's state leaks into the next.
     */
    fun bind(item: Bit) {
        binding.wrapperCard.visibility = View.VISIBLE
        binding.optionsMenu.visibility = View.GONE

        // Uses decimal megabytes, so 2,500,000 bytes gives 2.5 and shows as "2.50 MB".
        val megabytes = item.bytes.toDouble() / 1_000_000.0

        // toDays truncates, so an item updated 47 hours ago shows "1 days ago". An updatedAt later
        // than the current time gives a negative count.
        val days = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - item.updatedAt)
        val sizeText = decimalFormat.format(megabytes)

        binding.textBitTitle.text = item.displayName
        binding.textBitTitle.gravity = Gravity.TOP
        val params = binding.textBitTitle.layoutParams
        // Fixes the title at two lines tall and top-aligned, so one-line and two-line titles take
        // the same space.
        params.height = binding.textBitTitle.lineHeight * 2
        binding.textBitTitle.layoutParams = params

        binding.textExportDate.text = "$days days ago / $sizeText"
        binding.textPlayCount.text = item.playCount.toCompactString()
        binding.favoriteText.text =
            binding.root.context.getString(if (item.isFavorite) R.string.unfavorite else R.string.favorite)
        // This is reset to visible first because the APPROVED branch hides it and a reused holder
        // would otherwise keep it hidden.
        binding.optionSubmitBit.visibility = View.VISIBLE
        when (item.sharedStatus) {
            SharedStatus.APPROVED -> {
                binding.optionSubmitBit.visibility = View.GONE
            }
            SharedStatus.PENDING -> {
                binding.optionSubmitBit.isEnabled = false
                binding.tvSubmit.text = "Pending"
            }
            SharedStatus.DECLINED -> {
                binding.optionSubmitBit.isEnabled = false
                binding.tvSubmit.text = "Rejected"
            }
            else -> {
                binding.optionSubmitBit.isEnabled = true
                binding.tvSubmit.text = "Submit"
            }
        }
        // The icon becomes share for approved items and submit for all other states.
        binding.submitIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.root.context.resources,
                if (item.sharedStatus==SharedStatus.APPROVED) R.drawable.ic_share else R.drawable.ic_submit_bit,
                null
            )
        )
        binding.favoriteIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.root.context.resources,
                if (item.isFavorite) R.drawable.star_filterselected else R.drawable.star_default,
                null
            )
        )

        binding.favoriteIcon.setOnClickListener {
            clickListener.onFavoriteClick(item)
        }

        binding.isFavoritedIcon.visibility = if (item.isFavorite) View.VISIBLE else View.GONE

        binding.optionShare.setOnClickListener {
            clickListener.onShareClick(item)
        }

        // The option is disabled and shows "Processing" at once. The label stays until a later
        // bind rewrites it from the item's sharedStatus.
        binding.optionSubmitBit.setOnClickListener {
            hideOptions()
            binding.optionSubmitBit.isEnabled = false
            binding.tvSubmit.text = "Processing"
            clickListener.onSubmitClick(item)
        }

        binding.optionCancel.setOnClickListener {
            hideOptions()
        }

        picasso.setImage(
            rootView = binding.root,
            imageView = binding.imageViewBit,
            imageUrl = item.thumbnailUrl,
            placeholderRes = R.drawable.bbworld_bit_default_thumbnail
        )

        // Only single taps reach the listener, and double taps do nothing. The positioner gives
        // the holder's current adapter position for the same id, and -1 for any other Bit.
        binding.wrapperCard.setOnClickListener(object : DoubleClickListener() {
            override fun onSingleClick() {
                clickListener.onClick(item, object : BitPositioner {
                    override fun getPosition(bit: Bit) = if (item.id == bit.id) {
                        bindingAdapterPosition
                    } else -1
                })
            }

            override fun onDoubleClick() = Unit
        })

        binding.moreOptionsButton.setOnClickListener {
            showOptions()
        }

        // The lambda returns the Boolean from onLongClick, which tells the view whether the long
        // press was consumed.
        binding.wrapperCard.setOnLongClickListener {
            showOptions()
            clickListener.onLongClick(item)
        }

        binding.optionDeleteItem.setOnClickListener {
            clickListener.onDeleteClick(item)
        }

        binding.optionFavorite.setOnClickListener {
            clickListener.onFavoriteClick(item)
        }

        // Tapping the open menu's background closes it.
        binding.optionsMenu.setOnClickListener {
            hideOptions()
        }

        // Share is offered only when the item is both public and approved.
        if (item.sharedType == SharedType.PUBLIC && item.sharedStatus == SharedStatus.APPROVED) {
            binding.optionShare.visibility = View.VISIBLE
        } else {
            binding.optionShare.visibility = View.GONE
        }
    }

    fun update(bitProgress: BitProgress) {
        // Values outside 1..99, including 0 and 100, hide the bar. So 50 shows the bar at 50, and
        // 100 removes it.
        if (bitProgress.progress !in 1..99) {
            binding.linearProgress.visibility = View.GONE
        } else {
            binding.linearProgress.visibility = View.VISIBLE
            binding.linearProgress.progress = bitProgress.progress
        }
    }

    private fun showOptions() {
        binding.wrapperCard.visibility = View.INVISIBLE
        binding.optionsMenu.visibility = View.VISIBLE
    }

    private fun hideOptions() {
        binding.wrapperCard.visibility = View.VISIBLE
        binding.optionsMenu.visibility = View.GONE
    }
}
