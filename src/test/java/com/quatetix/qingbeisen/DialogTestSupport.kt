/*
 * Compose test helpers for pickers that show as AlertDialogs of NumberPicker wheels, and for
 * clicking nodes found by size or position. pick finds the latest dialog through Robolectric's
 * ShadowDialog and sets each wheel through NumberPicker's private setValueInternal with notify
 * true, so the app's change listeners run. It then presses the positive button and idles both the
 * main looper and Compose.
 */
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

/** The view dialogs of the picker stand-ins (com.bigkoo.pickerview), and image-only buttons. */
object DialogTestSupport {
    /** The picker dialog now showing: its wheels, left to right. */
    fun ComposeTestRule.pickerWheels(): List<NumberPicker> {
        // The app may still be building the dialog, so this polls up to 15 s until an AlertDialog
        // is the latest one and is showing.
        waitUntil(15_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        return wheelsIn(dialog.window!!.decorView)
    }

    /**
     * This is a depth-first walk, so wheels come back in view-tree child order, and nested groups
     * are searched too.
     */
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
        // The button's click handler can post work to the main looper; idling the looper first
        // lets that work run before Compose is waited on.
        ShadowLooper.idleMainLooper()
        waitForIdle()
    }

    /** Waits until some text field holds [text]. */
    fun ComposeTestRule.waitForField(text: String) = waitUntil(15_000) {
        // true selects the unmerged tree, so fields inside merged parents are matched too.
        onAllNodes(SemanticsMatcher.keyIsDefined(androidx.compose.ui.semantics.SemanticsProperties.EditableText), true)
            .fetchSemanticsNodes().any { it.config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text == text }
    }

    /**
     * Clicks an image button (a clickable node that holds no text): the [index]th one [sizeDp] wide, or with
     * [beside], the one nearest to the right of that text on its row.
     */
    fun ComposeTestRule.clickSized(sizeDp: Int?, index: Int = 0, beside: String? = null) {
        val nodes = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        // Density turns dp into the pixel widths that nodes report. At density 3, sizeDp 24
        // matches widths within 2 px of 72.
        val density = nodes.first().layoutInfo.density.density
        val node = if (beside != null) {
            val label = onAllNodes(androidx.compose.ui.test.hasText(beside)).fetchSemanticsNodes().first().boundsInRoot
            // A candidate must start at or to the right of the label's right edge and overlap the
            // label's vertical span; the smallest left edge is the nearest one.
            nodes.filter { it.boundsInRoot.left >= label.right && it.boundsInRoot.top < label.bottom && it.boundsInRoot.bottom > label.top }
                .minBy { it.boundsInRoot.left }
        } else nodes.filter { Math.abs(it.size.width - sizeDp!! * density) < 2f }[index]
        // The fetched node is matched again by its semantics id, because performClick acts on a
        // SemanticsNodeInteraction, not on a SemanticsNode.
        onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    }
}

