/*
 * Opens the pay-password screen by navigating directly, reaching MainActivity's private
 * navController field by reflection. It then checks that pressing the screen's button leaves the
 * screen in place.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J33: the pay-password route opens its screen; its button has no action (nothing navigates there, so the test does). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class ChangePayPasswordTest : BackendJobTest() {
    @Test
    fun thePayPasswordRouteOpensItsScreen() {
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForText("我的")
            // onActivity runs the navigation on the main thread, where NavController has to be
            // used.
            scenario.onActivity { a ->
                val field = MainActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
                (field.get(a) as androidx.navigation.NavController).navigate("settings/changePayPassword")
            }
            rule.waitForText("设置/修改支付密码")
            rule.onNodeWithText("确定").performClick()
            // Waiting for idle lets any effect of the click settle before the title is checked
            // again.
            rule.waitForIdle()
            assertTrue(rule.shows("设置/修改支付密码"))
        }
    }
}
