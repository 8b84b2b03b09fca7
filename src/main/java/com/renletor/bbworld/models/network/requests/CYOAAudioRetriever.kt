/*
 * Carries a query whose JSON keys are mostly snake_case, while projectId stays camelCase. Every
 * field is a nullable var defaulting to null, so callers can build it empty and set only the
 * fields they need.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class CYOAAudioRetriever(
    @SerializedName("request_id")
    var requestId:Int? = null,
    @SerializedName("index_name")
    var indexName:String? = null,
    @SerializedName("user_prompt")
    var userPrompt:String? = null,
    @SerializedName("namespace")
    var namespace:String? = null,
    @SerializedName("limit")
    var limit:Int? = null,
    @SerializedName("include_metadata")
    var includeMetadata:Boolean? = null,
    @SerializedName("include_values")
    var includeValues:Boolean? = null,
    @SerializedName("projectId")
    var projectId:String? = null
)
