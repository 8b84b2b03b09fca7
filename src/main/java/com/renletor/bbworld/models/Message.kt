/*
 * A mutable holder for a text and an incoming flag, which start empty and false.
 */
package com.renletor.bbworld.models

class Message {
    var text = ""
    var isIncoming = false
}
