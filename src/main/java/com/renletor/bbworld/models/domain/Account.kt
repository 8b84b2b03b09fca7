/*
 * Turns a database account record into display-ready values: the join date is formatted, the
 * export count becomes text, and storage is shown in megabytes with a whole-number used
 * percentage. All conversion happens in fromDBModel, and the resulting data class only holds the
 * finished values.
 */
package com.renletor.bbworld.models.domain

import com.renletor.bbworld.utils.bytesToMegabytes
import com.renletor.bbworld.utils.unixTimeToDateString

data class Account(
    val creatorName: String,
    val email: String,
    val memberSince: String,
    val currentPlan: String,
    val exportCount: String,
    val percentCloudStorageUsed: Int,
    val cloudStorageUsed: String
) {
    companion object {
        fun fromDBModel(dbModel: com.renletor.bbworld.models.database.Account): Account {
            val megabytesLimit = bytesToMegabytes(dbModel.storageLimit)
            // A limit that converts to zero or fewer megabytes is shown as "Unlimited", so the
            // usage line reads "N MB out of Unlimited".
            val megabytesLimitDisplay = if (megabytesLimit > 0) "$megabytesLimit MB" else "Unlimited"

            // The storage percentage uses float division and then truncates, so 1 byte used of 3
            // gives 33.33 and is stored as 33. Without a limit it is 0.
            return Account(
                creatorName = dbModel.screenName,
                email = dbModel.email,
                memberSince = unixTimeToDateString(dbModel.memberSince),
                currentPlan = dbModel.planName,
                exportCount = dbModel.exportCount.toString(),
                percentCloudStorageUsed = if (dbModel.storageLimit > 0) (dbModel.storageUsed.toFloat() / dbModel.storageLimit * 100).toInt() else 0,
                cloudStorageUsed = "${bytesToMegabytes(dbModel.storageUsed)} MB out of $megabytesLimitDisplay"
            )
        }
    }
}
