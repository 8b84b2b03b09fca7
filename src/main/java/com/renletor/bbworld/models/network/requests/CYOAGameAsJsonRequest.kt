/*
 * Sends user input, a chapter count and a nested OpenaiConfigs object under snake_case JSON keys.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class CYOAGameAsJsonRequest(
    @SerializedName("user_input")
    var userInput:String?,
    @SerializedName("number_of_chapters")
    var numberOfChapters:Int?,
    @SerializedName("openai_configs")
    var openaiConfigs:OpenaiConfigs?
)
