/*
 * Pairs a bit with a progress value; position is looked up from the positioner on each read.
 */
package com.renletor.bbworld.models.domain

import com.renletor.bbworld.ui.adapters.listeners.BitPositioner

data class BitProgress(

        val bit: Bit,
        val progress: Int,
        val positioner: BitPositioner

) {

        val position: Int get() { return positioner.getPosition(bit) }
}
