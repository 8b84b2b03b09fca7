/*
 * One-shot flag: the first handle call returns true and marks it handled, and every later call
 * returns false.
 */
package com.renletor.bbworld.viewmodels.events

open class Event {
    private var _hasBeenHandled = false

    /**
     * Public way for observers to consume the event.
     */
    fun handleIfNeeded(): Boolean {
       return handle()
    }

    protected fun handle() : Boolean {
        return if (_hasBeenHandled) {
            false
        } else {
            _hasBeenHandled = true
            true
        }
    }
}
