/*
 * Holds a choose-your-own-adventure project's customization: its title, ending texts, image, music
 * and icon filenames, and its chapters. Each property is read and written by Gson under a JSON key
 * equal to its own name.
 */
package com.renletor.bbworld.models.domain

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so callers must check for null before use.
 */
data class ChooseYourOwnAdventureCustomizationData(
    @SerializedName("projectId")
    var projectId: String?,
    @SerializedName("badEndText")
    var badEndText: String?,
    @SerializedName("goodEndText")
    var goodEndText: String?,
    @SerializedName("badEndImageFilename")
    var badEndImageFilename: String?,
    @SerializedName("goodEndImageFilename")
    var goodEndImageFilename: String?,
    @SerializedName("title")
    var title: String?,
    @SerializedName("subtitle")
    var subtitle: String?,
    @SerializedName("titleImageFilename")
    var titleImageFilename: String?,
    @SerializedName("backgroundMusicFilename")
    var backgroundMusicFilename: String?,
    @SerializedName("iconFilename")
    var iconFilename: String?,


    @SerializedName("chapters")
    var chapters: List<ChooseYourOwnAdventureChapterData>?
)
