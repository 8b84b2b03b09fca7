/*
 * Payload of a completion reply, whose success flag is null when the key is absent, unlike false.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class CYOACompletePayload (
    @SerializedName("success") var success : Boolean?
)
