/*
 * Ties a filename and url to a projectId; all three arguments are required but accept null.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class CYOAEmplaceResourceRequest(
    @SerializedName("projectId")
    var projectId:String?,
    @SerializedName("filename")
    var filename:String?,
    @SerializedName("url")
    var url:String?
)
