/*
 * Opens the customer-service dialog twice in one session. The first time is from a course detail's
 * top bar, before logging in; the second is from the settings page, after logging in. Each time
 * openedAndClosedTheDialog closes it again. The top-bar button carries no text, so it is found by
 * its position among the clickable nodes and then addressed by its semantics id through withId.
 */
package com.quatetix.qingbeisen.ui.components

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.ui.pages.main.HomeJobTest.Companion.scrollListTo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J32: the customer-service dialog opens from settings and from a course detail, and its corner closes it. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactCustomerServiceJobTest : BackendJobTest() {
    @Test
    fun theDialogOpensFromSettingsAndFromACourseAndCloses() {
        consentGiven()
        backend.registerMember("13800000032", "secret32")
        ActivityScenario.launch(MainActivity::class.java).use {
            // a course detail: the first of the two top-bar buttons on the right
            rule.waitForText("专业导师")
            // scrollListTo is retried until the course shows in the list, as its data arrives from
            // the backend.
            rule.waitUntil(15_000) { rule.scrollListTo("森林徒步探索营") }
            rule.onNodeWithText("森林徒步探索营").performClick()
            rule.waitForText("详情")
            // Clickable nodes within the top 100 px and right of 160 px are the top bar's
            // right-hand buttons; of these, the leftmost is taken.
            val service = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .filter { it.boundsInRoot.top < 100f && it.boundsInRoot.left > 160f }.minBy { it.boundsInRoot.left }
            rule.onNode(withId(service)).performClick()
            rule.openedAndClosedTheDialog()
            // Back to home, where logInFromHome starts.
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }

            // settings
            rule.logInFromHome("13800000032", "secret32")
            rule.waitForText("我的")
            // The settings entry may already be on screen; otherwise the 我的 tab is tapped first.
            if (!rule.shows("设置")) rule.onNodeWithText("我的").performClick()
            rule.waitForText("设置")
            // performScrollTo brings the entry into view before the click.
            rule.onNodeWithText("设置").performScrollTo().performClick()
            rule.waitForText("联系客服")
            rule.onNodeWithText("联系客服").performClick()
            rule.openedAndClosedTheDialog()
            // The settings page shows again once the dialog is gone.
            rule.waitForText("联系客服")
        }
    }

    /**
     * Matches the one node with that semantics id; the description appears in failure messages.
     */
    private fun withId(node: SemanticsNode) = SemanticsMatcher("id ${node.id}") { it.id == node.id }

    private fun ComposeTestRule.openedAndClosedTheDialog() {
        // Waits up to 15 s for a dialog to be in the tree.
        waitUntil(15_000) { onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
        // onNode needs exactly one match, so the dialog must hold a single clickable node, the
        // corner that closes it.
        onNode(hasClickAction() and hasAnyAncestor(isDialog())).performClick()
        // The dialog counts as closed only when no dialog node is left.
        waitUntil(15_000) { onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
    }
}
