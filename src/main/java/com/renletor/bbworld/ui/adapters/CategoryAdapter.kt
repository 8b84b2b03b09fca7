/*
 * Lists categories, each row carrying a nested list of bits with its own CategoryBitAdapter.
 * ListAdapter diffs each submitted list with DiffCallback. setProgress sends a BitProgress as a
 * payload to the category row whose id matches the bit's categoryId, so that row's holder can
 * update in place.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.renletor.bbworld.databinding.ListItemCategoryBinding
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.models.domain.Category
import com.renletor.bbworld.ui.adapters.listeners.BitClickListener
import com.renletor.bbworld.ui.adapters.viewholders.CategoryViewHolder
import com.renletor.bbworld.ui.utils.AdapterItemViewTypes
import com.renletor.bbworld.ui.utils.ItemOffsetDecoration
import com.squareup.picasso.Picasso

class CategoryAdapter(private val clickListener: BitClickListener) : ListAdapter<Category, CategoryViewHolder>(DiffCallback()) {

	companion object {
		private const val TAG = "CategoryAdapter"
	}

	override fun getItemViewType(position: Int) = AdapterItemViewTypes.Category.ordinal

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
		val binding = ListItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

		// Set up once per created holder, so rebinding a recycled row does not stack another
		// decoration or replace the adapter; every nested adapter shares the same click listener.
		binding.categoryBitRecycler.addItemDecoration(ItemOffsetDecoration())
		binding.categoryBitRecycler.adapter = CategoryBitAdapter(Picasso.get(), clickListener)

		return CategoryViewHolder(binding)
	}

	// Bind normal data for the first time
	override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
		holder.bind(getItem(position))
	}

	// Partial bind for progress updates
	override fun onBindViewHolder(holder: CategoryViewHolder, position: Int, payloads: MutableList<Any>) {
		// The default implementation calls the full two-argument bind, so a progress payload is
		// applied on top of a complete rebind of the row; when several payloads were merged, only
		// the last is used.
		super.onBindViewHolder(holder, position, payloads)
		val progress = payloads.lastOrNull() as BitProgress?
		if (progress != null) {
			holder.update(progress)
		}
	}

	fun setProgress(bitProgress: BitProgress) {
		// Example: with category ids [3, 7] and a bit whose categoryId is 7, the match is position
		// 1; no match gives -1 and nothing is notified.
		val matchedCategoryPos = currentList.indexOfFirst { it.id == bitProgress.bit.categoryId }
		if (matchedCategoryPos >= 0) {
			notifyItemChanged(matchedCategoryPos, bitProgress)
		}
	}

	class DiffCallback : DiffUtil.ItemCallback<Category>() {
		override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
			// Check whether 2 categories are the same object
			return oldItem.id == newItem.id
		}

		override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
			// Check whether 2 categories have same name and the same bits in order
			if (oldItem.name != newItem.name)
				return false

			if (oldItem.bits.size != newItem.bits.size)
				return false

			// Order matters: bits [a, b] against [b, a] differ, while a change to any other bit
			// field leaves the contents equal and skips a rebind.
			for (i in 0 until newItem.bits.size)
				if (oldItem.bits[i].id != newItem.bits[i].id)
					return false

			return true
		}
	}
}
