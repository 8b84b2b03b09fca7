/*
 * Each init builds a client for the submission URL as routed through serverUrl and remembers it in
 * client; the two differ only in the attributes added to every report, none or the bit's name
 * under bit_name.
 */
package com.renletor.bbworld.utils

import android.content.Context
import backtraceio.library.BacktraceClient
import backtraceio.library.BacktraceCredentials
import backtraceio.library.BacktraceDatabase

/**
 * Builds the Backtrace clients that send error reports, for the app and for a bit being played.
 */
object BacktraceManager {
    private const val SUBMISSION_URL = "https://backtrace.example/post"
    private var client: BacktraceClient? = null

    fun init(context: Context): BacktraceClient = newClient(context, emptyMap())

    fun init(bitName: String, context: Context): BacktraceClient =
        newClient(context, mapOf("bit_name" to bitName))

    /**
     * Reports of the last client built that can't be sent are kept in local storage under
     * filesDirPath, and the ones kept there are sent now.
     */
    fun addLocalStorageErrorReport(filesDirPath: String, context: Context) {
        // Does nothing until an init has run, since client is still null then.
        client?.setDatabase(BacktraceDatabase(context, filesDirPath))
    }

    private fun newClient(context: Context, attributes: Map<String, Any>): BacktraceClient {
        val url = serverUrl(SUBMISSION_URL)
        return BacktraceClient(context, BacktraceCredentials(url), attributes).also { client = it }
    }
}
