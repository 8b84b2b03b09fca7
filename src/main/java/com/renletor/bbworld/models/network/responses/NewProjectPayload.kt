package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

/**
 * Response to a new project request.
 *
 * @property success if the user has successfully started a new project
 * @property message the outcome of the action
 * @property projectId the id of the project
 * @property newBalance the new balance of gems
 */
data class NewProjectPayload(
    @SerializedName("success")
    var success: Boolean?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("projectId")
    var projectId: String?,
    @SerializedName("newBalance")
    var newBalance: Int?
)
