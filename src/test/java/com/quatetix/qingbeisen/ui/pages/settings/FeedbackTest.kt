/*
 * Sends feedback from settings. An empty submit is refused with a toast. A picture is then picked
 * and uploaded, text is typed and a type is chosen. The single feedback record on the test backend
 * is checked field by field, down to the picture served at its URL.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.DialogTestSupport.clickSized
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.openFromMine
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.GallerySupport
import com.quatetix.qingbeisen.fetch
import com.quatetix.qingbeisen.held
import com.quatetix.qingbeisen.showsThePicture
import com.quatetix.qingbeisen.records
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J30: feedback with a picture from the 我的 page. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class FeedbackTest : BackendJobTest() {
    @Test
    fun emptyTextIsRefusedThenTheTextAndAPictureAreSent() {
        backend.registerMember("13800000030", "pass123")
        consentGiven()
        GallerySupport.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000030", "pass123")
            rule.openFromMine("设置", "意见反馈")
            rule.onNodeWithText("意见反馈").performClick()
            rule.waitForText("上传图片（选传）")
            // Submitting before any text is typed must be refused.
            rule.onNodeWithText("提交").performClick()
            rule.waitForToast("请填写要反馈的内容")

            rule.clickSized(100)   // the add-picture tile
            GallerySupport.pickPicture()
            // The upload is awaited before submitting, so the feedback can carry the picture's
            // URL.
            rule.waitUntil(15_000) { (backend.held("files") as Map<*, *>).isNotEmpty() }
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("课程很好")
            // The chosen type is stored as a number; 订单问题 is saved as 3, as checked below.
            rule.onNodeWithText("订单问题").performClick()
            rule.onNodeWithText("提交").performClick()
            rule.waitForToast("提交成功")
            // single() also proves that the refused submit stored no record.
            val feedback = backend.records("feedbacks").single()
            assertEquals("课程很好", feedback["feedbackContent"])
            assertEquals(3, feedback["feedbackType"])
            // The picture URL is fetched, and showsThePicture compares its bytes with the picked
            // picture.
            assertTrue(showsThePicture(fetch(feedback["feedbackImg"] as String)))
        }
    }
}
