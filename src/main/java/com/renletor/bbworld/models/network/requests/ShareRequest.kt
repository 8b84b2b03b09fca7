/*
 * serializable body naming a bbdoc to share, with a nullable recipient screen name.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class ShareRequest(
    @SerializedName("bbdocId")
    val bbdocId: String,
    @SerializedName("recipientScreenName")
    val recipientScreenName: String?)
