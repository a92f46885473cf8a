/*
 * Runs the first-start privacy consent against MainActivity. One test follows the policy link,
 * comes back, accepts, and relaunches to check that the choice persisted; the other declines and
 * expects the process to exit. The decline path calls System.exit, so ExitTrap both installs
 * itself as the security manager around the click and, as an outer JUnit rule, swallows the
 * Trapped exception when it resurfaces at the end of the test. shows reads every unmerged text
 * node, and clickLink taps inside an annotated span using the real text layout.
 */
package com.quatetix.qingbeisen.ui.pages.splash

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.annotation.GraphicsMode
import java.security.Permission

/** J1: the splash screen and the privacy consent. (Native graphics: taps on text spans need real text layout.) */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashTest : BackendJobTest() {
    companion object {
        private const val DIALOG_TITLE = "隐私政策和用户协议更新提示"
    }

    /**
     * Order 0 is the lowest rule order, and JUnit applies lower orders outermost.
     */
    @get:Rule(order = 0)
    val exitTrap = ExitTrap()

    @Test
    fun firstStartAsksConsentShowsThePolicyAndAcceptingOpensHomeForGood() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitUntil(15_000) { shows(DIALOG_TITLE) }

            // the privacy policy link opens the document the backend serves
            clickLink("《隐私政策》")
            rule.waitUntil(15_000) { shows("隐私政策") }
            // The !! fails with a NullPointerException if no document was cached by the time the
            // policy page shows.
            assertTrue(DataUtils.cacheHtml!!.contains("我们仅在提供服务所必需的范围内收集"))
            // Back returns from the policy page to the consent dialog, which must still be open.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitUntil(15_000) { shows(DIALOG_TITLE) }

            rule.onNodeWithText("同意").performClick()
            rule.waitUntil(15_000) { shows("商城") }
            assertFalse(shows(DIALOG_TITLE))
            // Acceptance must be persisted, not just close the dialog, since the second launch
            // below relies on it.
            assertTrue(DataUtils.getPrivacyAgreement())
        }
        // second start: no dialog, straight on to home
        ActivityScenario.launch(MainActivity::class.java).use {
            // Waits for idle first, so that a dialog that was going to appear has been composed
            // before the negative check.
            rule.waitForIdle()
            assertFalse(shows(DIALOG_TITLE))
            rule.waitUntil(15_000) { shows("商城") }
        }
    }

    @Test
    fun decliningEndsTheApp() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(15_000) { shows(DIALOG_TITLE) }
            // Armed only around the click, so no other test code runs under the security manager.
            exitTrap.armed {
                rule.onNodeWithText("不同意").performClick()
                rule.waitUntil(15_000) { exitTrap.status != null }
            }
            // Status 0 is what the decline handler passed to System.exit. Declining must also
            // leave the agreement unset.
            assertEquals(0, exitTrap.status)
            assertFalse(DataUtils.getPrivacyAgreement())
        }
    }

    /**
     * Uses the unmerged tree, so text inside merged clickable nodes is still found. A node matches
     * only if one of its text entries equals text exactly, so 隐私政策 does not match the longer
     * dialog title.
     */
    private fun shows(text: String) =
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true).fetchSemanticsNodes()
            .any { node -> node.config[SemanticsProperties.Text].any { it.text == text } }

    /** Clicks on [link] inside the first text that holds it (the links are annotated spans). */
    private fun clickLink(link: String) {
        val node = rule.onAllNodes(hasText(link, substring = true)).onFirst()
        val layouts = mutableListOf<TextLayoutResult>()
        // The semantics action fills layouts with the node's text layout; the !! assumes the node
        // exposes that action.
        node.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        val layout = layouts.first()
        // Taps the character two places into the link, inside the span rather than on its opening
        // bracket: for 《隐私政策》, offset 2 is 私.
        val box = layout.getBoundingBox(layout.layoutInput.text.text.indexOf(link) + 2)
        node.performTouchInput { click(box.center) }
    }

    /**
     * While armed, System.exit only records its status and throws [Trapped]; the compose rule
     * rethrows that from the app's coroutine, and this rule (outside it) lets it pass.
     */
    class ExitTrap : SecurityManager(), TestRule {
        class Trapped(status: Int) : SecurityException("System.exit($status) trapped")

        @Volatile
        var status: Int? = null

        /**
         * A Trapped thrown by block is swallowed here, and the finally always removes the security
         * manager, however block ends.
         */
        fun armed(block: () -> Unit) {
            System.setSecurityManager(this)
            try {
                block()
            } catch (e: Trapped) {
            } finally {
                System.setSecurityManager(null)
            }
        }

        /**
         * Both checkPermission overloads allow everything, so while the trap is armed only exit is
         * intercepted.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        /**
         * Records the status before throwing, so it survives the unwinding. The field is volatile
         * because the exit runs on the app's coroutine while the test thread polls it.
         */
        override fun checkExit(status: Int) {
            this.status = status
            throw Trapped(status)
        }

        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                try {
                    base.evaluate()
                } catch (e: Throwable) {
                    // A throwable counts as trapped if Trapped appears anywhere in its cause
                    // chain. The failure is rethrown unless the top-level error and every
                    // suppressed one are trapped, so a real failure alongside the exit still fails
                    // the test.
                    fun trapped(t: Throwable) = generateSequence(t) { it.cause }.any { it is Trapped }
                    if (!trapped(e) || !e.suppressed.all(::trapped)) throw e
                }
            }
        }
    }
}
