/*
 * Walks real-name verification as a logged-in member. Pressing 确定 with a field still missing must
 * raise that field's toast, in form order, before the next field is filled. Once the form is
 * submitted, the backend's held realNames store is read to check what arrived, and each stored
 * image is fetched back and passed to showsThePicture. A second visit then expects the fields
 * prefilled.
 */
package com.quatetix.qingbeisen.ui.pages.user

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.DialogTestSupport.waitForField
import com.quatetix.qingbeisen.GallerySupport
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.fetch
import com.quatetix.qingbeisen.held
import com.quatetix.qingbeisen.showsThePicture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J24: real-name verification from the 我的 page, the ID images picked in the gallery. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class VerificationJobTest : BackendJobTest() {
    @Test
    fun eachEmptyFieldIsRefusedInOrderThenTheMemberIsVerifiedAndPreFilled() {
        backend.registerMember("13800000024", "pass123")
        consentGiven()
        // Installed before the activity launches; pick below relies on GallerySupport.pickPicture
        // working against it.
        GallerySupport.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000024", "pass123")
            rule.onNodeWithText("我的").performClick()
            openVerification()

            rule.onNodeWithText("确定").performClick()
            rule.waitForToast("真实姓名不能为空")
            // Fields are addressed by position among the editable nodes: index 0 is the name,
            // index 1 the ID number.
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("张三")
            rule.onNodeWithText("确定").performClick()
            rule.waitForToast("证件号码不能为空")
            rule.onAllNodes(hasSetTextAction())[1].performTextInput("11010519491231002X")
            rule.onNodeWithText("确定").performClick()
            rule.waitForToast("请选择身份证正面图片")
            pick("身份证正面")
            rule.onNodeWithText("确定").performClick()
            rule.waitForToast("请选择身份证反面图片")
            pick("身份证反面")
            rule.onNodeWithText("确定").performClick()
            // Two separate waits: the backend must hold a record, and the page must have closed.
            rule.waitUntil(15_000) { (backend.held("realNames") as Map<*, *>).isNotEmpty() }
            rule.waitUntil(15_000) { !rule.shows("身份信息") }   // the page closed on success

            @Suppress("UNCHECKED_CAST")
            val record = (backend.held("realNames") as Map<String, Map<String, Any?>>).values.single()
            assertEquals("张三", record["name"])
            assertEquals("11010519491231002X", record["cardNo"])
            for (side in listOf("cardObverseImg", "cardReverseImg")) {
                // Each side's stored value is a string that fetch retrieves from the backend.
                assertTrue(showsThePicture(fetch(record[side] as String)))
            }

            // back on 我的, which reloaded the member as verified: a second visit shows the record
            openVerification()
            rule.waitForField("张三")
            rule.waitForField("11010519491231002X")
        }
    }

    private fun openVerification() {
        rule.waitForText("实名认证")
        // performScrollTo, since the entry may lie below the visible part of the 914dp tall
        // screen.
        rule.onNodeWithText("实名认证").performScrollTo().performClick()
        rule.waitForText("身份信息")
    }

    /** Opens the gallery from the ID card tile [side] and picks the picture; the tile then shows it. */
    private fun pick(side: String) {
        rule.onNodeWithText(side).performClick()
        GallerySupport.pickPicture()
        // Success is detected by the tile's label text vanishing.
        rule.waitUntil(15_000) { !rule.shows(side) }
    }
}
