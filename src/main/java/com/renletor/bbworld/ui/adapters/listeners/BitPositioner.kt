/*
 * Maps a bit to an adapter position; the view holders shown here return -1 for any bit except
 * their own.
 */
package com.renletor.bbworld.ui.adapters.listeners

import com.renletor.bbworld.models.domain.Bit

interface BitPositioner {
    fun getPosition(bit: Bit): Int
}
