/*
 * Maps a Gson-parsed category from the network into a database category paired with its bits. The
 * id, description and name are copied into the database model.
 */
package com.renletor.bbworld.models.network

import com.renletor.bbworld.models.CategoryWithBits
import com.google.gson.annotations.SerializedName

class Category (
    @SerializedName("id") val id: String,
    @SerializedName("description") val description: String,
    @SerializedName("name") val name: String,
    @SerializedName("bits") val bits: List<BBDoc>
) {
    fun toDBModel(): CategoryWithBits {
        val categoryModel =
            com.renletor.bbworld.models.database.Category(id = id, description = description, name = name)

        // Each BBDoc's conversion receives this category's id, and an empty bits list yields no
        // category bits.
        val categoryBits = bits.map {
            it.toCategoryDBModel(id)
        }

        return CategoryWithBits(categoryModel, categoryBits)
    }
}
