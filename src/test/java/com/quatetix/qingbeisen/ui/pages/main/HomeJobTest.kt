/*
 * Exercises the home page of a fresh, logged-out start: the portal sections the backend
 * replacement serves, and the course list filtered by chosen city and by the 导师推荐 tab. It also
 * covers the bottom bar and the two-press exit. The companion's two rule helpers are also imported
 * by NewsJobTest. One finds a section's 更多 by vertical position. The other scrolls the lazy list
 * to a text and reports whether the list holds it at all.
 */
package com.quatetix.qingbeisen.ui.pages.main

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import kotlin.math.abs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J2: the home portal, its course tabs by city, the bottom bar and the back press. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobTest : BackendJobTest() {
    companion object {
        /** Clicks the "更多" on the row of the section titled [title]. */
        fun ComposeTestRule.clickMoreBeside(title: String) {
            // The title's vertical centre stands for its row; the 更多 closest to it in y is taken,
            // so for a title centred at y 400 and 更多 nodes at 405 and 900, the one at 405 is
            // clicked.
            val row = onNode(hasText(title)).fetchSemanticsNode().boundsInRoot.center.y
            // minBy throws when no 更多 is on screen at all.
            val more = onAllNodes(hasText("更多")).fetchSemanticsNodes().minBy { abs(it.boundsInRoot.center.y - row) }
            // Matching by semantics id clicks exactly the chosen node, where hasText("更多") would
            // match every section's.
            onNode(SemanticsMatcher("node ${more.id}") { it.id == more.id }).performClick()
        }

        /** Scrolls the page's vertical list until a text [text] shows; false when the list has none. */
        fun ComposeTestRule.scrollListTo(text: String): Boolean = runCatching {
            // The node with a scroll-to-index action and a vertical range is the page's lazy
            // column. performScrollToNode throws when the text is absent or no such list exists,
            // and runCatching turns either case into false.
            onNode(hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
                .performScrollToNode(hasText(text))
        }.isSuccess
    }

    @Test
    fun homeShowsThePortalAndTheCoursesOfTheChosenCity() {
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // the portal sections of getWebSiteInfo, the first city as default
            rule.waitForText("专业导师")
            // 北京 is already the chosen city before any click, as the first city served.
            assertTrue(rule.shows("北京"))
            // Each text is scrolled to rather than looked up, because the lazy list composes only
            // what lies near the viewport.
            for (text in listOf("新闻信息", "青贝森暑期研学营正式开放报名", "开课城市", "北京—西安历史文化线", "北京中关村小学科技研学", "王立群")) {
                assertTrue(text, rule.scrollListTo(text))
            }
            // 最新课程 of 北京 only
            rule.waitUntil(15_000) { rule.scrollListTo("森林徒步探索营") }
            assertFalse(rule.scrollListTo("植物认知自然课"))

            // another city: its courses replace the others; 导师推荐 keeps only the recommended ones
            rule.onNodeWithText("北京").performClick()
            rule.waitForText("上海")
            rule.onNodeWithText("上海").performClick()
            rule.waitUntil(15_000) { rule.scrollListTo("植物认知自然课") }
            assertFalse(rule.scrollListTo("森林徒步探索营"))
            rule.onNodeWithText("导师推荐").performClick()
            // The tab's filtered list arrives asynchronously, so the wait is for the
            // non-recommended course to disappear.
            rule.waitUntil(15_000) { !rule.scrollListTo("植物认知自然课") }
            assertTrue(rule.scrollListTo("名校参访游学团"))

            // the bottom bar: 研学 switches, 我的 sends a logged-out user to login
            rule.onNodeWithText("研学").performClick()
            rule.waitUntil(15_000) { !rule.shows("导师推荐") }
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("密码登录")
            // Back from the login page returns to home, which shows 导师推荐 again.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("导师推荐")

            // the first back press on home only warns
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitUntil(15_000) {
                // the toast is posted to the main looper from another thread
                shadowOf(Looper.getMainLooper()).idle()
                ShadowToast.getTextOfLatestToast() == "再按一次退出程序"
            }
            // After one press the activity is still running.
            scenario.onActivity { assertFalse(it.isFinishing) }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // A second press right after the warning finishes the activity.
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
