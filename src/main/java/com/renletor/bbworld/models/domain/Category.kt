/*
 * Builds a domain category from a stored category and its bits, converting each bit through
 * Bit.fromDBModel while keeping list order.
 */
package com.renletor.bbworld.models.domain

import com.renletor.bbworld.models.CategoryWithBits

data class Category(
        val id: String,
        val name: String,
        val bits: List<Bit>
) {

    companion object {
        fun fromDBModel(dbModel: CategoryWithBits) =
                Category(
                        dbModel.category.id,
                        dbModel.category.name,
                        dbModel.bits.map { Bit.fromDBModel(it) })
    }
}
