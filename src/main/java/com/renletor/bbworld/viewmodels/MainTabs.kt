package com.renletor.bbworld.viewmodels

enum class MainTabs {
    YourBits,
    Explore,
    Create,
    Account,
    Premium;

    companion object {
        /**
         * Maps a position to a tab; out-of-range values such as -1 or 5 give null.
         */
        fun get(value: Int): MainTabs? {
            return values().find { it.ordinal == value }
        }
    }
}
