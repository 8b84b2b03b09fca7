/*
 * Holds a model name and temperature, both nullable, serialized under the snake_case key
 * "model_name" and under "temperature".
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class OpenaiConfigs(
    @SerializedName("model_name")
    var modelName: String?,

    @SerializedName("temperature")
    var temperature: Double?,
)
