package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.backend.BackendServer
import com.quatetix.qingbeisen.DialogTestSupport.clickSized
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.TestBackend
import com.quatetix.qingbeisen.DialogTestSupport.waitForField
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import com.quatetix.qingbeisen.DialogTestSupport.pick
import com.quatetix.qingbeisen.DialogTestSupport.waitForField
import java.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J33: the pay-password route opens its screen; its button has no action (nothing navigates there, so the test does). */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class ChangePayPasswordTest {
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

    @Test
    fun thePayPasswordRouteOpensItsScreen() {
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.waitForText("我的")
            scenario.onActivity { a ->
                val field = MainActivity::class.java.getDeclaredField("navController").apply { isAccessible = true }
                (field.get(a) as androidx.navigation.NavController).navigate("settings/changePayPassword")
            }
            rule.waitForText("设置/修改支付密码")
            rule.onNodeWithText("确定").performClick()
            rule.waitForIdle()
            assertTrue(rule.shows("设置/修改支付密码"))
        }
    }
}
