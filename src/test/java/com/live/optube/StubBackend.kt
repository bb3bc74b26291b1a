package com.live.optube

import stubserver.StubServer

/**
 * The stub server of stubs/server, started once per test JVM on a free port, with the system
 * properties that point the app's hosts at it. Call [start] before the app is created.
 */
object StubBackend {
    val server: StubServer by lazy {
        val given = System.getProperty("optube.baseUrl")
        StubServer.start(0).also { s ->
            if (given == null) s.appProperties().forEach { (k, v) -> System.setProperty(k, v) }
        }
    }

    fun start(): StubServer = server
}
