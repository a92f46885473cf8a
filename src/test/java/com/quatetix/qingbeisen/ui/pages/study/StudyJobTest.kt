package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.assert
import androidx.compose.ui.text.AnnotatedString
import com.quatetix.qingbeisen.utils.DataUtils
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.TestBackend
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** J4 to J7: the 研学 tab, its categories, the course search, a course's detail and its share poster. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StudyJobTest {
    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = TestBackend.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @get:Rule
    val rule = createEmptyComposeRule()

    @Before
    fun laterStart() = consentGiven()

    private fun texts() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), true)
        .fetchSemanticsNodes().flatMap { n -> n.config[SemanticsProperties.Text].map { it.text } }

    /** The icons (clickable, without text) of the topmost row, left to right. */
    private fun topIcons(): List<androidx.compose.ui.semantics.SemanticsNode> {
        val icons = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { !it.config.contains(SemanticsProperties.Text) }
        val top = icons.minBy { it.boundsInRoot.top }.boundsInRoot
        return icons.filter { it.boundsInRoot.center.y in top.top..top.bottom }.sortedBy { it.boundsInRoot.left }
    }

    private fun clickTopIcon(fromRight: Int = 0) {
        val node = topIcons().let { it[it.size - 1 - fromRight] }
        rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
        rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }).performClick()
    }

    private fun openStudyTab() {
        rule.waitForText("研学")
        rule.onAllNodes(hasText("研学")).onLast().performClick()
        val t = System.currentTimeMillis()
        try { rule.waitForText("森林徒步探索营", timeoutMillis = 20_000) } finally { println("WAITED ${System.currentTimeMillis() - t} " + texts()) }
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
        ShadowLooper.idleMainLooper(1_100, TimeUnit.MILLISECONDS)
        rule.waitForIdle()
    }

    private fun search(query: String) {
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
            assertNull(DataUtils.studyHistory)

            search("研学")
            rule.waitForText("熊猫保护研学营")
            assertTrue(rule.shows("故宫博物院研学"))
            assertFalse(rule.shows("森林徒步探索营"))
            back(scenario)
            search("观鸟")
            rule.waitForText("湿地观鸟周末营")
            assertFalse(rule.shows("熊猫保护研学营"))
            back(scenario)
            passTime()
            assertEquals("""["观鸟","研学"]""", DataUtils.studyHistory)

            rule.waitForText("研学")
            rule.onNode(hasText("研学")).performClick()        // a history chip searches again
            rule.waitForText("熊猫保护研学营")
            clickTopIcon()                                     // the x: back to an empty search box
            rule.waitForText("搜索历史")
            rule.onNode(hasSetTextAction()).assert(SemanticsMatcher.expectValue(SemanticsProperties.EditableText, AnnotatedString("")))
            passTime()
            assertEquals("""["研学","观鸟"]""", DataUtils.studyHistory)

            val row = rule.onNode(hasText("搜索历史")).fetchSemanticsNode().boundsInRoot
            val trash = rule.onAllNodes(hasClickAction()).fetchSemanticsNodes()
                .single { !it.config.contains(SemanticsProperties.Text) && it.boundsInRoot.center.y in row.top..row.bottom }
            rule.onNode(SemanticsMatcher("trash") { it.id == trash.id }).performClick()
            rule.waitForIdle()
            assertFalse(rule.shows("观鸟"))
            assertEquals("[]", DataUtils.studyHistory)
        }
    }
}
