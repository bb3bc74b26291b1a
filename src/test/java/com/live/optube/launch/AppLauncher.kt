package com.live.optube.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import com.live.optube.AppScreens
import com.live.optube.AppTestRunner
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (mvn -q test-compile exec:exec@launch): Robolectric hosts the app, which starts
 * from its launcher and talks to the stub server (started here unless -Doptube.baseUrl names one).
 * It prints the screen that stays and its texts; with -Drobolectric.graphicsMode=NATIVE it also
 * writes target/launch.png.
 */
object AppLauncher {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(Launch::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(AppTestRunner::class)
    class Launch {
        @Test
        fun launch() {
            val activity = AppScreens.launch()
            println("on screen: " + activity.javaClass.name + " (resumed: " + !activity.isFinishing + ")")
            AppScreens.texts(activity).forEach { println("  $it") }
            if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val png = File("target/launch.png")
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screenshot: " + png.absolutePath)
            }
            println("LAUNCH OK")
        }
    }
}
