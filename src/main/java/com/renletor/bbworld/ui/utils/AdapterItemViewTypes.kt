/*
 * Maps adapter view-type integers, read as enum ordinals, to item kinds and grid spans: Category
 * and Title span 2, and GlobalBit and unknown values span 1.
 */
package com.renletor.bbworld.ui.utils

enum class AdapterItemViewTypes {
    Category,
    Title,
    GlobalBit;

    companion object {
        /**
         * Lookup goes by ordinal, so reordering the entries changes every mapping, and an
         * out-of-range value gives null.
         */
        fun get(value: Int) = values().firstOrNull { it.ordinal == value }

        fun getSpanSize(value: Int) : Int {
            val adapterType = get(value) ?: return 1
            return when(adapterType) {
                Category -> 2
                Title -> 2
                GlobalBit -> 1
            }
        }
    }
}
