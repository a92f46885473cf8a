/*
 * Edits a member's profile from 我的 and checks the result in three places: the screen, the login
 * info held by DataUtils, and the member record and uploaded file on the test backend.
 * GallerySupport is installed before launch, so the picture picker returns its fixed picture. The
 * nickname is first made too long, to trigger the length check. Then valid values are entered and
 * saved, and the saved avatar is fetched back and compared.
 */
package com.quatetix.qingbeisen.ui.pages.settings

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.DialogTestSupport.clickSized
import com.quatetix.qingbeisen.DialogTestSupport.pick
import com.quatetix.qingbeisen.DialogTestSupport.waitForField
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.utils.DataUtils
import com.quatetix.qingbeisen.GallerySupport
import com.quatetix.qingbeisen.fetch
import com.quatetix.qingbeisen.held
import com.quatetix.qingbeisen.showsThePicture
import com.quatetix.qingbeisen.records
import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J23: edit the profile from the 我的 page. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h914dp")
class EditUserInfoTest : BackendJobTest() {
    @Test
    fun avatarNicknameBirthdayAndGenderAreSavedAndShownOnMyPage() {
        backend.registerMember("13800000023", "pass123")
        consentGiven()
        GallerySupport.install()
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.logInFromHome("13800000023", "pass123")
            rule.onNodeWithText("我的").performClick()
            rule.waitForText("ID:", substring = true)
            rule.clickSized(90)   // the avatar
            rule.waitForText("编辑个人信息")

            // the avatar: picked in the gallery, cropped square, compressed and uploaded
            rule.clickSized(100)
            GallerySupport.pickPicture()
            // The avatar counts as sent once the backend holds an uploaded file.
            rule.waitUntil(15_000) { (backend.held("files") as Map<*, *>).isNotEmpty() }

            val nickname = rule.onAllNodes(hasSetTextAction())[0]
            // Twelve characters, one more than the limit the toast states.
            nickname.performTextReplacement("一二三四五六七八九十一二")
            rule.onNodeWithText("保存资料").performClick()
            rule.waitForToast("昵称不超过11个字符")

            nickname.performTextReplacement("小青")
            rule.onNodeWithText("请选择生日时间").performClick()
            // The date picker is set by year, month and day; the field shows the picked date once
            // it is applied.
            rule.pick(2010, 5, 20)
            rule.waitForField("2010-05-20")
            rule.onNodeWithText("保密").performClick()
            // pick(2) selects the option the field then shows as 女. The value 2 is also the sex
            // stored in the login info and checked below.
            rule.pick(2)
            rule.waitForField("女")

            rule.onNodeWithText("保存资料").performClick()
            rule.waitForText("小青", timeoutMillis = 10_000)   // back on 我的, reloaded
            rule.waitUntil(15_000) { DataUtils.getLoginInfoObj()?.sex == 2 }
            // The avatar URL is read from the member record on the backend, and must equal the one
            // the app keeps in its login info.
            val avatar = backend.records("members").single { it["mobile"] == "13800000023" }["headImage"] as String
            val uploaded = BitmapFactory.decodeByteArray(fetch(avatar), 0, fetch(avatar).size)
            assertEquals(uploaded.height, uploaded.width)   // the 1:1 crop of the 1200x800 picture
            assertTrue(showsThePicture(fetch(avatar)))
            assertEquals(avatar, DataUtils.getLoginInfoObj()!!.headImage)
            assertEquals("2010-05-20", com.quatetix.qingbeisen.utils.TimeUtils.formatTime(DataUtils.getLoginInfoObj()!!.birthday!!, "yyyy-MM-dd"))
        }
    }
}
