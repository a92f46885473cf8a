/*
 * Runs one scripted session through the app instead of asserting. It inherits backend and rule
 * from BackendJobTest, prints the backend URL once for the class, then launches MainActivity and
 * moves from the consent screen to home. Screens are recognised only by their semantics texts.
 * show waits for idle, prints every text and writes the decor view as a PNG; NATIVE graphics mode
 * makes those pixels real drawings.
 */
package com.quatetix.qingbeisen

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (not a test; its name keeps it out of the default test run):
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 *
 * It starts the backend replacement on a free port, launches MainActivity under Robolectric, lets
 * the splash screen run (on this first start it agrees to the privacy terms), and prints the texts
 * on each screen and where it saved a screenshot of it (app/target/screenshots/).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp : BackendJobTest() {
    companion object {
        /**
         * Runs once before the test, after the inherited class setup, so the URL printed is the
         * one the app will use.
         */
        @BeforeClass
        @JvmStatic
        fun showBackend() {
            println("backend replacement: ${backend.baseUrl}")
        }
    }

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitUntil(10_000) { shows("同意") || shows("商城") }
            if (shows("同意")) {
                show("splash", scenario)
                rule.onNodeWithText("同意").performClick()
            }
            rule.waitUntil(10_000) { shows("商城") }
            // let the home page load its content from the backend
            runCatching { rule.waitUntil(15_000) { texts().size > 15 } }
            show("home", scenario)
        }
    }

    private fun shows(text: String) = texts().contains(text)

    /**
     * Gathers every text entry of every node in the unmerged tree, dialogs included.
     */
    private fun texts(): List<String> = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    private fun show(name: String, scenario: ActivityScenario<MainActivity>) {
        rule.waitForIdle()
        println("=== screen \"$name\" shows:")
        texts().forEach { println("  $it") }
        lateinit var bitmap: Bitmap
        // onActivity runs on the main thread, where the laid-out decor view can be drawn.
        scenario.onActivity { bitmap = it.window.decorView.drawToBitmap() }
        // The path is relative to the working directory, made absolute so the printed path can be
        // opened directly.
        val file = File("target/screenshots/$name.png").absoluteFile
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== screenshot: $file")
    }
}
