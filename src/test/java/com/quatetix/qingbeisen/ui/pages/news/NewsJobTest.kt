/*
 * Starting logged out on home, opens the 专业导师 feature card and checks its html body. It then uses
 * the 更多 beside 新闻信息 and 研学路线 to open each class's article list, and opens one article. Home's
 * list helpers come from HomeJobTest's companion. showsHtml reads the in-app browser's content
 * through the scenario, since that content is not in the compose tree.
 */
package com.quatetix.qingbeisen.ui.pages.news

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.ui.components.showsHtml
import com.quatetix.qingbeisen.ui.pages.main.HomeJobTest.Companion.clickMoreBeside
import com.quatetix.qingbeisen.ui.pages.main.HomeJobTest.Companion.scrollListTo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J3: "more" opens the article list of a class, an item its article, a feature card the in-app browser. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsJobTest : BackendJobTest() {
    @Test
    fun moreListsTheClassAnItemOpensItsArticleAndAFeatureTheBrowser() {
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForText("专业导师")
            rule.onNodeWithText("专业导师").performClick()
            // The card's content is html shown in the browser view, so it is checked through the
            // scenario rather than the compose rule.
            rule.waitUntil(15_000) { scenario.showsHtml("每团配备持证研学导师。") }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            // news: home shows four, the list all six of class 01
            rule.waitForText("专业导师")
            // Scrolled to first so the section title and its 更多 are composed and have bounds for
            // clickMoreBeside.
            assertTrue(rule.scrollListTo("新闻信息"))
            rule.clickMoreBeside("新闻信息")
            rule.waitUntil(15_000) { rule.scrollListTo("关于五一假期营地开放时间的通知") }
            // A home entry outside the news class is absent, so the list holds class 01's items
            // only.
            assertFalse(rule.scrollListTo("北京—西安历史文化线"))
            rule.onNodeWithText("关于五一假期营地开放时间的通知").performClick()
            rule.waitUntil(15_000) { scenario.showsHtml("五一期间各营地照常开放。") }
            // The article page carries the 详情 title.
            assertTrue(rule.shows("详情"))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("新闻信息")
            // The second back leaves the news list for home.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            // study routes: their own class
            rule.waitForText("专业导师")
            assertTrue(rule.scrollListTo("研学路线"))
            rule.clickMoreBeside("研学路线")
            rule.waitUntil(15_000) { rule.scrollListTo("云南自然生态线") }
            // The news item is absent from the routes list, so each list is filtered by its own
            // class.
            assertFalse(rule.scrollListTo("关于五一假期营地开放时间的通知"))
        }
    }
}
