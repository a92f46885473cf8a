/*
 * Runs the order journeys against the backend replacement, each subclass below picking one journey
 * as its only test. setUp gives every journey the same start: a reset backend, a member with three
 * saved participants, and consent given. It also keeps server for direct reads of what the app
 * created. A journey logs in from home, reaches a register page or the order list, and checks the
 * screen and the backend's records side by side. Paying always goes through confirmPay, whose
 * AlipayActivity returns unpaid, so every order stays at payStatus 0.
 */
package com.quatetix.qingbeisen.ui.pages.order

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
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.clickIconRightOf
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.clickText
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.payThroughAlipay
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.showsInput
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.typeInto
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.waitForDisplayed
import com.quatetix.qingbeisen.ui.pages.order.OrderJobSupport.Companion.waitForInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J8 to J11 from the app's start, logged in: register (full price, deposit), pay, the order list and detail. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
abstract class OrderJobTest : BackendJobTest() {
    companion object {
        private const val MOBILE = "13900001234"
        private const val PASSWORD = "secret123"
    }

    /**
     * Created in setUp after the reset and registration, since its constructor logs in.
     */
    private lateinit var server: OrderJobSupport

    @Before
    fun setUp() {
        // Resetting first removes orders and participants left by earlier work, so counts such as
        // orders().length() start at 0.
        backend.reset()
        backend.registerMember(MOBILE, PASSWORD)
        server = OrderJobSupport(backend, MOBILE, PASSWORD)
        // The three participants are what the choosers below list; the journeys treat one of them
        // as a child and two as adults.
        server.addParticipant("张大人", "110101198001011234")
        server.addParticipant("张小孩", "110101201801011236")
        server.addParticipant("李大人", "110101198502023450")
        consentGiven()
    }

    /**
     * Going through the dispatcher runs the pages' own back handlers, as a back key would.
     */
    private fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** 确认支付 on the open pay sheet, through AlipayActivity, which returns unpaid: the sign it got names [code] and [amount]. */
    private fun ActivityScenario<MainActivity>.confirmPay(code: String, amount: String) {
        rule.waitForText("支付宝")    // the pay methods are loaded: before that, 确认支付 does nothing
        rule.clickText("确认支付")
        val sign = rule.payThroughAlipay(this)
        // The amount appears with two decimals in the sign, so 5560 is looked for as 5560.00.
        assertTrue(sign, sign.contains("out_trade_no=$code&total_amount=$amount&"))
        // Lets MainActivity handle the returned result before the caller's next step.
        rule.waitForIdle()
    }

    /** Back from the order [code] to the register page that made it ([pageText]): it stays there, with its pay sheet again. */
    private fun ActivityScenario<MainActivity>.backToRegisterPage(pageText: String, code: String) {
        back()
        // The pay sheet shown again proves back left the order detail for the register page.
        rule.waitForDisplayed("确认支付")
        assertTrue(rule.shows(pageText))
        // The order number's absence shows the detail page is gone, not merely covered.
        assertFalse(rule.shows("订单编号：$code"))
    }

    private fun openCourse(name: String, button: String) {
        // clickText waits for each text, so the course list and pages may load at their own pace.
        rule.logInFromHome(MOBILE, PASSWORD)
        rule.clickText("研学")
        rule.clickText(name)
        rule.clickText(button)
    }

    /** 我的 → the study-order entry [entry] (全部, 待付款, 已完成 or 退款/售后) → the order list. */
    private fun openOrders(entry: String) {
        rule.logInFromHome(MOBILE, PASSWORD)
        rule.clickText("我的")
        rule.waitForText("研学课程订单")
        rule.clickText(entry)
        // 退款/售后 is one of the list's tabs, so its appearance means the order list opened.
        rule.waitForText("退款/售后")
    }

    /**
     * Full-price registration: no order can be made without participants; choosing one adult and
     * one child prices it. Paying returns unpaid and leaves the order open.
     */
    fun j8RegisterNowPicksParticipantsCreatesTheFullOrderAndPayingLeavesItUnpaid() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openCourse("森林徒步探索营", "立即报名")
            rule.waitForText("参加研学课程人员信息")
            rule.clickText("立即支付")
            // Without participants the app refuses before creating anything, as the zero count
            // below confirms.
            rule.waitForToast("请选择参加研学课程人员信息")
            assertEquals(0, server.orders().length())

            // The icon at the end of the participants row opens the chooser.
            rule.clickIconRightOf("参加研学课程人员信息")
            rule.clickText("张大人")
            rule.clickText("张小孩")
            rule.clickText("确定")
            // The child's name appearing in an input means the chooser closed and the cards were
            // made.
            rule.waitForInput("张小孩")
            assertTrue(rule.showsInput("成人") && rule.showsInput("儿童"))   // the cards' 年龄段
            rule.waitForText("合计：¥ 5560")
            rule.typeInto("姓名：", "李四", index = -1)   // the cards above have theirs too
            // The phone label is matched first, unlike the name, which the cards above also show.
            rule.typeInto("电话：", "13800138000")
            rule.clickText("立即支付")

