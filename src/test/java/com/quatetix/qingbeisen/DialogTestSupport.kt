package com.quatetix.qingbeisen

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The view dialogs of the picker stand-ins (com.bigkoo.pickerview), the app's toasts, and image-only buttons. */
object DialogTestSupport {
    /** The picker dialog now showing: its wheels, left to right. */
    fun ComposeTestRule.pickerWheels(): List<NumberPicker> {
        waitUntil(5_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return wheelsIn(dialog.window!!.decorView)
    }

    private fun wheelsIn(view: View): List<NumberPicker> = when (view) {
        is NumberPicker -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { wheelsIn(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Turns the wheels to [values] (in order; null leaves a wheel) as a user would, each telling its listener, and confirms. */
    fun ComposeTestRule.pick(vararg values: Int?) {
        val wheels = pickerWheels()
        values.forEachIndexed { i, v ->
            if (v != null) {
                // the turn a fling ends with: the value set with the change listener told
                NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
                    .apply { isAccessible = true }.invoke(wheels[i], v, true)
            }
        }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        waitForIdle()
    }

    /** Waits until some text field holds [text]. */
    fun ComposeTestRule.waitForField(text: String) = waitUntil(5_000) {
        onAllNodes(SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.EditableText), true)
            .fetchSemanticsNodes().any { it.config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text == text }
    }

    /** Waits for the app's toast [text]. */
    fun ComposeTestRule.waitForToast(text: String) = waitUntil(5_000) {
        ShadowLooper.idleMainLooper()
        ShadowToast.shownToastCount() > 0 && ShadowToast.getTextOfLatestToast() == text
    }

    /** Clicks the first clickable node [sizeDp] wide (an image button, which holds no text). */
    fun ComposeTestRule.clickSized(sizeDp: Int) {
        val density = onAllNodes(hasClickAction()).fetchSemanticsNodes().first().layoutInfo.density.density
        val node = onAllNodes(hasClickAction()).fetchSemanticsNodes().first { Math.abs(it.size.width - sizeDp * density) < 2f }
        onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    }
}

/** Debug: every text on screen. */
fun ComposeTestRule.dumpTexts(): String =
    onAllNodes(SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.Text), true).fetchSemanticsNodes()
        .joinToString(" | ") { n -> n.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString { it.text } } +
        " || edit: " + onAllNodes(SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.EditableText), true).fetchSemanticsNodes()
        .joinToString(" | ") { n -> n.config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text }
