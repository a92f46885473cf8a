/*
 * Drives the participant list through the app against the test backend. A member is registered and
 * logged in, two participants are added through the add form, and the newer one is renamed and
 * then deleted through its edit page. One helper fills the add form and waits for both the toast
 * and the new row. Every click is followed by a wait for a text or toast, because the screens load
 * from the backend asynchronously.
 */
package com.quatetix.qingbeisen.ui.pages.person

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
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.DialogTestSupport.waitForField
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J25: the participants of 报名信息管理, added, edited and deleted from the 我的 page. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class PersonInfoManagerTest : BackendJobTest() {
    /**
     * Fills the form by the order of its editable fields, so the first three text-input nodes must
     * stay name, ID card and mobile. The new row gets a longer timeout because the list reloads
     * after the toast.
     */
    private fun addPerson(name: String, idCard: String, mobile: String) {
        rule.onNodeWithText("+ 添加人员信息").performClick()
        rule.waitForText("添加人员信息")
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput(name)
        fields[1].performTextInput(idCard)
        fields[2].performTextInput(mobile)   // 年龄段 and 性别 are read-only
        rule.onNodeWithText("完成").performClick()
        rule.waitForToast("添加成功")
        rule.waitForText(name, timeoutMillis = 10_000)
    }

    @Test
    fun addAnAdultAndAChildEditOneDeleteOne() {
        backend.registerMember("13800000025", "pass123")
        consentGiven()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000025", "pass123")
            rule.openFromMine("报名信息管理", "+ 添加人员信息")

            // Each add is followed by a check for its age-group label. The form fills that label
            // itself, since its field is read-only.
            addPerson("王大", "11010119900101123X", "13900000001")
            assertTrue(rule.shows("成人"))
            addPerson("王小", "110101202001011235", "13900000002")
            assertTrue(rule.shows("儿童"))

            // the newest comes first: 王小's edit icon
            rule.clickSized(46)
            rule.waitForText("编辑人员信息")
            rule.waitForField("110101202001011235")   // loaded
            rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("王小宝")
            rule.onNodeWithText("完成").performClick()
            rule.waitForToast("修改成功")
            rule.waitForText("王小宝")

            // The same size-46 target is clicked again: the renamed participant is still the
            // newest, so it is still first.
            rule.clickSized(46)
            rule.waitForText("编辑人员信息")
            rule.onNodeWithText("删除").performClick()
            rule.waitForText("删除人员信息")
            rule.onNodeWithText("确认").performClick()
            rule.waitForToast("删除成功")
            rule.waitForText("+ 添加人员信息")
            // Polls until the list has reloaded after the delete: the adult remains, the renamed
            // child is gone, and with it the only child label.
            rule.waitUntil(15_000) { rule.shows("王大") && !rule.shows("王小宝") }
            assertFalse(rule.shows("儿童"))
        }
    }
}
