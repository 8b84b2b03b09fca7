/*
 * Shows a category's bits through ListAdapter, creating each CategoryBitViewHolder with the shared
 * Picasso instance and click listener. Progress reaches a row through setProgress, which marks the
 * position carried by the BitProgress as changed with that object as payload; the payload bind
 * then passes it to the holder's update.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.renletor.bbworld.databinding.ListItemCategoryBitBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.viewholders.CategoryBitViewHolder
import com.squareup.picasso.Picasso

class CategoryBitAdapter(private val picasso: Picasso, private val clickListener: BitClickListener) : ListAdapter<Bit, CategoryBitViewHolder>(BitDiffCallback()) {

	companion object {
		private const val TAG = "CategoryBitAdapter"
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryBitViewHolder {
		val binding = ListItemCategoryBitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return CategoryBitViewHolder(picasso, clickListener, binding)
	}

	override fun onBindViewHolder(holder: CategoryBitViewHolder, position: Int) {
		holder.bind(getItem(position))
	}

	override fun onBindViewHolder(holder: CategoryBitViewHolder, position: Int, payloads: MutableList<Any>) {
		// Runs the full bind first; when several payloads were merged, only the last one is
		// applied, and it must be a BitProgress or the cast throws.
		super.onBindViewHolder(holder, position, payloads)
		payloads.lastOrNull()?.let { holder.update(it as BitProgress) }
	}

	fun setProgress(bitProgress: BitProgress) {
		val position = bitProgress.position
		// The position comes from the BitProgress as given and is not looked up in currentList; a
		// negative value is skipped.
		if (position >= 0) {
			notifyItemChanged(position, bitProgress)
		}
	}

	class BitDiffCallback : DiffUtil.ItemCallback<Bit>() {
		override fun areItemsTheSame(oldItem: Bit, newItem: Bit): Boolean {
			// Check whether 2 bits are the same object
			return oldItem.id == newItem.id
		}

		override fun areContentsTheSame(oldItem: Bit, newItem: Bit): Boolean {
			// Check whether 2 bits have same contents
			return oldItem == newItem
		}
	}
}
