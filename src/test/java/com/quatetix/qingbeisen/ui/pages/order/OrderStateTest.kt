/*
 * Checks, without UI or backend, that getState turns an order's status, order type and pay status
 * into the state class that governs the order's actions. A factory builds orders that differ only
 * in those three fields, and each assertion checks the class of the returned state with an
 * is-test.
 */
package com.quatetix.qingbeisen.ui.pages.order

import com.quatetix.qingbeisen.entity.OrderListEntity
import com.quatetix.qingbeisen.ui.pages.order.state.CancelOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.CompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.FullUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidFinalOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.PreUnpaidOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundCompleteOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundRejectOrderState
import com.quatetix.qingbeisen.ui.pages.order.state.RefundingOrderState
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/**
 * J10/J11: the state an order is shown in, which decides its actions (cancel and pay while unpaid,
 * refund and the final payment for a deposit order, refund when paid, delete and invoice when complete,
 * delete when cancelled).
 */
class OrderStateTest {
    /**
     * All positional arguments are fixed except type, payStatus and status, which sit seventh,
     * tenth and eleventh. Type defaults to 2 and payStatus to 0, so order(1) is a status-1 order
     * of type 2 with pay status 0.
     */
    private fun order(status: Int?, type: Int? = 2, payStatus: Int? = 0) = OrderListEntity(
        "1", "OC1", null, "S1", "研学", null, type, 100.0, 0.0, payStatus, status, null,
        null, null, null, "Z0002", null, 0.0, 100.0, null, 0
    )

    @Test
    fun statusOrderTypeAndPayStatusPickTheState() {
        // Status 0 splits by type. Type 2 gives the full unpaid state. Type 1 splits again by
        // payStatus: 0 gives the pre-unpaid state and 1 the state awaiting the final payment.
        assertTrue(getState(order(0, type = 2)) is FullUnpaidOrderState)
        assertTrue(getState(order(0, type = 1, payStatus = 0)) is PreUnpaidOrderState)
        assertTrue(getState(order(0, type = 1, payStatus = 1)) is PreUnpaidFinalOrderState)
        assertTrue(getState(order(1)) is PaidOrderState)
        assertTrue(getState(order(4)) is CompleteOrderState)
        // Three different statuses all map to the one cancelled state.
        listOf(2, 3, 9).forEach { assertTrue(getState(order(it)) is CancelOrderState) }
        assertTrue(getState(order(5)) is RefundingOrderState)
        assertTrue(getState(order(6)) is RefundCompleteOrderState)
        assertTrue(getState(order(7)) is RefundRejectOrderState)
    }

    @Test
    fun unknownStatusIsRejected() {
        // The AssertionError thrown by fail is also caught by the Throwable catch. Its message
        // differs from the expected one, so the assertion in the catch fails if getState returns a
        // state instead of throwing.
        try {
            getState(order(8))
            fail("status 8 has no state")
        } catch (e: Throwable) {
            assertTrue(e.message == "状态错误")
        }
    }
}
