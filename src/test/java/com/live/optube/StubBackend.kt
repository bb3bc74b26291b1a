package com.live.optube

import stubserver.Store
import stubserver.StubServer

/**
 * The stub server of stubs/server, started once per JVM on a free port, with the system properties
 * that point the app's hosts at it. [start] leaves a server given by -Doptube.baseUrl alone.
 * The server's Firestore writes go to the Firestore stand-in of the app in [app] (the running test's
 * class loader, which AppTestRunner sets), as the backend's writes reach the phones.
 */
object StubBackend {
    @Volatile
    var app: ClassLoader? = null

    val server: StubServer by lazy {
        StubServer.start(0).also { s ->
            s.appProperties().forEach { (k, v) -> System.setProperty(k, v) }
            s.store().firestore = Store.Firestore { collection, id, fields -> app?.let { set(it, collection, id, fields) } }
        }
    }

    fun start() {
        // The start command passes each host setting, blank when not given.
        listOf("optube.baseUrl", "optube.soundStripeUrl", "optube.mediaUrl")
            .filter { System.getProperty(it)?.isBlank() == true }.forEach { System.clearProperty(it) }
        if (System.getProperty("optube.baseUrl") == null) server
    }

    /** FirebaseFirestore.getInstance().collection(collection).document(id).set(fields), in [app]. */
    private fun set(app: ClassLoader, collection: String, id: String, fields: Map<String, Any>) {
        val firestore = app.loadClass("com.google.firebase.firestore.FirebaseFirestore").getMethod("getInstance").invoke(null)
        val documents = firestore.javaClass.getMethod("collection", String::class.java).invoke(firestore, collection)
        val document = documents.javaClass.getMethod("document", String::class.java).invoke(documents, id)
        document.javaClass.getMethod("set", Any::class.java).invoke(document, fields)
    }
}
