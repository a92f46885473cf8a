/*
 * Logs a member in, opens the agreement document from settings and the about-us page from 我的, and
 * waits until each page's HTML shows a known sentence from the backend's documents. Two back
 * presses lead from the agreement to 我的: the first returns to the settings page, the second leaves
 * it.
 */
package com.quatetix.qingbeisen.ui.pages.settings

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
import com.quatetix.qingbeisen.ui.components.showsHtml
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J31: the agreements page of settings and the about-us page of 我的 show the documents of the backend. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgreementsJobTest : BackendJobTest() {
    @Test
    fun agreementsAndAboutUsShowTheirDocuments() {
        consentGiven()
        backend.registerMember("13800000031", "secret31")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.logInFromHome("13800000031", "secret31")
            rule.waitForText("我的")
            // Login may leave the app on another tab, so 我的 is clicked only when 设置 is not already
            // shown.
            if (!rule.shows("设置")) rule.onNodeWithText("我的").performClick()
            rule.waitForText("设置")
            rule.onNodeWithText("设置").performScrollTo().performClick()
            rule.waitForText("协议及声明")
            rule.onNodeWithText("协议及声明").performClick()
            // The document is HTML, so it is checked with showsHtml on the activity rather than
            // through the compose tree, and polled while it loads.
            rule.waitUntil(15_000) { scenario.showsHtml("我们仅在提供服务所必需的范围内收集") }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // 联系客服 confirms that the first back press returned to settings.
            rule.waitForText("联系客服")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            rule.waitForText("关于清北森")
            rule.onNodeWithText("关于清北森").performScrollTo().performClick()
            rule.waitUntil(15_000) { scenario.showsHtml("青贝森教育科技有限公司成立于2016年") }
            assertTrue(rule.shows("关于我们"))
            assertTrue(rule.shows("项目简介"))
            assertTrue(rule.shows("Copyright © 青贝森 版权所有"))
        }
    }
}
