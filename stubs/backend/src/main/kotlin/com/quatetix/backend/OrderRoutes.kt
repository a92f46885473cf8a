package com.quatetix.backend

internal fun BackendServer.memberRoutes(): Map<String, Call.() -> Any?> = emptyMap()
internal fun BackendServer.orderRoutes(): Map<String, Call.() -> Any?> = emptyMap()
internal fun BackendServer.orderByCode(code: String): J? = orders.firstOrNull { it.s("orderCode") == code }
internal fun BackendServer.payNext(o: J): Boolean = false
internal fun BackendServer.setStatus(o: J, s: Int) { o["orderStatus"] = s }
