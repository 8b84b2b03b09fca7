/*
 * Calls the handler only when this observer is first to handle the Event; that consumes it for
 * others.
 */
package com.renletor.bbworld.viewmodels.events

import androidx.lifecycle.Observer

class EventObserver(private val eventHandler: () -> Unit) : Observer<Event> {
    override fun onChanged(event: Event) {
        if(event?.handleIfNeeded() == true) {
            eventHandler()
        }
    }
}
