/*
 * Holds PremiumBit items that Gson reads from the JSON key bits.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.PremiumBit

data class PremiumBitsResponse(val bits: List<PremiumBit>)
