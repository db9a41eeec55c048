package com.zendelia.funlife

import com.zendelia.funlife.ui.activity.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the stand-in backend, launches WelcomeActivity as the launcher
 * does, then does the steps of -Dsteps (separated by ';') and prints the screen after each.
 * Not a test: surefire runs it only with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
class Start {
    @Test
    fun run() {
        val phone = Phone(::println).rxOnAppTime().launch(WelcomeActivity::class.java).show("launcher")
        System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
            .forEach { phone.step(it).show(it) }
    }
}
