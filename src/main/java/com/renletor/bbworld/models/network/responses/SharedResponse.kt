/*
 * Gson reads the sharedRecipients key into a list of Recipient objects.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.Recipient
import com.google.gson.annotations.SerializedName

data class SharedResponse(
    @SerializedName("sharedRecipients")
    val sharedRecipients: List<Recipient>
)
