/*
 * serializable wrapper whose bits field maps a JSON array to a List of Bit.
 */
package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.network.Bit
import com.google.gson.annotations.SerializedName

data class BitsResponse(@SerializedName("bits") val bits: List<Bit>)
