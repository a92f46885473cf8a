/*
 * Runs the two invoice jobs against a fresh backend for each test. setUp clears the server,
 * registers one member and creates an OrderJobSupport that reads orders, invoice titles and
 * invoice records back from the server. j12 creates an order, marks it completed, applies for an
 * invoice from the completed list and checks the order's invoiceStatus and the record. j13 checks
 * that an invalid ID is refused, then adds, edits and deletes titles. The class is abstract and
 * its methods carry no @Test; each subclass below runs one of them.
 */
package com.quatetix.qingbeisen.ui.pages.invoice

import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quatetix.qingbeisen.BackendJobTest
import com.quatetix.qingbeisen.JobTestSupport.consentGiven
import com.quatetix.qingbeisen.JobTestSupport.logInFromHome
import com.quatetix.qingbeisen.JobTestSupport.registerMember
import com.quatetix.qingbeisen.JobTestSupport.shows
import com.quatetix.qingbeisen.JobTestSupport.waitForText
import com.quatetix.qingbeisen.JobTestSupport.waitForToast
import com.quatetix.qingbeisen.MainActivity
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.clickText
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.typeInto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Date

/** J12 and J13 from the app's start, logged in: an invoice for a completed order, invoice titles and records. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class InvoiceJobTest : BackendJobTest() {
    companion object {
        private const val MOBILE = "13900005678"
        private const val PASSWORD = "secret123"
    }

    /**
     * Set in setUp, so it is usable only within a test.
     */
    private lateinit var server: OrderJobSupport

    @Before
    fun setUp() {
        // The backend lives for the whole class, so reset clears what an earlier test left.
        backend.reset()
        backend.registerMember(MOBILE, PASSWORD)
        // Acts as the same member on the backend, to read server state the screen does not show.
        server = OrderJobSupport(backend, MOBILE, PASSWORD)
        consentGiven()
    }

    private fun openMy() {
        // Logs in, then opens the 我的 tab and waits for its 发票管理 entry.
        rule.logInFromHome(MOBILE, PASSWORD)
        rule.clickText("我的")
        rule.waitForText("发票管理")
    }

    fun j12InvoiceForACompletedOrderIsSentAndListedUnderTheRecords() {
        // The order is created and completed on the server before the activity starts, so the 已完成
        // list already holds it.
        val order = server.createOrder("2").also { backend.markOrderCompleted(it) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openMy()
            rule.clickText("已完成")
            rule.waitForText("植物认知自然课")
            rule.clickText("申请开票")
            rule.waitForText("开具发票")
            rule.typeInto("填写准确的抬头名称", "张三")
            rule.typeInto("填写准确的纳税号", "11010119800101123X")
            rule.typeInto("必填", "zhang@example.com")
            rule.clickText("确定")
            // A toast confirms the application, then the order page shows again.
            rule.waitForToast("申请成功")
            rule.waitForText("研学课程订单")
            // invoiceStatus is 1 once the application is made.
            assertEquals(1, server.order(order).getInt("invoiceStatus"))

            // Back from the order page before opening 发票管理.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.clickText("发票管理")
            rule.clickText("申请记录")
            rule.waitForText("申请中")
            assertTrue(rule.shows("张三"))
            // The first record on the server is the one for this order.
            assertEquals(order, server.invoiceLogs().getJSONObject(0).getString("orderCode"))
        }
    }

    fun j13InvoiceTitlesAreCheckedAddedEditedAndDeleted() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openMy()
            rule.clickText("发票管理")
            rule.clickText("添加抬头")
            rule.typeInto("填写准确的姓名", "张三")
            rule.typeInto("填写准确的身份证号", "12345")
            rule.typeInto("必填", "zhang@example.com")
            rule.clickText("完成")
            // A five-digit ID is refused with a toast, and nothing reaches the server.
            rule.waitForToast("身份证格式不正确")
            assertEquals(0, server.invoiceTitles().length())
            // A valid number in the same form lets 完成 save the title.
            rule.typeInto("身 份 证 号", "11010119800101123X")
            rule.clickText("完成")
            rule.waitForText("张三")

            // The list shows the creation date as yyyy.MM.dd, for example 2025.03.07.
            val today = SimpleDateFormat("yyyy.MM.dd").format(Date())
            assertTrue(rule.shows(today))
            rule.clickText("添加抬头")
            // 企业 switches the form to a company title, filled through the same fields.
            rule.clickText("企业")
            rule.typeInto("填写准确的姓名", "某某公司")
            rule.typeInto("填写准确的身份证号", "91110000ABC")
            rule.typeInto("必填", "finance@example.com")
            rule.clickText("完成")
            rule.waitForText("某某公司")
            // Both titles are now on the server.
            assertEquals(2, server.invoiceTitles().length())

            // newest first: the company's title, then the personal one
            rule.clickText("修改", 1)
            rule.waitForText("保存变更")
            // Renames the personal title.
            rule.typeInto("姓         名", "张三丰")
            rule.clickText("保存变更")
            rule.waitForText("张三丰")
            // The 修改 at index 0 opens the company title, whose form offers 删除.
            rule.clickText("修改", 0)
            rule.clickText("删除")
            rule.waitUntil(15_000) { !rule.shows("某某公司") }
            assertEquals(1, server.invoiceTitles().length())
            // The remaining title is the renamed personal one.
            assertEquals("张三丰", server.invoiceTitles().getJSONObject(0).getString("invoiceHead"))
            assertFalse(rule.shows("某某公司"))
        }
    }
}

// One class a job: each test class runs in a JVM of its own (app/pom.xml), and in this app a second
// activity test in the same JVM no longer gets its toasts and paged lists.

class IssueInvoiceJobTest : InvoiceJobTest() {
    @Test
    fun j12() = j12InvoiceForACompletedOrderIsSentAndListedUnderTheRecords()
}

class InvoiceTitleJobTest : InvoiceJobTest() {
    @Test
    fun j13() = j13InvoiceTitlesAreCheckedAddedEditedAndDeleted()
}
