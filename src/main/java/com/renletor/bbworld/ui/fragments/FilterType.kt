/*
 * Turns sort labels into one of six sort orders over Bit and gives each order an icon and a
 * comparator. A label string goes through filterTypeFromString to a FilterType. bitComparator then
 * joins two private helpers: bitSelector picks the field to compare and isDescending sets the
 * direction.
 */
package com.renletor.bbworld.ui.fragments

import android.util.Log
import com.renletor.bbworld.R
import com.renletor.bbworld.models.domain.Bit

enum class FilterType(val value: Int) {
    NEW_TO_OLD(0),
    OLD_TO_NEW(1),
    A_TO_Z(2),
    Z_TO_A(3),
    LARGE_TO_SMALL(4),
    SMALL_TO_LARGE(5);
    companion object {
        /**
         * Matches are exact and case-sensitive, so a label must equal one of the six strings below
         * character for character.
         */
        fun filterTypeFromString(string: String): FilterType {
            return when (string) {
                "Date (new to old)" -> NEW_TO_OLD
                "Date (old to new)" -> OLD_TO_NEW
                "Name (A to Z)" -> A_TO_Z
                "Name (Z to A)" -> Z_TO_A
                "Size (large to small)" -> LARGE_TO_SMALL
                "Size (small to large)" -> SMALL_TO_LARGE
                else -> {
                    // An unknown label does not throw. It is logged and falls back to
                    // newest-first.
                    Log.e("FilterType", "error converting $string to FilterType")
                    NEW_TO_OLD
                }
            }
        }

        fun imageResourceForFilterType(filterType: FilterType): Int {
            return when (filterType) {
                NEW_TO_OLD -> R.drawable.sort_date_newtoold
                OLD_TO_NEW -> R.drawable.sort_date_oldtonew
                A_TO_Z -> R.drawable.sort_name_atoz
                Z_TO_A -> R.drawable.sort_name_ztoa
                LARGE_TO_SMALL -> R.drawable.sort_size_largetosmall
                SMALL_TO_LARGE -> R.drawable.sort_size_smalltolarge
            }
        }

        /**
         * Because this extension is declared inside the companion, callers need the companion in
         * scope to call it.
         */
        fun FilterType.bitComparator(): Comparator<Bit> {
            // compareValues treats null as smaller than any value. Ascending orders therefore put
            // Bits with a null field first, and descending orders put them last.
            return Comparator { bit, bit1 ->
                // Descending filters compare the selected values in reverse order
                if (isDescending()) {
                    val selector = bitSelector()
                    // Swapping the arguments reverses the order. Under LARGE_TO_SMALL, a 20-byte
                    // and a 10-byte Bit give compareValues(10, 20) < 0, so the 20-byte Bit sorts
                    // first.
                    compareValues(selector(bit1), selector(bit))
                } else {
                    val selector = bitSelector()
                    compareValues(selector(bit), selector(bit1))
                }
            }
        }

        /**
         * Each pair of opposite orders shares one selector, and isDescending alone tells them
         * apart.
         */
        private fun FilterType.bitSelector(): (Bit) -> Comparable<*>? {
            return when (this) {
                NEW_TO_OLD -> { it -> it.createdAt }
                OLD_TO_NEW -> { it -> it.createdAt }
                A_TO_Z -> { it -> it.displayName }
                Z_TO_A -> { it -> it.displayName }
                LARGE_TO_SMALL -> { it -> it.bytes }
                SMALL_TO_LARGE -> { it -> it.bytes }
            }
        }

        private fun FilterType.isDescending(): Boolean {
            return when (this) {
                NEW_TO_OLD, Z_TO_A, LARGE_TO_SMALL -> true
                OLD_TO_NEW, A_TO_Z, SMALL_TO_LARGE -> false
            }
        }
    }
}
