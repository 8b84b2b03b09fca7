/*
 * Drives one progress row from ListItemGameProgressBitBinding: bind resets the bar to zero with an
 * "Initializing..." message and no retry button, showRetry reveals the button, and update hides it
 * again while moving the bar to the given step.
 */
package com.renletor.bbworld.ui.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renletor.bbworld.databinding.ListItemGameProgressBitBinding

class CYOAProgressAdapter(private val binding: ListItemGameProgressBitBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.linearProgress.setProgress(0)
        binding.message.text = "Initializing..."
        binding.retryButton.visibility = View.GONE
    }

    fun showRetry() {
        binding.retryButton.visibility = View.VISIBLE
    }

    fun update(step: Int) {
        binding.retryButton.visibility = View.GONE
        binding.linearProgress.setProgress(step)
    }
}
