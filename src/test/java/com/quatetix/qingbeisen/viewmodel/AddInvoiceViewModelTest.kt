/*
 * Submits the invoice-title form directly on AddInvoiceViewModel and reads the toast raised by the
 * first failing check. A fresh model runs the personal checks, so the first test sets no type. The
 * second switches to type 1 to reach the company checks.
 */
package com.quatetix.qingbeisen.viewmodel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13: the checks of the invoice-title form, personal (type 2) and company (any other type). */
@RunWith(RobolectricTestRunner::class)
class AddInvoiceViewModelTest {

    @Test
    fun personalTitleNeedsNameValidIdNumberAndValidEmail() {
        val model = AddInvoiceViewModel()
        assertEquals("请填写姓名", model.toastAfter { model.submit() })

        model.setInvoiceTitle("张三")
        // Five characters fail the ID-card format check.
        model.setTaxNumber("12345")
        assertEquals("身份证格式不正确", model.toastAfter { model.submit() })

        // A well-formed 18-character number with an X check character passes, so the email check
        // is reached.
        model.setTaxNumber("11010119800101123X")
        model.setEmail("not-an-email")
        assertEquals("邮箱格式不正确", model.toastAfter { model.submit() })
    }

    @Test
    fun companyTitleNeedsTaxNumberButNoIdNumberFormat() {
        val model = AddInvoiceViewModel()
        model.setInvoiceType(1)
        model.setInvoiceTitle("某某公司")
        assertEquals("请填写税号", model.toastAfter { model.submit() })

        // a tax number is not checked against the ID-card format
        model.setTaxNumber("91110000ABC")
        // Once a tax number is given, the next failing check is the missing email.
        assertEquals("请填写邮箱", model.toastAfter { model.submit() })
    }
}
