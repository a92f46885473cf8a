/*
 * Exercises the 研学 tab end to end on a fixed xxhdpi phone-sized screen against the test backend,
 * with consent set before each test. Icons carry no text, so topIcons finds clickable textless
 * nodes on the highest row by their bounds, and clickTopIcon picks one counted from the right. The
 * search history is written on a delayed timer, so passTime advances the main looper's clock
 * before DataUtils.studyHistory is read. leaveSearch returns to the tab at the end of each search
 * test.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assert
import androidx.compose.ui.text.AnnotatedString
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.utils.DataUtils
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.view.drawToBitmap
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** J4 to J7: the 研学 tab, its categories, the course search, a course's detail and its share poster. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StudyJobTest : BackendJobTest() {
    /**
     * Runs before every test, so none of them meets the privacy dialog.
     */
    @Before
    fun laterStart() = consentGiven()

    private fun texts() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }

    /** The icons (clickable, without text) of the topmost row, left to right. */
    private fun topIcons(): List<androidx.compose.ui.semantics.SemanticsNode> {
        // Nodes with text are dropped, so labelled buttons never count as icons.
        val icons = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { !it.config.contains(SemanticsProperties.Text) }
        // The row spans the full height of the highest icon. Any icon whose vertical centre lies
        // in it belongs to the row, so icons of different heights still line up. minBy throws if
        // the screen has no textless clickable node.
        val top = icons.minBy { it.boundsInRoot.top }.boundsInRoot
        return icons.filter { it.boundsInRoot.center.y in top.top..top.bottom }.sortedBy { it.boundsInRoot.left }
    }

    private fun clickTopIcon(fromRight: Int = 0) {
        // fromRight 0 is the rightmost icon and 1 the one left of it; an index past the row
        // throws.
        val node = topIcons().let { it[it.size - 1 - fromRight] }
        // Matches by semantics id, since the icon has no text to match on.
        rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    }

    private fun openStudyTab() {
        rule.waitForText("研学")
        // Several nodes read 研学; the last one in the tree is the one clicked.
        rule.onAllNodes(hasText("研学")).onLast().performClick()
        rule.waitForText("森林徒步探索营", timeoutMillis = 15_000)
    }

    private fun back(scenario: ActivityScenario<MainActivity>) =
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun j4StudyTabListsTheCityAndACategoryPickFiltersItUntilPickedAgain() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openStudyTab()
            // 北京 is the first city: its courses only
            assertTrue(rule.shows("故宫博物院研学"))
            assertFalse(rule.shows("植物认知自然课"))

            // The rightmost top icon opens the category page.
            clickTopIcon()
            rule.waitForText("研学分类")
            assertTrue(rule.shows("自然探索") && rule.shows("科学创新") && rule.shows("森林徒步"))
            rule.onNode(hasText("人文历史")).performClick()
            rule.waitForText("古都文化")
            rule.onNode(hasText("非遗体验")).performClick()
            rule.waitForText("非遗手作体验营")          // a 成都 course: the category replaces the city
            assertFalse(rule.shows("森林徒步探索营"))

            clickTopIcon()
            rule.waitForText("非遗体验")
            rule.onNode(hasText("非遗体验")).performClick()   // picked again: the filter goes
            rule.waitForText("森林徒步探索营")
            assertFalse(rule.shows("非遗手作体验营"))
        }
    }

    /** The history is written a second after the search: moves the main looper's clock past that. */
    private fun passTime() {
        // 1,100 ms leaves 100 ms of margin over the one-second delay.
        ShadowLooper.idleMainLooper(1_100, TimeUnit.MILLISECONDS)
        rule.waitForIdle()
    }

    private fun search(query: String) {
        // The page must hold a single text field: onNode fails if hasSetTextAction matches two.
        rule.onNode(hasSetTextAction()).performTextReplacement(query)
        rule.onNode(hasSetTextAction()).performImeAction()
    }

    @Test
    fun j5SearchListsOnlyMatchingCoursesAndKeepsTheHistoryNewestFirstWithoutRepeats() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openStudyTab()
            clickTopIcon(1)
            rule.waitForText("搜索历史")

            rule.onNode(hasSetTextAction()).performImeAction()   // empty: stays, records nothing
            passTime()
            assertTrue(rule.shows("搜索历史"))
            // null, not an empty list: an empty query must not even create the history.
            assertNull(DataUtils.studyHistory)

            search("研学")
            rule.waitForText("熊猫保护研学营")
            assertTrue(rule.shows("故宫博物院研学"))
            // Matching is by name: both listed courses contain 研学, while 森林徒步探索营 does not.
            assertFalse(rule.shows("森林徒步探索营"))
            // Back returns from the result list to the search page with its history.
            back(scenario)
            search("观鸟")
            rule.waitForText("湿地观鸟周末营")
            assertFalse(rule.shows("熊猫保护研学营"))
            back(scenario)
            passTime()
            // Newest first: 观鸟 was searched last.
            assertEquals("""["观鸟","研学"]""", DataUtils.studyHistory)

            rule.waitForText("研学")
            rule.onNode(hasText("研学")).performClick()        // a history chip searches again
            rule.waitForText("熊猫保护研学营")
            clickTopIcon()                                     // the x: back to an empty search box
            rule.waitForText("搜索历史")
            // The box must really be emptied, not just hidden behind the history list.
            rule.onNode(hasSetTextAction()).assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
            passTime()
            // Searching 研学 again moves it to the front without adding a second entry.
            assertEquals("""["研学","观鸟"]""", DataUtils.studyHistory)

            val row = rule.onNode(hasText("搜索历史")).fetchSemanticsNode().boundsInRoot
            // single requires exactly one textless clickable node on the 搜索历史 row; a second icon
            // there would fail the lookup.
            val trash = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .single { !it.config.contains(SemanticsProperties.Text) && it.boundsInRoot.center.y in row.top..row.bottom }
            rule.onNode(SemanticsMatcher("trash") { it.id == trash.id }).performClick()
            rule.waitForIdle()
            assertFalse(rule.shows("观鸟"))
            // Clearing leaves an empty JSON array rather than null, unlike the never-written
            // history checked above.
            assertEquals("[]", DataUtils.studyHistory)
            leaveSearch(scenario)
        }
    }
    /** Back to the tab, so the keyboard the search page opened is closed before the next test. */
    private fun leaveSearch(scenario: ActivityScenario<MainActivity>) {
        back(scenario)
        rule.waitForText("森林徒步探索营")
    }

    /** Clicks the lowest of the texts [text] (a result card, not the search bar above it). */
    private fun clickLowest(text: String) {
        // More than one match means the query in the search bar plus at least one result, so the
        // lowest node is a result.
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().size > 1 }
        val node = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().maxBy { it.boundsInRoot.top }
        rule.onNode(SemanticsMatcher(text) { it.id == node.id }).performClick()
    }

    /** The HTML the page's WebViews were given, in order. */
    private fun webViewHtml(scenario: ActivityScenario<MainActivity>): List<String> {
        val html = mutableListOf<String>()
        fun walk(v: View) {
            // Robolectric's shadow remembers the last loadDataWithBaseURL call; a WebView loaded
            // by URL, or never loaded, adds nothing.
            if (v is WebView) Shadows.shadowOf(v).lastLoadDataWithBaseURL?.let { html += it.data }
            // Depth-first with children in index order, so the list follows the view tree's order.
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        // onActivity runs walk on the main thread, where the views may be read.
        scenario.onActivity { walk(it.window.decorView) }
        return html
    }

    @Test
    fun j6CourseDetailShowsPricesHeadCountsInfoTabsAndItsRegisterButtons() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openStudyTab()
            rule.onNode(hasText("森林徒步探索营")).performClick()
            rule.waitForText("咨询热线：400-820-6688")
            // logged out: market prices
            assertTrue(rule.shows("成人：¥3576人") && rule.shows("儿童：¥3096人"))
            assertTrue(rule.shows("人数：0/30人") && rule.shows("人数：0/20人"))
            assertTrue(rule.shows("报名时间：2025-01-01 00:00:00-2027-12-31 23:59:59"))
            assertTrue(rule.shows("研学详情") && rule.shows("机构简介"))
            val html = webViewHtml(scenario)
            // The indexes rely on tree order: the 研学详情 content comes before the 机构简介 content.
            assertTrue(html[0].contains("行程包含营地课程") && html[1].contains("配备标准化营地"))
            // open for registration, with a deposit: both buttons
            assertTrue(rule.shows("预报名") && rule.shows("立即报名"))
        }
        // Registered only after the first scenario has closed, so the second launch starts logged
        // out and logs in from home.
        backend.registerMember("13800138006", "secret66")
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800138006", "secret66")
            rule.waitForText("研学")
            rule.onAllNodes(hasText("研学")).onLast().performClick()
            rule.waitForText("森林徒步探索营")
            rule.onNode(hasText("森林徒步探索营")).performClick()
            rule.waitForText("咨询热线：400-820-6688")
            // logged in: member prices
            assertTrue(rule.shows("成人：¥2980人") && rule.shows("儿童：¥2580人"))
        }
    }

    @Test
    fun j6BottomBarFollowsActiveStatusAndPrepay() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openStudyTab()
            // The second icon from the right opens the search page.
            clickTopIcon(1)
            rule.waitForText("搜索历史")
            // not yet open; closed; open without a deposit
            listOf("航天科普冬令营" to "未开始", "潮间带生物调查营" to "报名已结束", "植物认知自然课" to "立即报名").forEach { (course, button) ->
                search(course)
                clickLowest(course)
                rule.waitForText("课程特色：")
                // The course name is passed as the assertion message, so a failure names the
                // course.
                assertTrue(course, rule.shows(button))
                assertFalse(course, rule.shows("预报名"))
                // Two backs: detail to results, then results to the search page.
                back(scenario)
                rule.waitForText(course)
                back(scenario)
                rule.waitForText("搜索历史")
                passTime()      // the history entry: leave no timer running into the next test
            }
            leaveSearch(scenario)
        }
    }

    @Test
    fun j7SharePosterIsTheServersImageAndSavingItToastsItsOutcome() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openStudyTab()
            rule.onNode(hasText("森林徒步探索营")).performClick()
            rule.waitForText("咨询热线：400-820-6688")
            clickTopIcon()
            rule.waitForText("取消")
            // the poster the replacement draws for a course (type 0) of id 1
            val poster = BackendServer.png("qr-study-info-1").let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            lateinit var screen: Bitmap
            rule.waitUntil(15_000) {
                scenario.onActivity { screen = it.window.decorView.drawToBitmap() }
                // On the 411dp × 3 = 1233 px wide screen, the sampled point is (616, 411). The
                // decor view is redrawn on every poll until that pixel takes the poster's top-left
                // colour.
                screen.getPixel(screen.width / 2, screen.width / 3) == poster.getPixel(0, 0)
            }

            clickTopIcon()                      // Robolectric's content resolver takes the MediaStore insert and write
            rule.waitForToast("保存成功")
            // Dismissing with 取消 must bring the detail page back.
            rule.onNode(hasText("取消")).performClick()
            rule.waitForText("咨询热线：400-820-6688")
        }
    }
}
