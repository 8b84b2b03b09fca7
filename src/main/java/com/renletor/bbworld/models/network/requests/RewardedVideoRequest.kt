package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

/**
 * serializable class for accessing rewarded video url with hash parameters
 *
 * @property impressionId String
 * @property hash String
 * @property epochSeconds String
 */
data class RewardedVideoRequest(
    @SerializedName("impressionId")
    var impressionId : String,
    @SerializedName("hash")
    val hash: String,
    @SerializedName("epochSeconds")
    val epochSeconds: String
)
