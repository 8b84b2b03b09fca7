/*
 * One shared instance, from getInstance, holds the MixpanelAPI that setContext creates; postEvent
 * and setUserId go through it and do nothing while it is null. The field is volatile, so a client
 * set on one thread is seen by calls on others.
 */
package com.renletor.bbworld.utils

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

/**
 * Sends the app's events to Mixpanel. Events posted before setContext are dropped.
 */
class MixPanelManager private constructor() {
    @Volatile
    private var mixpanel: MixpanelAPI? = null

    fun setContext(context: Context) {
        val api = MixpanelAPI.getInstance(context.applicationContext, MIXPANEL_TOKEN, false)
        // With the setting bbworld.server, Mixpanel's host is reached through that server.
        System.getProperty("bbworld.server")?.let { api.setServerURL("$it/api.mixpanel.com") }
        mixpanel = api
    }

    fun postEvent(event: MixPanelEvents, properties: Map<*, *>?) {
        val json = JSONObject()
        // Keys become their toString text; a null value leaves its key out, as JSONObject.put
        // removes the key for null.
        properties?.forEach { (key, value) -> json.put(key.toString(), value) }
        mixpanel?.track(event.name, json)
    }

    fun setUserId(userId: String) {
        mixpanel?.identify(userId)
    }

    companion object {
        private const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
        private val instance = MixPanelManager()

        fun getInstance(): MixPanelManager = instance
    }
}
