/*
 * Shows a plain list of Bits in one of two row layouts, picked once per adapter by UsedClassType:
 * OWN_BITS builds an OwnedBitViewHolder and SEARCH_BITS builds a GlobalBitViewHolder. Create, bind
 * and payload bind all switch on the same usedClass, so each cast in a bind matches the holder
 * built in onCreateViewHolder. Progress takes the same path as in the other adapters: setProgress
 * sends the BitProgress as a change payload, and the payload bind does a full bind and then passes
 * the last payload to the holder's update. Rows match by id and count as unchanged while the
 * favorite flag is equal.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.renletor.bbworld.databinding.ListItemGlobalBitBinding
import com.renletor.bbworld.databinding.ListItemOwnedBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.viewholders.GlobalBitViewHolder
import com.renletor.bbworld.ui.adapters.viewholders.OwnedBitViewHolder
import com.squareup.picasso.Picasso

class OwnedBitAdapter(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
    private val usedClass: UsedClassType
) : ListAdapter<Bit, RecyclerView.ViewHolder>(BitDiffCallback()) {
    companion object {
        private const val TAG: String = "BitAdapter"
        const val VIEW_TYPE_PROGRESS = 1
        const val VIEW_TYPE_OWNED_BITS = 2
    }

    /**
     * The type is fixed for the whole adapter, never chosen per item.
     */
    enum class UsedClassType {
        OWN_BITS,
        SEARCH_BITS
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The viewType argument is not consulted, so the layout depends only on usedClass.
        return when (usedClass)
        {
            UsedClassType.OWN_BITS -> {
                OwnedBitViewHolder(picasso, clickListener, ListItemOwnedBitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
            }
            UsedClassType.SEARCH_BITS -> {
                GlobalBitViewHolder(picasso, clickListener, ListItemGlobalBitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // ListAdapter returns a non-null Bit here, so this bind has no placeholder case.
        val item = getItem(position)
        when(usedClass)
        {
            UsedClassType.OWN_BITS -> (holder as OwnedBitViewHolder).bind(item)
            UsedClassType.SEARCH_BITS -> (holder as GlobalBitViewHolder).bind(item)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // After the full bind, only the newest payload is applied, and each one is expected to be
        // a BitProgress.
        payloads.lastOrNull()?.let {
            (it as BitProgress).let { progress ->
                when(usedClass) {
                    UsedClassType.OWN_BITS -> (holder as OwnedBitViewHolder).update(progress)
                    UsedClassType.SEARCH_BITS -> (holder as GlobalBitViewHolder).update(progress)
                }
            }
        }
    }

    fun setProgress(bitProgress: BitProgress) {
        // Negative positions are skipped, so nothing is notified for -1.
        if (bitProgress.position >= 0) {
            notifyItemChanged(bitProgress.position, bitProgress)
        }
    }

    class BitDiffCallback : DiffUtil.ItemCallback<Bit>() {
        override fun areItemsTheSame(oldItem: Bit, newItem: Bit): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Two Bits with equal ids and equal favorite flags count as unchanged, even if their other
         * fields differ.
         */
        override fun areContentsTheSame(oldItem: Bit, newItem: Bit): Boolean {
            return oldItem.isFavorite == newItem.isFavorite
        }
    }
}
