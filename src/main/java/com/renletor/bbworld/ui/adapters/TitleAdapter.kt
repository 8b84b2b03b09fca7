/*
 * ListAdapter diffs each submitted list with DiffCallback off the main thread, onCreateViewHolder
 * inflates a ListItemTitleBinding row and onBindViewHolder puts the string into its titleText.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.databinding.ListItemTitleBinding
import com.renletor.bbworld.ui.utils.AdapterItemViewTypes

/**
 * Section titles in the Explore feed, one full-width row per string.
 */
class TitleAdapter : ListAdapter<String, TitleAdapter.TitleViewHolder>(DiffCallback()) {

    /**
     * Every row reports the Title type from the shared AdapterItemViewTypes enum, the only kind
     * this adapter creates.
     */
    override fun getItemViewType(position: Int) = AdapterItemViewTypes.Title.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleViewHolder {
        return TitleViewHolder(ListItemTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: TitleViewHolder, position: Int) {
        holder.binding.titleText.text = getItem(position)
    }

    class TitleViewHolder(val binding: ListItemTitleBinding) : RecyclerView.ViewHolder(binding.root)

    class DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * Strings match by value, so two equal titles in one list count as the same item.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
