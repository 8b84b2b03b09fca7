/*
 * Shows a list of plain strings as chat rows, one row per string, each inflated from the
 * bbai_chat_adapter layout and filled by setting its messageTextView text. The adapter reads the
 * list it was given on every bind and count, so a caller that changes that list must also notify
 * the adapter.
 */
package com.renletor.bbworld.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renletor.bbworld.R

class BBAIChatAdapter(private val messages: List<String>) : RecyclerView.Adapter<BBAIChatAdapter.MessageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bbai_chat_adapter, parent, false)
        return MessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)

        fun bind(message: String) {
            messageTextView.text = message
        }
    }
}
