/*
 * Registers a member directly on the backend replacement, logs in through home and checks that 我的
 * shows the nickname, member number, points and balance. It then opens each entry in turn and
 * returns. The loop depends on every opened page hiding the nickname and on back returning to 我的,
 * so one page that stays on top breaks all later entries.
 */
package com.quatetix.qingbeisen.ui.pages.main

import androidx.compose.ui.test.onFirst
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
import com.quatetix.qingbeisen.utils.DataUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** J22: the 我的 page of a logged-in member, filled from the backend replacement, and where its entries lead. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserJobTest : BackendJobTest() {
    @Test
    fun myPageShowsTheMemberAndOpensItsEntries() {
        val nickname = "青贝森用户2222"
        backend.registerMember("13800002222", "pw2222")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.logInFromHome("13800002222", "pw2222")
            rule.onNodeWithText("我的").performClick()
            rule.waitForText(nickname)
            // The member number comes from the app's own stored login, so this also requires the
            // login to have completed.
            rule.waitForText("ID:${DataUtils.getLoginInfoObj()!!.memberNo}")
            rule.waitForText("积分")
            rule.waitForText("余额")

            // each entry opens its page, and back returns to 我的
            for ((entry, title) in listOf(
                "全部" to "研学课程订单", "待付款" to "研学课程订单", "签到" to "本月已签到",
                "余额" to "余额账户", "积分" to "积分账户", "地址管理" to "地址管理", "发票管理" to "发票管理",
                "报名信息管理" to "报名信息管理", "实名认证" to "实名认证", "设置" to "退出登录", "关于清北森" to "关于我们",
            )) {
                // The first match is taken because texts such as 余额 and 积分 appear both as a
                // figure's label and as an entry. Scrolling first brings the lower entries into
                // view before the click.
                rule.onAllNodesWithTextFirst(entry).performScrollTo().performClick()
                // The nickname's absence shows 我的 was left; an entry without a page title of its
                // own, such as 设置, is recognised by a text it shows, 退出登录.
                rule.waitUntil(15_000) { rule.shows(title, substring = true) && !rule.shows(nickname) }
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                rule.waitForText(nickname)
            }
        }
    }

    /**
     * onFirst picks the earliest of all nodes showing the text in tree order and throws when there
     * is none.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextFirst(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).onFirst()
}
