/*
 * Starts the Vungle ads SDK with an app id: initialize stores the application context and id in
 * companion fields, and then initVungle reads them to call Vungle.init. Every outcome of init is
 * only logged.
 */
package com.renletor.bbworld.managers.ads

import android.content.Context
import android.util.Log
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException

class VungleManager {
    companion object {
        /**
         * These lateinit fields are set only by initialize, so calling initVungle before it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var applicationContext: Context
        private lateinit var appId : String
        fun initialize(context: Context, appId:String){
            // Only the application context is stored, so this static field never holds on to an
            // Activity that is passed in.
            this.applicationContext = context.applicationContext
            this.appId = appId
            initVungle()
        }

        private fun initVungle() {
            Vungle
                    .init(appId, applicationContext, object : InitCallback {
                        override fun onSuccess() {
                            Log.d("Vungle", "InitCallback - onSuccess")
                        }

                        /**
                         * Vungle SDK init failed
                         * @param exception exception contains localized error message
                         */
                        override fun onError(exception: VungleException) {
                            Log.d("Vungle", "InitCallback - onError: " + exception.localizedMessage)
                        }

                        override fun onAutoCacheAdAvailable(placementId: String) {
                            // Callback to notify when an ad becomes available for the auto cached placement
                            Log.d("Vungle", "InitCallback - onAutoCacheAdAvailable Placement Reference ID = $placementId")
                        }
                    })
        }
    }
}
