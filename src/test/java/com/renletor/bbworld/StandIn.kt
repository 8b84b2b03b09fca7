package com.renletor.bbworld

import standin.StandInServer

/**
 * The stand-in server for tests that start App: started once, on a free port, and named by the
 * setting bbworld.server before App builds its Retrofits.
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("bbworld.server", it.baseUrl()) }
    }
}
