/*
 * Gson body that reports an in-app purchase by app bundle id, purchase token and product id, all
 * three non-null strings.
 */
package com.renletor.bbworld.models.network.requests

import com.google.gson.annotations.SerializedName

data class IAPRequest(
    @SerializedName("appBundleId")
    var appBundleId: String,

    @SerializedName("purchaseToken")
    var purchaseToken: String,

    @SerializedName("productId")
    var productId: String
)
