/*
 * Forwards an ArgEvent's content to the handler only on its first delivery.
 */
package com.renletor.bbworld.viewmodels.events

import androidx.lifecycle.Observer

class ArgEventObserver<T>(private val eventHandler: (data: T) -> Unit) : Observer<ArgEvent<T>> {
    override fun onChanged(event: ArgEvent<T>) {
        // A null content also skips the handler, yet still marks the event handled.
        event?.getContentIfUnhandled()?.let { data ->
            eventHandler(data)
        }
    }
}
