/*
 * Walks through the address pages on a fixed 411 by 914 dp screen. A logged-in member adds an
 * address with the region picker, then adds a second one set as the default. The test then edits
 * the default's street and deletes the first address, checking each step on screen. Text fields
 * are reached by their index in the form: 0 for the name, 1 for the phone and 2 for the street.
 * Row icons are reached by clickSized with an index.
 */
package com.quatetix.qingbeisen.ui.pages.address

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.DialogTestSupport.clickSized
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.openFromMine
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.DialogTestSupport.waitForField
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import com.quatetix.qingbeisen.DialogTestSupport.pick
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J26: addresses from the 我的 page, the region from the picker over R.raw.province. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class AddressManagerTest : BackendJobTest() {
    @Test
    fun addWithTheRegionPickerSetDefaultEditAndDeleteAnother() {
        backend.registerMember("13800000026", "pass123")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000026", "pass123")
            rule.openFromMine("地址管理", "+ 添加收货地址")

            rule.onNodeWithText("+ 添加收货地址").performClick()
            rule.waitForText("添加收货地址")
            // Fields are looked up again for each form, as every form is a new screen.
            var fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("张三")
            fields[1].performTextInput("13912345678")
            fields[2].performTextInput("文三路1号")
            // 完成 stays disabled while the region is empty, even with the three fields filled.
            rule.onNodeWithText("完成").assertIsNotEnabled()   // no region yet
            rule.onNodeWithText("所在地区").performClick()
            rule.pick(1, 0, 2)                                  // 浙江省 杭州市 西湖区
            // The picked region is shown joined by spaces.
            rule.waitForText("浙江省 杭州市 西湖区")
            rule.onNodeWithText("完成").assertIsEnabled().performClick()
            // The list row joins region and street with no spaces.
            rule.waitForText("浙江省杭州市西湖区文三路1号")

            rule.onNodeWithText("+ 添加收货地址").performClick()
            rule.waitForText("添加收货地址")
            fields = rule.onAllNodes(hasSetTextAction())
            fields[0].performTextInput("李四")
            fields[1].performTextInput("13912345679")
            fields[2].performTextInput("中山路2号")
            rule.onNodeWithText("所在地区").performClick()
            rule.pick(0, 1, 0)                                  // 广东省 深圳市, its first district
            // Makes the second address the default.
            rule.clickSized(null, beside = "设为默认收货地址")   // the switch
            rule.onNodeWithText("完成").performClick()
            rule.waitForText("李四")
            // 默认地址 marks the default row.
            rule.waitForText("默认地址")

            // the default comes first: edit 李四 (the second icon of the row)
            rule.clickSized(16, index = 1)
            rule.waitForText("编辑收货地址")
            // Waits for the edit form to be filled with the stored street before replacing it.
            rule.waitForField("中山路2号")
            // The third field again holds the street.
            rule.onAllNodes(hasSetTextAction())[2].performTextReplacement("中山路8号")
            rule.onNodeWithText("完成").performClick()
            // The match is by substring, as the row shows the street after the region.
            rule.waitForText("中山路8号", substring = true)

            // delete 张三 (second row): its delete icon, then the dialog's 确认
            rule.clickSized(16, index = 2)
            rule.waitForText("删除收货地址")
            // Deletion is confirmed in a dialog; the row goes once 确认 is tapped.
            rule.onNodeWithText("确认").performClick()
            // Waits until the deleted row is gone, then checks that the other is still there.
            rule.waitUntil(15_000) { !rule.shows("张三") }
            assertTrue(rule.shows("李四"))
        }
    }
}
