/*
 * Gson request body carrying a text prompt with optional width, height, seed, cost,
 * background-removal flag, job id and project ids.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable var, so a caller may leave any one unset or change it after
 * construction.
 */
data class CYOAGenerateAssetRequest(
    @SerializedName("prompt")
    var prompt: String?,

    @SerializedName("costInVC")
    var costInVC: Int?,

    @SerializedName("disableSuggestedOptimizations")
    var disableSuggestedOptimizations: Boolean?,

    @SerializedName("jobId")
    var jobId: String?,

    @SerializedName("width")
    var width: Int?,

    @SerializedName("height")
    var height: Int?,

    @SerializedName("seed")
    var seed: Int?,

    @SerializedName("removeBackground")
    var removeBackground: Boolean?,

    @SerializedName("webCYOASaveCopyToS3Filename")
    var webCYOASaveCopyToS3Filename: String?,

    @SerializedName("webCYOAProjectId")
    var webCYOAProjectId: String?,

    @SerializedName("projectId")
    var projectId: String?,

)
