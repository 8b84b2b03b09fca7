/*
 * Holds the list that Gson reads from a JSON object's "categories" key.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.Category
import com.google.gson.annotations.SerializedName

data class CategoriesResponse(

    @SerializedName("categories")
    val categories: List<Category>
)