            rule.waitForDisplayed("确认支付")
            // Index 0 is the newest and here the only order.
            val order = server.orders().getJSONObject(0)
            // 立即报名 creates type 2, where 预报名 in j9 creates type 1.
            assertEquals(2, order.getInt("orderType"))
            assertEquals(5560.0, order.getDouble("payIngPrice"), 0.0)
            assertEquals(1, order.getInt("adultNum"))
            assertEquals(1, order.getInt("childrenNum"))
            assertEquals(2, order.getJSONArray("memberList").length())

            scenario.confirmPay(order.getString("orderCode"), "5560.00")
            scenario.back()   // unpaid, the sheet is shown again; closing it opens the order
            rule.waitForText("订单编号：${order.getString("orderCode")}")
            assertTrue(rule.shows("待付款：¥5560"))
            // payStatus 0 confirms the unpaid return did not mark the order paid.
            assertEquals(0, server.order(order.getString("orderCode")).getInt("payStatus"))
            scenario.backToRegisterPage("参加研学课程人员信息", order.getString("orderCode"))
        }
    }

    /**
     * Deposit registration: counts come from pickers and no participants are chosen; the order's
     * deposit can be paid from its detail page.
     */
    fun j9PreRegisterCreatesTheDepositOrderAndOpensItsDetail() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openCourse("森林徒步探索营", "预报名")
            rule.waitForText("报名联系人")
            // Each count opens a picker whose "n 人" choices exist only while it is open, so every
            // pick directly follows its opener.
            rule.clickText("成人：0 人")
            rule.clickText("2 人")
            rule.clickText("儿童：0 人")
            rule.clickText("1 人")
            rule.typeInto("姓名：", "李四")
            rule.typeInto("电话：", "13800138000")
            rule.clickText("立即支付")

            rule.waitForDisplayed("确认支付")
            val order = server.orders().getJSONObject(0)
            val code = order.getString("orderCode")
            assertEquals(1, order.getInt("orderType"))
            // The deposit is 500 for two adults and a child, where j8's full order for one of each
            // came to 5560.
            assertEquals(500.0, order.getDouble("payIngPrice"), 0.0)
            assertEquals(2, order.getInt("adultNum"))
            assertEquals(1, order.getInt("childrenNum"))

            scenario.confirmPay(code, "500.00")   // whatever the result, the sheet closes and the order opens
            rule.waitForText("订单编号：$code")
            assertTrue(rule.shows("预付金额：¥500"))
            // the deposit may be paid before the participants are chosen
            rule.clickText("支付预付金")
            rule.waitForDisplayed("确认支付")
            scenario.confirmPay(code, "500.00")
            // Neither payment attempt changed the order's pay status.
            assertEquals(0, server.order(code).getInt("payStatus"))
            scenario.backToRegisterPage("报名联系人", code)
        }
    }

    /**
     * Orders are made straight on the backend before launch: one unpaid, one marked paid, one
     * marked completed, each for another course. The list's tabs then filter them, and cancel,
     * refund and delete each ask for confirmation.
     */
    fun j10OrderListTabsFilterByStateAndCancelRefundDeleteAfterConfirming() {
        // createOrder's defaults give one adult, no child, type 2.
        val unpaid = server.createOrder("2")
        val paid = server.createOrder("4").also { backend.markOrderPaid(it) }
        val complete = server.createOrder("6").also { backend.markOrderCompleted(it) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openOrders("待付款")
            rule.waitForText("植物认知自然课")
            // The paid and completed courses are absent, so 待付款 lists only the unpaid order.
            assertFalse(rule.shows("湿地观鸟周末营") || rule.shows("非遗手作体验营"))
            rule.clickText("立即付款")
            scenario.confirmPay(unpaid, "1680.00")
            rule.waitUntil(15_000) { !rule.shows("确认支付") }   // the sheet closes
            assertEquals(0, server.order(unpaid).getInt("payStatus"))
            rule.clickText("取消订单")
            rule.waitForText("确定要取消订单吗")
            rule.clickText("确定")
            rule.waitUntil(15_000) { !rule.shows("植物认知自然课") && !rule.shows("确定要取消订单吗") }
            // A cancelled order's orderStatus is 2, as j11 also checks.
            assertEquals(2, server.order(unpaid).getInt("orderStatus"))

            rule.clickText("全部")
            rule.waitForText("湿地观鸟周末营")
            rule.clickText("申请退款")
            rule.waitForText("确定要申请退款吗")
            rule.clickText("确定")
            // Polled on the backend since the refund's effect is the order's state; 5 is what
            // 退款/售后 then shows as 退款中.
            rule.waitUntil(15_000) { server.order(paid).getInt("orderStatus") == 5 }

            rule.clickText("退款/售后")
            rule.waitForText("退款中")
            assertTrue(rule.shows("湿地观鸟周末营"))

            rule.clickText("已完成")
            rule.waitForText("非遗手作体验营")
            rule.clickText("申请开票")
            rule.waitForText("开具发票")
            // Back from the invoice page to the order list.
            scenario.back()
            rule.clickText("删除订单")
            rule.waitForText("确定要删除订单吗")
            rule.clickText("确定")
            rule.waitUntil(15_000) { !rule.shows("非遗手作体验营") }
            // The cancelled order is still counted, so two remain after deleting the completed
            // one.
            assertEquals(2, server.orders().length())
            assertFalse((0 until 2).any { server.orders().getJSONObject(it).getString("orderCode") == complete })
        }
    }

    /**
     * From an order's detail: paying is refused until participants are chosen, and the chooser
     * holds each age group to the order's places. Cancel, delete and refund then run without a
     * confirm step.
     */
    fun j11OrderDetailChoosesParticipantsCancelsDeletesAndRefunds() {
        val unpaid = server.createOrder("2")
        val paid = server.createOrder("4").also { backend.markOrderPaid(it) }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openOrders("全部")
            rule.clickText("植物认知自然课")
            rule.waitForText("订单编号：$unpaid")
            // paying needs the participants first
            rule.clickText("立即支付")
            rule.waitForDisplayed("确认支付")
            rule.waitForText("支付宝")    // the pay methods are loaded: before that, 确认支付 does nothing
            rule.clickText("确认支付")
            // The sheet itself refuses, so the order still has no participants.
            rule.waitForToast("请先选择参加研学课程人员")
            scenario.back()

            rule.clickIconRightOf("参加研学课程人员信息")
            rule.clickText("张大人")
            rule.clickText("李大人")   // the order's one adult place is taken: not picked
            rule.clickText("张小孩")   // the order has no child place: its row is disabled
            // Each counter shows picked against places, so 1/1 means the one adult place is
            // filled.
            rule.waitForText("成人：1/1")
            assertTrue(rule.shows("儿童：0/0"))
            rule.clickText("确定")
            rule.waitForInput("张大人")
            assertTrue(rule.showsInput("成人"))   // the card's 年龄段
            // Confirming the chooser saves the participant to the backend order at once.
            assertEquals(1, server.order(unpaid).getJSONArray("memberList").length())
            assertEquals("张大人", server.order(unpaid).getJSONArray("memberList").getJSONObject(0).getString("memberName"))
            rule.clickText("立即支付")
            rule.waitForDisplayed("确认支付")
            scenario.confirmPay(unpaid, "1680.00")   // the sheet closes and the order is read again: still unpaid
            rule.waitForText("待付款")
            assertEquals(0, server.order(unpaid).getInt("payStatus"))

            rule.clickText("取消订单")
            rule.waitForText("已取消")
            assertEquals(2, server.order(unpaid).getInt("orderStatus"))
            rule.clickText("删除订单")
            rule.waitForText("研学课程订单")
            // Deleting from the detail returns to the list, leaving only the paid order.
            assertEquals(1, server.orders().length())

            rule.clickText("湿地观鸟周末营")
            rule.waitForText("订单编号：$paid")
            rule.clickText("退款")
            // Here refund goes through at once, where the list in j10 first asked for
            // confirmation.
            rule.waitForText("退款中")
            assertEquals(5, server.order(paid).getInt("orderStatus"))
        }
    }
}

// One class a job: each test class runs in a JVM of its own (app/pom.xml), and in this app a second
// activity test in the same JVM no longer gets its toasts and paged lists.
class RegisterNowJobTest : OrderJobTest() {
    /**
     * The annotation sits on the subclass so this class runs j8 alone.
     */
    @Test
    fun j8() = j8RegisterNowPicksParticipantsCreatesTheFullOrderAndPayingLeavesItUnpaid()
}

class RegisterPreJobTest : OrderJobTest() {
    /**
     * This class runs j9 alone.
     */
    @Test
    fun j9() = j9PreRegisterCreatesTheDepositOrderAndOpensItsDetail()
}

class OrderListJobTest : OrderJobTest() {
    /**
     * This class runs j10 alone.
     */
    @Test
    fun j10() = j10OrderListTabsFilterByStateAndCancelRefundDeleteAfterConfirming()
}

class OrderDetailJobTest : OrderJobTest() {
    /**
     * This class runs j11 alone.
     */
    @Test
    fun j11() = j11OrderDetailChoosesParticipantsCancelsDeletesAndRefunds()
}
