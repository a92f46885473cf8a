package com.quatetix.backend

import java.time.LocalDate
import java.time.ZoneId
import java.util.UUID
import kotlin.random.Random

// Member calls: accounts and sessions, real name, ledgers, check-in, feedback, addresses,
// participants and invoice titles. Member calls without a live session answer 100001 (login expired).

private val MOBILE = Regex("1\\d{10}")
private val ID_CARD = Regex("\\d{17}[\\dXx]")

/** The session token, if the app sends one in a header. */
internal fun tokenOf(c: Call): String? = listOf("serverCode", "token", "Authorization")
    .firstNotNullOfOrNull { c.headers.getFirst(it)?.removePrefix("Bearer ")?.takeIf(String::isNotBlank) }

/** The memberNo of the caller's live session: from the header token, else from the body's memberNo. */
private fun BackendServer.sessionMember(c: Call): String? =
    tokenOf(c)?.let { sessions[it] } ?: c.str("memberNo")?.takeIf { tokenOf(c) == null && it in sessions.values }

internal fun BackendServer.me(c: Call): J =
    members.firstOrNull { it.s("memberNo") == sessionMember(c) } ?: fail("登录已过期，请重新登录", "100001")

/** Participant calls name the member by its login mobile only. */
private fun BackendServer.master(c: Call): J = if (tokenOf(c) != null || c.str("memberNo") != null) me(c) else
    members.firstOrNull { it.s("mobile") == c.str("masterAccountMobile") && it.s("memberNo") in sessions.values }
        ?: fail("登录已过期，请重新登录", "100001")

/** The record [c] names by `id`; one of another member's is not found when the caller is known. */
internal fun BackendServer.byId(l: List<J>, c: Call, what: String, owner: String = "memberNo"): J {
    val r = l.firstOrNull { it.s("id") == c.str("id") } ?: fail("${what}不存在")
    sessionMember(c)?.let { if (r.s(owner) != it) fail("${what}不存在") }
    return r
}

private fun BackendServer.byMobile(mobile: String) = members.firstOrNull { it.s("mobile") == mobile }

private fun BackendServer.checkCode(c: Call, mobile: String, type: String) {
    if (c.str("message").isNullOrBlank() || codes["$mobile/$type"] != c.str("message")) fail("验证码错误")
}

private fun Call.newPassword(): String {
    val pw = need("password", "密码")
    if (pw != str("rePassword")) fail("两次输入的密码不一致")
    return pw
}

internal fun BackendServer.balance(no: String, type: Int) =
    ledger.filter { it.s("memberNo") == no && it.i("accountType") == type }.sumOf { it.d("operationAmount") }

private fun num(v: Double) = if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()

internal fun BackendServer.addLedger(no: String, type: Int, amount: Double, desc: String, sourceId: String) {
    val id = nextId()
    ledger += mutableMapOf(
        "id" to id, "memberNo" to no, "recordCode" to "R$id", "accountCode" to "${no}A$type", "accountType" to type,
        "accountExtraIdentify" to "", "operationType" to if (amount >= 0) 1 else 2, "operationAmount" to num(amount),
        "currentTotalAmount" to num(balance(no, type) + amount), "sourceType" to 1, "sourceId" to sourceId,
        "sourceDesc" to desc, "remark" to desc, "createTime" to now(), "isRepeat" to 0,
    )
}

private fun reward(day: Int) = 5 * minOf(day, 7)   // points for the day-th day of a streak
private fun streak(days: Set<LocalDate>, from: LocalDate) = generateSequence(from) { it.minusDays(1) }.takeWhile { it in days }.count()
private fun BackendServer.signDays(no: String) = signs.filter { it.s("memberNo") == no }.map { LocalDate.parse(it.s("date")) }.toSet()
private fun ms() = java.time.Instant.now().toEpochMilli()   // the real clock, also under Robolectric

private fun BackendServer.fillRealName(c: Call, m: J, id: String): J {
    val card = c.need("cardNo", "身份证号")
    if (!ID_CARD.matches(card)) fail("身份证号格式不正确")
    val r = mutableMapOf<String, Any?>(
        "id" to id, "name" to c.need("name", "姓名"), "cardNo" to card, "cardType" to (c.int("cardType") ?: 1), "memberNo" to m.s("memberNo"),
        "cardObverseImg" to c.need("cardObverseImg", "身份证正面照片"), "cardReverseImg" to c.need("cardReverseImg", "身份证反面照片"),
    )
    realNames[m.s("memberNo")] = r
    m += mapOf("isIdentity" to 1, "realName" to r["name"], "cardNo" to card, "cardType" to r.s("cardType"), "updateTime" to now())
    return r
}

