/*
 * Renders the two register pages on their own inside NavPreview with one fixed course and checks
 * the amount text, with no backend involved. The full-price test passes its own
 * RegisterNowViewModel so it can add people after composition; the deposit page needs no model.
 */
package com.quatetix.qingbeisen.ui.pages.study

import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.quatetix.qingbeisen.NavPreview
import com.quatetix.qingbeisen.entity.PersonEntity
import com.quatetix.qingbeisen.entity.StudyDetailEntity
import com.quatetix.qingbeisen.viewmodel.RegisterNowViewModel
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8/J9: the amount the register pages show before paying. */
@RunWith(RobolectricTestRunner::class)
class RegisterPriceTest {
    @get:Rule
    val rule = createComposeRule()

    private val course = StudyDetailEntity(
        id = "course-1", subjectName = "研学", memberPrice = 100.0, childrenMemberPrice = 50.0,
        prepayPrice = 30.0, adultInventory = 5, childrenInventory = 5
    )

    /**
     * Only the ID number varies. The test relies on the birth date it carries (characters 7 to 14)
     * to make a person an adult or a child.
     */
    private fun person(idCard: String) = PersonEntity("id-$idCard", null, "张三", "13800000000", idCard, null, null)

    @Test
    fun fullPriceIsMemberPriceTimesAdultsPlusChildrenPriceTimesChildren() {
        val model = RegisterNowViewModel()
        rule.setContent { NavPreview { RegisterNowPage(entity = course, model = model) } }
        // chosen after the page took over the (empty) selection handed back by the picker:
        // two adults (born 1980, 1985) and one child (born 2018), so 2 × 100 + 1 × 50
        rule.runOnIdle {
            model.selectedPersonList.addAll(
                listOf(person("110101198001011234"), person("110101198505051234"), person("110101201801011234"))
            )
        }
        // The total is shown without decimals: 250.0 must appear as 250.
        rule.onNodeWithText("合计：¥ 250").assertExists()
    }

    @Test
    fun preRegistrationAsksForTheDepositOnly() {
        rule.setContent { NavPreview { RegisterPrePage(entity = course) } }
        // prepayPrice 30.0 appears as 30; memberPrice and the inventories play no part in this
        // amount.
        rule.onNodeWithText("预付金额：¥ 30").assertExists()
    }
}
