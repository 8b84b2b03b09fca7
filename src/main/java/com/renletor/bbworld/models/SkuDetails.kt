/*
 * Reads a product's title and price from IAPRepository once, when it is built, so later changes
 * are not picked up.
 */
package com.renletor.bbworld.models

import com.renletor.bbworld.repositories.IAPRepository

class SkuDetails(sku:String, iapRepository: IAPRepository) {
    val title:String
    val price:String
    init {
        title = iapRepository.getSkuTitle(sku)
        price = iapRepository.getSkuPrice(sku)
    }
}
