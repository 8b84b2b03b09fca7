/*
 * Shows a conversation of Message objects in two row kinds chosen by isIncoming. Incoming rows use
 * the bbai_chat_adapter layout and are typed out by an animator. Outgoing rows use
 * user_chat_adapter, and their text is set at once. Recycling clears the row's messageTextView so
 * that the incoming holder's typing check sees an empty view again. When an incoming message
 * finishes typing, the listener handed to bindIncomingMessage gets onAnimationCompletion.
 */
package com.renletor.bbworld.ui.adapters

import android.animation.Animator
import android.animation.ValueAnimator
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renletor.bbworld.R
import com.renletor.bbworld.models.Message

class ChatAdapter(
  private val messages: List<Message>,
  private val listener: UserChatAdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    const val VIEW_TYPE_INCOMING = 1
    const val VIEW_TYPE_OUTGOING = 2
  }

  /**
   * Only the two types returned by getItemViewType occur; any other value throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      VIEW_TYPE_INCOMING -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bbai_chat_adapter, parent, false)
        IncomingMessageViewHolder(view)
      }
      VIEW_TYPE_OUTGOING -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_chat_adapter, parent, false)
        OutgoingMessageViewHolder(view)
      }
      else -> throw IllegalArgumentException("Invalid view type")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val message = messages[position]
    when (holder) {
      is IncomingMessageViewHolder -> holder.bindIncomingMessage(message, listener)
      is OutgoingMessageViewHolder -> holder.bindOutgoingMessage(message)
    }
  }

  // A recycled row is emptied, so the next message bound to it is typed out like one in a new row.
  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    // Both layouts must contain a TextView with id messageTextView, since this lookup runs for
    // either holder type.
    holder.itemView.findViewById<TextView>(R.id.messageTextView).text = ""
  }

  override fun getItemCount(): Int {
    return messages.size
  }

  override fun getItemViewType(position: Int): Int {
    return if (messages[position].isIncoming) {
      VIEW_TYPE_INCOMING
    } else {
      VIEW_TYPE_OUTGOING
    }
  }

    class IncomingMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Kept per holder and replaced on every bind; only the animation's end callback reads it.
         */
        private var listener: UserChatAdapterListener? = null
        private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)


        // Types the text out one character at a time; only starts while the message view is still empty
        fun TextView.animateCharacterByCharacter(text: String, delay: Long = 33L) {

            // An empty message returns before any animator is made, so onAnimationCompletion is
            // never called for it.
            if (text.isEmpty()) {
                return
            }
            // Example: "Hello" animates from 0 to 5 over 33 × 5 = 165 ms, showing "", "H", "He"
            // and so on up to "Hello" as the value rises.
            val valueAnimator = ValueAnimator.ofInt(0, text.length)
            valueAnimator.duration = delay * text.length
            valueAnimator.repeatCount = 0
            valueAnimator.addUpdateListener {
                this.text = text.substring(0, it.animatedValue as Int)
            }

            valueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    Log.d("", "started")
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Reads the listener field when the animation ends. By then
                    // bindIncomingMessage has stored it, even though the animation starts before
                    // that assignment.
                    listener?.onAnimationCompletion()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }    })


            // If the view already has text (bound again without being recycled), that text stays
            // and onAnimationCompletion is not called.
            if (messageTextView.text.isEmpty()) {
                valueAnimator.start()
            } else{
                Log.d("","Hellp")
            }
        }

        fun bindIncomingMessage(message: Message, listener: UserChatAdapterListener) {
            messageTextView.animateCharacterByCharacter(message.text)
            this.listener = listener
        }
    }

  class OutgoingMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val messageTextView: TextView = itemView.findViewById(R.id.messageTextView)

    fun bindOutgoingMessage(message: Message) {
      messageTextView.text = message.text
    }
  }

}
