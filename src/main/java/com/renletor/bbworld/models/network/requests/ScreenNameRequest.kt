package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

/**
 * serializable screen name for validating screen name existence
 *
 * @property screenName the name of the user on the API
 */
data class ScreenNameRequest(@SerializedName("screenName") val screenName: String)
