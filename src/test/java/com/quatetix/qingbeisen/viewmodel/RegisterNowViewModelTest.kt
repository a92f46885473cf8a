/*
 * Tests RegisterNowViewModel's adult and child counts, which come from participants' ID numbers.
 * It also tests the order in which createOrder rejects incomplete input, reading each rejection as
 * the next toast.
 */
package com.quatetix.qingbeisen.viewmodel

import com.quatetix.qingbeisen.entity.PersonEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: who counts as adult or child, and what "立即支付" checks before an order is created. */
@RunWith(RobolectricTestRunner::class)
class RegisterNowViewModelTest {
    /**
     * The ID number also forms the person id, so every person built here has a distinct id.
     */
    private fun person(idCard: String) = PersonEntity("id-$idCard", null, "张三", "13800000000", idCard, null, null)

    @Test
    fun participantsCountAsAdultOrChildByTheirIdCard() {
        val model = RegisterNowViewModel()
        // born 1980: adult; born 2018: 12 or younger, so a child
        model.selectedPersonList.addAll(
            listOf(person("110101198001011234"), person("110101201801011234"), person("110101201803021236"))
        )
        assertEquals(1, model.getAdultNum())
        // Both 2018 numbers count as children, even though their birth dates differ.
        assertEquals(2, model.getChildrenNum())
    }

    @Test
    fun createOrderChecksParticipantsThenNameThenPhone() {
        val model = RegisterNowViewModel()
        // With no participants selected, this check fires before anything else is looked at.
        assertEquals("请选择参加研学课程人员信息", model.toastAfter { model.createOrder("course-1") })

        model.selectedPersonList.add(person("110101198001011234"))
        // A participant is now present, but no contact name has been set, so the name check fires
        // next.
        assertEquals("请填写姓名", model.toastAfter { model.createOrder("course-1") })

        model.setContactPersonName("李四")
        // Five digits cannot be a valid mobile number, so only the phone check can fail here.
        model.setContactPersonPhone("12345")
        assertEquals("电话格式不正确", model.toastAfter { model.createOrder("course-1") })
    }
}
