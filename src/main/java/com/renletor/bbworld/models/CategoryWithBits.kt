package com.renletor.bbworld.models

import com.renletor.bbworld.models.database.Category
import com.renletor.bbworld.models.database.CategoryBit

/**
 * Pairs one category with its bits; the list may be empty.
 */
data class CategoryWithBits(
        val category: Category,
        val bits: List<CategoryBit>
)
