package com.live.optube

import stubserver.StubServer

/**
 * The stub server of stubs/server, started once per JVM on a free port, with the system properties
 * that point the app's hosts at it. [start] leaves a server given by -Doptube.baseUrl alone.
 */
object StubBackend {
    val server: StubServer by lazy {
        StubServer.start(0).also { s -> s.appProperties().forEach { (k, v) -> System.setProperty(k, v) } }
    }

    fun start() {
        // The start command passes each host setting, blank when not given.
        listOf("optube.baseUrl", "optube.soundStripeUrl", "optube.mediaUrl")
            .filter { System.getProperty(it)?.isBlank() == true }.forEach { System.clearProperty(it) }
        if (System.getProperty("optube.baseUrl") == null) server
    }
}
