/*
 * Supplies the loading or error row that Paging's LoadStateAdapter adds next to a paged list. Each
 * row is a FetchStateViewHolder built from FetchStateBinding together with the paging adapter
 * passed in here, and every bind just hands the current LoadState to the holder's bind.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.renletor.bbworld.databinding.FetchStateBinding
import com.renletor.bbworld.ui.adapters.viewholders.FetchStateViewHolder

class BitsLoadStateAdapter(
    private val adapter: PagingDataAdapter<Any, RecyclerView.ViewHolder>,
) : LoadStateAdapter<FetchStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): FetchStateViewHolder {
        return FetchStateViewHolder(adapter, FetchStateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FetchStateViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }
}
