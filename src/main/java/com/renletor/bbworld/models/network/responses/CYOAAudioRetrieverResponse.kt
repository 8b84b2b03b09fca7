/*
 * Holds a Gson-parsed audio retrieval reply: cosine similarity scores, selected MP3 file paths and
 * download URLs, each a nullable list defaulting to null.
 */
package com.renletor.bbworld.models.network.responses

import com.google.gson.annotations.SerializedName

data class CYOAAudioRetrieverResponse (
    @SerializedName("cosine_similarities"   ) var cosineSimilarities    : List<Double>?             = null,
    @SerializedName("selected_mp3_file_paths") var selectedMp3FilePaths : List<String>? = null,
    @SerializedName("download_urls") var downloadUrls : List<String>? = null
)
