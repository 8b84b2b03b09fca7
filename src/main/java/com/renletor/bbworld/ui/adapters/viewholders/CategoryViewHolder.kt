/*
 * Sets a category's title and passes its bits and progress updates on to the nested list's
 * adapter. Both methods leave the nested list alone unless its adapter is already a
 * CategoryBitAdapter.
 */
package com.renletor.bbworld.ui.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.databinding.ListItemCategoryBinding
import com.renletor.bbworld.models.domain.BitProgress
import com.renletor.bbworld.models.domain.Category
import com.renletor.bbworld.ui.adapters.CategoryBitAdapter

class CategoryViewHolder(
    private val binding: ListItemCategoryBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Category) {
        binding.textCategoryTitle.text = item.name
        val categoryBitAdapter = binding.categoryBitRecycler.adapter
        if(categoryBitAdapter is CategoryBitAdapter) {
            categoryBitAdapter.submitList(item.bits)
        }
    }

    fun update(bitProgress: BitProgress) {

        val categoryBitAdapter = binding.categoryBitRecycler.adapter
        if(categoryBitAdapter is CategoryBitAdapter) {
            // Progress goes to the nested adapter, so the category row is not bound again.
            categoryBitAdapter.setProgress(bitProgress)
        }
    }
}
