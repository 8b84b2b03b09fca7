/*
 * Wraps one nullable projectId as the body's only JSON key.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class CYOACompleteRequest(
    @SerializedName("projectId")
    var projectId:String?
)
