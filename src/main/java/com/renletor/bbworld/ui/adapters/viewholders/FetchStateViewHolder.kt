/*
 * Shows a paging load state: a spinner while loading, and a retry button with the error message on
 * failure. Any other state hides all three views.
 */
package com.renletor.bbworld.ui.adapters.viewholders

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renletor.bbworld.databinding.FetchStateBinding

class FetchStateViewHolder(
    private val adapter: PagingDataAdapter<Any, RecyclerView.ViewHolder>,
    private val binding: FetchStateBinding
): RecyclerView.ViewHolder(binding.root) {

    /**
     * The retry listener is set once at creation, because it depends only on the adapter and not
     * on the bound state.
     */
    init {
        binding.retryButton.setOnClickListener {
            adapter.retry()
        }
    }

    fun bind(loadState: LoadState) {
        val isError = loadState is LoadState.Error
        val errorMsg = if (loadState is LoadState.Error)
            loadState.error.message else null
        binding.apply {
            progressBar.isVisible = loadState is LoadState.Loading
            retryButton.isVisible = isError
            // A null or blank message hides the error text, but the retry button still appears for
            // any error.
            errorText.isVisible = !errorMsg.isNullOrBlank()
            errorText.text = errorMsg
        }
    }
}
