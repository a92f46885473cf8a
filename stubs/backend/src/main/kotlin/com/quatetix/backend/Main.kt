// A stand-in for the app's backend, which cannot be had: a small HTTP server on 127.0.0.1 that speaks the
// app's wire format ({code, msg, data}, JSON POST bodies, 1-based pageNo paging), keeps members, sessions, SMS
// codes, orders and the rest in memory, and is seeded with its catalogue from catalog.json.
// Payment is billing: payfor.do never makes an order paid; only BackendServer.markOrderPaid (a test's own call,
// not reachable over HTTP) can.
package com.quatetix.backend

/** Runs the server alone: `java -cp ... com.quatetix.backend.MainKt [port] [catalog.json]`. */
fun main(args: Array<String>) {
    val server = BackendServer.start(args.getOrNull(0)?.toInt() ?: 8080, args.getOrNull(1))
    println("backend stand-in listening: baseUrl=${server.baseUrl} fileHost=${server.host}")
    Thread.currentThread().join()
}
