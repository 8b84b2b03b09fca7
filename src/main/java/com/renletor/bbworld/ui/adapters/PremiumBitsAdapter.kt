/*
 * Lists Bits in the premium row layout through PremiumBitViewHolder, sharing the injected Picasso
 * and click listener. Progress reaches a row through setProgress: the payload bind does a full
 * bind and then passes the last payload to update. Unlike the other Bit adapters, the contents
 * check compares whole Bits with equals, so any difference that equals detects rebinds the row.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.renletor.bbworld.databinding.ListItemPremiumBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.viewholders.PremiumBitViewHolder
import com.squareup.picasso.Picasso

class PremiumBitsAdapter(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
) : ListAdapter<Bit, PremiumBitViewHolder>(BitDiffCallback()) {
    companion object {
        private const val TAG: String = "PremiumBitsAdapter"
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PremiumBitViewHolder {
        return PremiumBitViewHolder(picasso, clickListener, ListItemPremiumBitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: PremiumBitViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: PremiumBitViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Earlier payloads in the same batch are ignored, and each payload is expected to be a
        // BitProgress.
        payloads.lastOrNull()?.let { holder.update(it as BitProgress) }
    }

    fun setProgress(bitProgress: BitProgress) {
        // A negative position, such as -1, sends no notification.
        if (bitProgress.position >= 0) {
            notifyItemChanged(bitProgress.position, bitProgress)
        }
    }

    class BitDiffCallback : DiffUtil.ItemCallback<Bit>() {
        override fun areItemsTheSame(oldItem: Bit, newItem: Bit): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * This uses Bit's own equals, not only the favorite flag.
         */
        override fun areContentsTheSame(oldItem: Bit, newItem: Bit): Boolean {
            return oldItem == newItem
        }
    }
}
