/*
 * Checks the expert entries on home without logging in. An expert from the 专家智库 section opens a
 * detail page whose introduction is HTML in a WebView. The section's more link opens a paged list
 * that holds every expert. The WebView text is polled through showsHtml.
 */
package com.quatetix.qingbeisen.ui.pages.expert

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J17: an expert on home opens the detail; "more" opens the paged expert list. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpertJobTest : BackendJobTest() {
    @Test
    fun anExpertOpensItsDetailAndMoreListsThemAll() {
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForText("专业导师")
            assertTrue(rule.scrollListTo("专家智库"))
            rule.waitForText("王立群")
            // The name can appear more than once, so the first match is taken.
            rule.onAllNodes(hasText("王立群")).onFirst().performClick()
            rule.waitUntil(15_000) { scenario.showsHtml("十年自然教育经验") }
            // The titles are shown as one text joined by a newline.
            assertTrue(rule.shows("研学导师\n自然教育讲师"))
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            rule.waitForText("专家智库")
            rule.clickMoreBeside("专家智库")
            // Retried until the list, loaded from the backend, reaches this expert.
            rule.waitUntil(15_000) { rule.scrollListTo("海洋生物讲师") }
            // The expert opened earlier is in the full list as well.
            assertTrue(rule.scrollListTo("王立群"))
        }
    }
}
