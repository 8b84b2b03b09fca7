/*
 * Declares one callback, onAnimationCompletion, with no arguments or result.
 */
package com.renletor.bbworld.ui.adapters

interface UserChatAdapterListener {
    fun onAnimationCompletion()
}
