/*
 * Pairs one Room Category row with every CategoryBit row whose categoryId equals that category's
 * id.
 */
package com.renletor.bbworld.models

import androidx.room.Embedded
import androidx.room.Relation
import com.renletor.bbworld.models.database.Category
import com.renletor.bbworld.models.database.CategoryBit

data class CategoryWithBits(
        @Embedded val category: Category,
        @Relation(parentColumn = "id", entityColumn = "categoryId") val bits: List<CategoryBit>
)
