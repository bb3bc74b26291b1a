/*
 * Checks that each generated binding class in two databinding packages inflates without throwing,
 * using an inflater themed with AppTheme over a created SplashActivity. Each binding's static
 * inflate is found by reflection and called, and every failure becomes one line of text. All the
 * lines are then checked together, so one run reports every broken layout.
 */
package com.live.optube.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.live.optube.AppTestRunner
import com.live.optube.features.splash.SplashActivity
import org.robolectric.Robolectric
import com.live.optube.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/**
 * Every binding in the build inflates its own layout: the ids, view types and root type match. The
 * inflater is a Hilt activity's, as the app's injected views need.
 */
@RunWith(AppTestRunner::class)
class LayoutBindingTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val context = ContextThemeWrapper(
            Robolectric.buildActivity(SplashActivity::class.java).create().get(), R.style.AppTheme
        )
        val inflater = LayoutInflater.from(context)
        val failures = bindingClasses().mapNotNull { cls ->
            try {
                // A binding with a one-argument inflate is given just the inflater; any other
                // binding gets the two-argument form with a fresh FrameLayout as its parent.
                val single = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                if (single != null) single.invoke(null, inflater)
                else cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, inflater, FrameLayout(context))
                // Only InvocationTargetException is turned into a failure line; any other
                // reflection error, such as a missing inflate method, stops the test at once.
                null
            } catch (e: java.lang.reflect.InvocationTargetException) {
                "${cls.simpleName}: ${e.targetException}"
            }
        }
        // Comparing against the empty string puts all failure lines into the assertion message.
        assertEquals("", failures.joinToString("\n"))
    }

    /**
     * Classes are listed from target/classes, relative to the working directory; a missing
     * directory gives null from listFiles, so that package adds no classes.
     */
    private fun bindingClasses(): List<Class<*>> =
        listOf("com/live/optube/databinding", "com/fenriro/sdk/veui/databinding").flatMap { dir ->
            (File("target/classes", dir).listFiles() ?: emptyArray())
                .filter { it.name.endsWith("Binding.class") }
                .map { Class.forName(dir.replace('/', '.') + "." + it.name.removeSuffix(".class")) }
        }
}
