package com.quatetix.backend

import java.net.URLEncoder
import java.util.Locale

// Course orders, payment and invoice requests.
// orderStatus: 0 awaiting payment, 1 paid, 2/3/9 cancelled, 4 completed, 5 refund pending, 6 refunded, 7 refused.
// orderType: 1 pre-registration (deposit first, then the balance as a sub-order), 2 full registration.

private val STATUS_NAMES = mapOf(0 to "待付款", 1 to "已付款", 2 to "已取消", 3 to "已取消", 9 to "已取消", 4 to "已完成", 5 to "退款中", 6 to "已退款", 7 to "拒绝退款")

internal fun setStatus(o: J, status: Int) {
    o += mapOf("orderStatus" to status, "orderStatusName" to STATUS_NAMES[status], "updateTime" to now())
}

/** A live (not deleted) order by its code or by the code of its balance sub-order. */
internal fun BackendServer.orderByCode(code: String?): J? =
    orders.firstOrNull { it["_deleted"] != true && code != null && (it.s("orderCode") == code || it.s("finaPaymentOrderCode") == code) }

/** The caller's order named by `orderCode`; the order calls carry no identity, so the owner is checked only when known. */
private fun BackendServer.order(c: Call): J {
    val o = orderByCode(c.need("orderCode", "订单号")) ?: fail("订单不存在")
    val no = tokenOf(c)?.let { sessions[it] } ?: c.str("memberNo")
    if (no != null && no != o.s("memberNo")) fail("订单不存在")
    return o
}

/** Pays what an unpaid order owes next: a deposit order's deposit, else the whole rest. Reached only from the test hooks. */
internal fun BackendServer.payNext(o: J): Boolean {
    if (o.i("orderStatus") != 0) return false
    // A real payment is recorded from what the gateway reports back. Here the paid fields are
    // filled with fixed Alipay values and a generated "ALI" trade code, and no gateway is
    // contacted.
    val paid = mapOf("payTime" to now(), "payType" to 101, "payTypeTxt" to "支付宝", "thirdOrderCode" to "ALI${nextId()}")
    val rest = o.d("orderPrice") - o.d("payIngPrice")
    if (o.i("orderType") == 1 && o.i("payStatus") == 0 && rest > 0) {
        val sub = o.s("orderCode") + "B"
        o += paid + mapOf("payStatus" to 1, "payPrice" to o.d("payIngPrice"), "totalPayPrice" to o.d("payIngPrice"), "payIngPrice" to rest,
            "finaPaymentOrderCode" to sub, "finaPaymentPrice" to rest, "updateTime" to now(),
            "finalPaymentOrder" to mutableMapOf("orderCode" to sub, "subjectName" to o["subjectName"], "payPrice" to rest, "payStatus" to 0,
                "zoneCode" to o["zoneCode"], "payEndTime" to o["payEndTime"]))
        return true
    }
    @Suppress("UNCHECKED_CAST")
    (o["finalPaymentOrder"] as J?)?.let { it += mapOf("payStatus" to 1, "payTime" to paid["payTime"], "payType" to "101") }
    o += paid + mapOf("payStatus" to 1, "payPrice" to o.d("payIngPrice"), "totalPayPrice" to o.d("orderPrice"), "payIngPrice" to 0.0)
    setStatus(o, 1)
    return true
}

/** The participants of a memberJSON string, as PersonEntity records. */
@Suppress("UNCHECKED_CAST")
private fun BackendServer.people(json: String?, master: String): List<J> =
    (json?.takeIf { it.isNotBlank() }?.let { runCatching { parseJson(it) as List<Map<String, Any?>> }.getOrElse { fail("报名人信息格式错误") } } ?: emptyList())
        .map { p -> mutableMapOf("id" to nextId(), "masterAccountMobile" to master, "memberName" to p["memberName"].asStr(),
            "memberMobile" to p["memberMobile"].asStr(), "idCard" to p["idCard"].asStr(), "createTime" to now(), "updateTime" to now()) }