private fun BackendServer.fillAddress(c: Call, a: J, m: J) {
    val mobile = c.need("mobile", "手机号")
    if (!MOBILE.matches(mobile)) fail("手机号格式不正确")
    a += mapOf("name" to c.need("name", "收货人"), "mobile" to mobile, "address" to c.need("address", "详细地址"), "updateTime" to ms())
    for (k in listOf("provinceId", "provinceName", "cityId", "cityName", "regionId", "regionName")) a[k] = c.str(k)
    a["completeAddress"] = listOf("provinceName", "cityName", "regionName", "address").joinToString("") { a.s(it) }
    val mine = addresses.filter { it.s("memberNo") == m.s("memberNo") }
    a["isDefault"] = if (c.int("isDefault") == 1 || mine.none { it !== a }) 1 else 0
    if (a.i("isDefault") == 1) mine.filter { it !== a }.forEach { it["isDefault"] = 0 }
}

private fun BackendServer.fillPerson(c: Call, p: J) {
    val card = c.need("idCard", "身份证号")
    if (!ID_CARD.matches(card)) fail("身份证号格式不正确")
    if (persons.any { it !== p && it.s("_owner") == p.s("_owner") && it.s("idCard").equals(card, true) }) fail("该身份证号已添加")
    p += mapOf("memberName" to c.need("memberName", "姓名"), "memberMobile" to c.str("memberMobile"), "idCard" to card, "updateTime" to now())
}

private fun fillInvoice(c: Call, inv: J) {
    val type = c.int("invoiceType")?.takeIf { it == 1 || it == 2 } ?: fail("请选择发票类型")
    inv += mapOf("invoiceType" to type, "invoiceHead" to c.need("invoiceHead", "发票抬头"), "taxNumber" to if (type == 1) c.need("taxNumber", "税号") else c.str("taxNumber"))
    for (k in listOf("companyAddress", "mobile", "bankAccount", "email", "remark", "bankCard")) inv[k] = c.str(k)
}

