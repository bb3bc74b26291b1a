package com.live.optube

import org.junit.runners.model.FrameworkMethod
import com.live.optube.storage.ApplicationPrefs
import com.live.optube.managers.ApplicationManager
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the app's host. As on a device, the manifest's content providers (Facebook's and
 * androidx.startup's initialisers, the FileProvider) are created before OptubeApplication.onCreate,
 * and the app's hosts point at the stub server ([StubBackend]), which the test and the app share.
 * Each test has its own application and Koin.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubserver")
            .doNotAcquireClass(StubBackend::class.java)
            .build()

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        StubBackend.start()
        StubBackend.app = sandbox.robolectricClassLoader
        // Each test boots a new OptubeApplication in this sandbox, whose onCreate starts Koin: the
        // previous test's Koin ends first, as it does with the app's process on a device.
        sandbox.robolectricClassLoader.loadClass("org.koin.core.context.DefaultContextExtKt")
            .getMethod("stopKoin").invoke(null)
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /**
     * Each test starts as a fresh install. Robolectric reuses the sandbox, so what a device ends with
     * the process goes here: the session (ApplicationManager keeps it in memory) and the app's Kotpref
     * store (it keeps its SharedPreferences in memory).
     */
    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        val loader = bootstrappedMethod.declaringClass.classLoader
        for ((owner, call) in listOf(ApplicationManager::class to "logOut", ApplicationPrefs::class to "clear")) {
            val cls = loader.loadClass(owner.java.name)
            cls.getMethod(call).invoke(cls.getField("INSTANCE").get(null))
        }
        // Firebase keeps its apps, and firebase-messaging its token store, in statics bound to this test's application.
        loader.loadClass("com.google.firebase.FirebaseApp").getMethod("clearInstancesForTest").invoke(null)
        loader.loadClass("com.google.firebase.messaging.FirebaseMessaging").getDeclaredField("store")
            .apply { isAccessible = true }.set(null, null)
        // EventBus's default bus, with the subscribers and sticky events of this test's screens, is a static too.
        loader.loadClass("org.greenrobot.eventbus.EventBus").getDeclaredField("defaultInstance")
            .apply { isAccessible = true }.set(null, null)
        // So are the Firestore stand-in's documents and listeners (which the server stops writing to),
        // the RTM stand-in's logged-in clients, the call screen's "shown" flag and the home screen's page
        // (its top bar is set up on page 0 only).
        StubBackend.app = null
        loader.loadClass("com.google.firebase.firestore.FirebaseFirestore").getDeclaredField("instance")
            .apply { isAccessible = true }.set(null, null)
        (loader.loadClass("io.agora.rtm.RtmClient").getDeclaredField("loggedIn")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        loader.loadClass("com.live.optube.features.calls.view.CallActivity").getDeclaredField("isPresented")
            .apply { isAccessible = true }.set(null, false)
        loader.loadClass("com.live.optube.features.main.homevideos.ui.video.HomeVideoHostFragment").getDeclaredField("activePosition")
            .apply { isAccessible = true }.set(null, 0)
        super.afterTest(method, bootstrappedMethod)
    }
}
