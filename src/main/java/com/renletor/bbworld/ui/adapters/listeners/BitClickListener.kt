/*
 * Callbacks that bit rows call for a tap and for each action; onClick also gets a BitPositioner to
 * find the tapped row.
 */
package com.renletor.bbworld.ui.adapters.listeners

import com.renletor.bbworld.models.domain.Bit

interface BitClickListener {
    fun onClick(bit: Bit, position: BitPositioner)
    fun onLongClick(bit: Bit): Boolean
    fun onFavoriteClick(bit: Bit)
    fun onDeleteClick(bit: Bit)
    fun onShareClick(bit: Bit)
    fun onSubmitClick(bit: Bit)
}