internal fun BackendServer.memberRoutes(): Map<String, Call.() -> Any?> = mapOf(
    "getMessage.do" to {
        val mobile = need("mobile", "手机号")
        val type = str("type")
        if (!MOBILE.matches(mobile)) fail("手机号格式不正确")
        if (type !in listOf("01", "02", "03")) fail("验证码类型错误")
        if (type == "01" && byMobile(mobile) != null) fail("该手机号已注册")
        if (type != "01" && byMobile(mobile) == null) fail("该手机号未注册")
        val code = Random.nextInt(100000, 1000000).toString()
        codes["$mobile/$type"] = code
        msg = "验证码已发送：$code"   // no SMS can be sent: the code is said here
        mapOf("value" to true)
    },
    "register.do" to {
        val mobile = need("account", "手机号")
        if (!MOBILE.matches(mobile)) fail("手机号格式不正确")
        checkCode(this, mobile, "01")
        if (byMobile(mobile) != null) fail("该手机号已注册")
        val pw = newPassword()
        val id = nextId()
        members += mutableMapOf(
            "id" to id, "memberNo" to "QB$id", "nickname" to "青贝森用户${mobile.takeLast(4)}", "mobile" to mobile, "account" to mobile,
            "language" to 1, "sex" to 0, "isIdentity" to 0, "isFreeze" to 0, "isEmail" to 0, "type" to 1, "systemSource" to "16",
            "createTime" to now(), "updateTime" to now(), "_password" to pw,
        )
        msg = "注册成功"
        mapOf("value" to true)
    },
    "login.do" to {
        val mobile = need("account", "手机号")
        val m = byMobile(mobile)
        when (int("loginType")) {
            2 -> if (m == null || m.s("_password") != str("password")) fail("账号或密码错误", "200001")
            7 -> { m ?: fail("该手机号未注册"); checkCode(this, mobile, "03") }
            else -> fail("不支持的登录方式")
        }
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = m!!.s("memberNo")
        m["lastLoginTime"] = now()
        msg = "登录成功"
        m + mapOf("serverCode" to token, "loginCode" to hex(token).take(16))
    },
    "member/basic/getMemberInfo.do" to { me(this) },
    "member/basic/updateMember.do" to {
        val m = me(this)
        str("nickname")?.let { m["nickname"] = it.ifBlank { fail("昵称不能为空") } }
        str("headImage")?.let { m["headImage"] = it }
        str("birthday")?.let {
            m["birthday"] = if (it.isEmpty()) null else runCatching { LocalDate.parse(it).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() }
                .getOrElse { fail("生日格式不正确") }
        }
        int("sex")?.let { m["sex"] = it }
        m["updateTime"] = now()
        msg = "修改成功"
        mapOf("value" to true)
    },
    "member/loginOut.do" to {
        tokenOf(this)?.let { sessions.remove(it) }
        str("memberNo")?.let { no -> sessions.values.removeAll { it == no } }
        msg = "已退出登录"
        mapOf("value" to true)
    },
    "member/basic/forgetPassword.do" to {
        val mobile = need("mobile", "手机号")
        val m = byMobile(mobile) ?: fail("该手机号未注册")
        checkCode(this, mobile, "02")
        m["_password"] = newPassword()
        msg = "密码修改成功"
        mapOf("value" to true)
    },
    "member/realName/getRealNameByMemberNo.do" to { realNames[me(this).s("memberNo")] ?: fail("尚未实名认证") },
    "member/realName/addRealName.do" to {
        val m = me(this)
        if (realNames[m.s("memberNo")] != null) fail("已完成实名认证")
        fillRealName(this, m, nextId())
        msg = "认证成功"
        mapOf("value" to true)
    },
    "member/realName/updateRealName.do" to {
        val m = me(this)
        val old = realNames[m.s("memberNo")] ?: fail("尚未实名认证")
        fillRealName(this, m, old.s("id"))
        msg = "更新成功"
        mapOf("value" to true)
    },
    "order/account/getAccount.do" to {
        val no = me(this).s("memberNo")
        @Suppress("UNCHECKED_CAST")
        val types = (body["accountTypeList"] as List<Map<String, Any?>>?)?.map { it["accountType"].asInt() ?: 0 } ?: listOf(2, 3)
        mapOf("bankCount" to 0, "accountList" to types.map { t ->
            mapOf("id" to "$no-$t", "memberNo" to no, "accountCode" to "${no}A$t", "accountName" to (mapOf(2 to "积分", 3 to "余额")[t] ?: "账户$t"),
                "accountType" to t, "accountExtraIdentify" to "", "totalAmount" to balance(no, t), "status" to 1)
        })
    },
    "order/account/getAccountRecordPage.do" to {
        val no = me(this).s("memberNo")
        val month = str("startTime").orEmpty()
        mapOf("accountRecordList" to page(ledger.filter {
            it.s("memberNo") == no && it.i("accountType") == (int("accountType") ?: 2) && it.s("createTime").startsWith(month)
        }.reversed()))
    },
    "member/sign/getMemberSignDetail.do" to {
        val no = me(this).s("memberNo")
        val days = signDays(no)
        val today = LocalDate.now()
        val inMonth = signs.filter { s -> s.s("memberNo") == no && LocalDate.parse(s.s("date")).let { it.year == (int("year") ?: today.year) && it.monthValue == (int("month") ?: today.monthValue) } }
        mapOf(
            "isSign" to if (today in days) 1 else 0, "countDay" to streak(days, if (today in days) today else today.minusDays(1)),
            "totalDay" to days.size, "monthReward" to inMonth.sumOf { it.i("reward") }.toString(),
            "list" to inMonth.map { LocalDate.parse(it.s("date")).dayOfMonth }.sorted(),
        )
    },
    "member/sign/addMemberSign.do" to {
        val no = me(this).s("memberNo")
        val days = signDays(no)
        val today = LocalDate.now()
        if (today in days) fail("今日已签到")
        val count = streak(days, today.minusDays(1)) + 1
        val id = nextId()
        signs += mutableMapOf("id" to id, "memberNo" to no, "date" to today.toString(), "reward" to reward(count))
        addLedger(no, 2, reward(count).toDouble(), "签到", id)
        msg = "签到成功"
        mapOf("id" to id, "countDay" to count, "totalDay" to days.size + 1, "todayReward" to "${reward(count)}", "tomorrowReward" to "${reward(count + 1)}")
    },
    "member/feedback/addFeedback.do" to {
        val m = me(this)
        feedbacks += mutableMapOf("id" to nextId(), "memberNo" to m.s("memberNo"), "feedbackType" to (int("feedbackType") ?: 1),
            "feedbackContent" to need("feedbackContent", "反馈内容"), "feedbackImg" to str("feedbackImg"), "createTime" to now())
        msg = "提交成功"
        mapOf("value" to true)
    },
    "member/address/getMemberAddressPage.do" to {
        val no = me(this).s("memberNo")
        mapOf("list" to page(addresses.filter { it.s("memberNo") == no }.sortedWith(compareByDescending<J> { it.i("isDefault") }.thenByDescending { it.s("id").toLong() })))
    },
    "member/address/addMemberAddress.do" to {
        val m = me(this)
        val a = mutableMapOf<String, Any?>("id" to nextId(), "memberNo" to m.s("memberNo"), "type" to 1, "createTime" to ms())
        fillAddress(this, a, m)
        addresses += a
        msg = "添加成功"
        mapOf("value" to true)
    },
    "member/address/updateMemberAddress.do" to {
        val m = me(this)
        fillAddress(this, byId(addresses, this, "地址"), m)
        msg = "修改成功"
        mapOf("value" to true)
    },
    "member/address/getMemberAddressById.do" to { byId(addresses, this, "地址") },
    "member/address/deleteMemberAddress.do" to {
        val a = byId(addresses, this, "地址")
        addresses.remove(a)
        if (a.i("isDefault") == 1) addresses.lastOrNull { it.s("memberNo") == a.s("memberNo") }?.set("isDefault", 1)
        msg = "删除成功"
        mapOf("value" to true)
    },
    "order/member/getAccountMemberLogPage.do" to {
        val no = master(this).s("memberNo")
        mapOf("list" to page(persons.filter { it.s("_owner") == no }.reversed()))
    },
    "order/member/getAccountMemberLogById.do" to { byId(persons, this, "报名人", "_owner") },
    "order/member/addAccountMemberLog.do" to {
        val m = master(this)
        val p = mutableMapOf<String, Any?>("id" to nextId(), "masterAccountMobile" to m.s("mobile"), "_owner" to m.s("memberNo"), "createTime" to now())
        fillPerson(this, p)
        persons += p
        msg = "添加成功"
        mapOf("value" to true)
    },
    "order/member/updateAccountMemberLog.do" to {
        fillPerson(this, byId(persons, this, "报名人", "_owner"))
        msg = "修改成功"
        mapOf("value" to true)
    },
    "order/member/deleteAccountMemberLog.do" to {
        persons.remove(byId(persons, this, "报名人", "_owner"))
        msg = "删除成功"
        mapOf("value" to true)
    },
    "member/invoice/getMemberInvoiceByMemberNo.do" to {
        val no = me(this).s("memberNo")
        mapOf("list" to page(invoices.filter { it.s("memberNo") == no }.reversed()))
    },
    "member/invoice/addMemberInvoice.do" to {
        val m = me(this)
        val inv = mutableMapOf<String, Any?>("id" to nextId(), "memberNo" to m.s("memberNo"), "checkStatus" to "1", "createTime" to ms())
        fillInvoice(this, inv)
        invoices += inv
        msg = "添加成功"
        mapOf("value" to true)
    },
    "member/invoice/updateMemberInvoice.do" to {
        me(this)
        fillInvoice(this, byId(invoices, this, "发票抬头"))
        msg = "修改成功"
        mapOf("value" to true)
    },
    "member/invoice/deleteMemberInvoice.do" to {
        me(this)
        invoices.remove(byId(invoices, this, "发票抬头"))
        msg = "删除成功"
        mapOf("value" to true)
    },
    "member/invoice/getMemberInvoiceById.do" to {
        me(this)
        val inv = byId(invoices, this, "发票抬头")
        inv + ("createTime" to java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(inv.d("createTime").toLong()))
    },
)
