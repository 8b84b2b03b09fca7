/*
 * Wraps a value so observers can take it at most once.
 */
package com.renletor.bbworld.viewmodels.events

class ArgEvent<out T>(private val content: T) : Event() {
    fun getContentIfUnhandled(): T? {
        return if (handle()) content else null
    }
}
