package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.database.Account
import com.renletor.bbworld.models.network.Plan
import com.google.gson.annotations.SerializedName

/**
 * The api getAccount request returns a formatted object data structure
 *
 * this object parses that data structure to local class usable values.
 * @property currentPlan is the plan that the user is currently on
 * @property currentUsedStorageSpace how much storage space the user is currently using with due to
 *           bbdocs they have uploaded
 * @property email the email address that is used to sign in with for bbworld api
 * @property userId the persistent unique identifier used by bbworld api to access the users account
 * @property exportCount how many previous exports the user has performed
 * @property memberSince timestamp of when user registered for the bbworld api
 * @property storageLimit how much the storage limit is allowed for this users plan
 * @property screenName the name of the user on the api
 */
data class AccountResponse(
    @SerializedName("currentPlan") val currentPlan: Plan,
    @SerializedName("currentUsedStorageSpace") val currentUsedStorageSpace: Long,
    @SerializedName("email") val email: String,
    @SerializedName("id") val userId: String,
    @SerializedName("exportCount") val exportCount: Int,
    @SerializedName("memberSince") val memberSince: Long,
    @SerializedName("storageLimit") val storageLimit: Long,
    @SerializedName("screenName") val screenName: String?,
) {

    /**
     * converts the object to a storable data model for local database reference
     * @see Account
     *
     * @return Account
     */
    fun toDBModel() = Account(
        id = userId,
        email = email,
        screenName = screenName ?: "",
        memberSince = memberSince,
        planName = currentPlan.displayName,
        exportCount = exportCount,
        storageUsed = currentUsedStorageSpace,
        storageLimit = storageLimit
    )
}
