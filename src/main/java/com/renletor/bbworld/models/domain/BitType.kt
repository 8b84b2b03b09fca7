/*
 * Kinds of bit, with lookup by ordinal that returns null when out of range.
 */
package com.renletor.bbworld.models.domain

enum class BitType {
    OWNED,
    PREMIUM,
    CATEGORY,
    GLOBAL;

    companion object {
        operator fun get(value: Int): BitType? =
                values().firstOrNull { it.ordinal == value }
    }
}
