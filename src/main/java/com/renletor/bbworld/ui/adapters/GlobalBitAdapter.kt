/*
 * Pages Bit items into a RecyclerView, building each row as a GlobalBitViewHolder that shares the
 * injected Picasso and click listener. Progress reaches a row through setProgress, which sends the
 * BitProgress as a change payload for that position. The payload bind then runs a full bind and
 * hands the newest payload to the holder's update. Diffing matches rows by id and treats contents
 * as equal whenever the favorite flag matches, so changes to other fields do not rebind a row.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil

import com.renletor.bbworld.databinding.ListItemGlobalBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.viewholders.GlobalBitViewHolder
import com.renletor.bbworld.ui.utils.AdapterItemViewTypes
import com.squareup.picasso.Picasso

class GlobalBitAdapter(
    private val picasso: Picasso,
    private val clickListener: BitClickListener,
) : PagingDataAdapter<Bit, GlobalBitViewHolder>(BitDiffCallback()) {
    companion object {
        private const val TAG: String = "GlobalBitAdapter"
    }

    /**
     * Every position reports the same view type, so any recycled holder can show any row.
     */
    override fun getItemViewType(position: Int): Int =
        AdapterItemViewTypes.GlobalBit.ordinal

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GlobalBitViewHolder {
        return GlobalBitViewHolder(picasso, clickListener, ListItemGlobalBitBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun onBindViewHolder(holder: GlobalBitViewHolder, position: Int) {
        val item = getItem(position)

        // Paging can hand back null for placeholders, and a null row is left unbound.
        item?.let {
            holder.bind(item)
        }
    }


    override fun onBindViewHolder(
        holder: GlobalBitViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Only the last payload in the batch reaches update, and setProgress is the only source of
        // payloads shown, so each one is a BitProgress.
        payloads.lastOrNull()?.let { holder.update(it as BitProgress) }
    }

    fun setProgress(bitProgress: BitProgress) {
        // A negative position, such as -1, sends no notification at all.
        if (bitProgress.position >= 0) {
            notifyItemChanged(bitProgress.position, bitProgress)
        }
    }

    class BitDiffCallback : DiffUtil.ItemCallback<Bit>() {
        override fun areItemsTheSame(oldItem: Bit, newItem: Bit): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Bit, newItem: Bit): Boolean {
            return oldItem.isFavorite == newItem.isFavorite
        }
    }
}