internal fun BackendServer.orderRoutes(): Map<String, Call.() -> Any?> = mapOf(
    "subject/order/createOrder.do" to {
        val m = me(this)
        val course = course(need("subjectId", "课程"))
        val type = int("orderType")?.takeIf { it == 1 || it == 2 } ?: fail("订单类型错误")
        val adults = int("adultNum") ?: 0
        val children = int("childrenNum") ?: 0
        if (adults < 0 || children < 0 || adults + children == 0) fail("请选择报名人数")
        if (activeStatus(course) != 1) fail("当前课程不在报名时间内")
        if (type == 1 && course.i("isPrepay") != 1) fail("该课程不支持预报名")
        if (course.i("adultNum") + adults > course.i("adultInventory") || course.i("childrenNum") + children > course.i("childrenInventory")) fail("报名名额不足")
        val price = course.d("memberPrice") * adults + course.d("childrenMemberPrice") * children
        val due = if (type == 1) course.d("prepayPrice") else price
        val id = nextId()
        val code = "SO" + now().filter(Char::isDigit) + id
        val o = mutableMapOf<String, Any?>(
            "id" to id, "orderCode" to code, "subjectId" to course["id"], "subjectName" to course["subjectName"],
            "subjectImg" to course.s("image").substringBefore(','), "memberNo" to m["memberNo"], "memberName" to str("memberName"),
            "memberMobile" to str("memberMobile"), "memberRemark" to str("memberRemark"), "orderType" to type, "adultNum" to adults,
            "childrenNum" to children, "orderPrice" to price, "payPrice" to due, "payIngPrice" to due, "totalPayPrice" to 0.0,
            "payStatus" to 0, "invoiceStatus" to 0, "zoneCode" to "Z0002", "createTime" to now(),
            "sginStartTime" to course["sginStartTime"], "sginEndTime" to course["sginEndTime"], "activityStartTime" to course["activityStartTime"],
            "activityEndTime" to course["activityEndTime"], "payEndTime" to course["payEndTime"],
            "sginTime" to "${course.s("sginStartTime")} 至 ${course.s("sginEndTime")}", "activityTime" to "${course.s("activityStartTime")} 至 ${course.s("activityEndTime")}",
            "memberJSON" to str("memberJSON"), "memberList" to people(str("memberJSON"), m.s("mobile")),
        )
        setStatus(o, 0)
        course["adultNum"] = course.i("adultNum") + adults
        course["childrenNum"] = course.i("childrenNum") + children
        orders += o
        msg = "下单成功"
        mapOf("orderCode" to code, "payPrice" to due, "payType" to 101)
    },
    "subject/order/getOrderList.do" to {
        val no = me(this).s("memberNo")
        val status = int("orderStatus")
        mapOf("list" to page(orders.filter {
            it.s("memberNo") == no && it["_deleted"] != true &&
                (status == null || it.i("orderStatus") == status || (status == 6 && it.i("orderStatus") in 5..7))
        }.reversed()))
    },
    "subject/order/getOrderInfo.do" to { order(this) },
    "subject/order/cancelSubjectOrder.do" to {
        val o = order(this)
        if (o.i("orderStatus") != 0 || o.i("payStatus") != 0) fail("当前订单不能取消")
        setStatus(o, 2)
        course(o.s("subjectId")).let { it["adultNum"] = it.i("adultNum") - o.i("adultNum"); it["childrenNum"] = it.i("childrenNum") - o.i("childrenNum") }
        msg = "取消成功"
        null
    },
    "subject/order/returnSubjectOrder.do" to {
        val o = order(this)
        val depositPaid = o.i("orderStatus") == 0 && o.i("orderType") == 1 && o.i("payStatus") == 1
        if (!(o.i("orderStatus") == 1 || depositPaid) || o.d("totalPayPrice") <= 0) fail("当前订单不能退款")
        setStatus(o, 5)
        msg = "退款申请已提交"
        null
    },
    "subject/order/deleteSubjectOrder.do" to {
        val o = order(this)
        if (o.i("orderStatus") !in listOf(2, 3, 9, 4)) fail("当前订单不能删除")
        o["_deleted"] = true
        msg = "删除成功"
        null
    },
    "subject/order/modifyOrderApplyMember.do" to {
        val o = order(this)
        o += mapOf("memberJSON" to need("memberJSON", "报名人"), "memberList" to people(str("memberJSON"), o.s("memberMobile").ifEmpty {
            members.firstOrNull { it.s("memberNo") == o.s("memberNo") }?.s("mobile").orEmpty() }), "updateTime" to now())
        msg = "修改成功"
        null
    },
    "order/pay/payfor.do" to {
        me(this)
        val o = order(this)
        // Payment is billing, Alipay's: this only makes the sign string the Alipay SDK pays; nothing here marks an order paid.
        // A deposit order owes its deposit under its own code, then its balance under the sub-order's code.
        val balance = str("orderCode") == o.s("finaPaymentOrderCode")
        if (o.i("orderStatus") != 0 || balance != (o.i("payStatus") == 1)) fail("当前订单不能支付", "300001")
        if (cat.list("payTypes").none { it.i("payType") == int("payType") && it.s("zoneCode") == str("zoneCode") }) fail("不支持的支付方式", "300001")
        // Alipay's app-pay order string puts out_trade_no, total_amount and subject inside a
        // biz_content JSON, next to method, charset, timestamp, version, sign_type and a sign
        // computed over the other fields. This string instead carries the three fields at top
        // level, with no signature and no notify_url, so Alipay is given no address to report the
        // payment to.
        val pay = listOf("app_id" to "2021000000000000", "out_trade_no" to str("orderCode"),
            "total_amount" to String.format(Locale.ROOT, "%.2f", o.d("payIngPrice")), "subject" to o.s("subjectName"))
        mapOf("signStr" to pay.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") })
    },
    "member/invoiceLog/addMemberInvoiceLog.do" to {
        val m = me(this)
        val o = order(this)
        if (o.i("orderStatus") != 4) fail("订单完成后才能申请开票")
        if (o.i("invoiceStatus") == 1) fail("该订单已申请开票")
        invoiceLogs += mutableMapOf(
            "id" to nextId(), "memberNo" to m["memberNo"], "invoiceType" to (int("invoiceType") ?: 2), "invoiceHead" to need("invoiceHead", "发票抬头"),
            "taxNumber" to str("taxNumber"), "companyAddress" to str("companyAddress"), "mobile" to str("mobile"), "bankAccount" to str("bankAccount"),
            "bankCard" to str("bankCard"), "email" to str("email"), "remark" to str("remark"), "applyUserId" to (str("applyUserId") ?: m["memberNo"]),
            "applyTime" to now(), "orderCode" to o["orderCode"], "orderPrice" to (dbl("orderPrice") ?: o.d("totalPayPrice")), "state" to 0,
            "carrierType" to (int("carrierType") ?: 0),
        )
        o["invoiceStatus"] = 1
        msg = "申请成功"
        mapOf("value" to true)
    },
    "member/invoiceLog/getMemberInvoiceLogPage.do" to {
        val no = me(this).s("memberNo")
        mapOf("list" to page(invoiceLogs.filter { it.s("memberNo") == no }.reversed()))
    },
)
