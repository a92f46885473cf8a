package com.quatetix.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

typealias J = MutableMap<String, Any?>

/** An answer with a non-success code: `{code, msg}`. */
class ApiError(val code: String, override val message: String) : Exception(message)

fun fail(msg: String, code: String = "999999"): Nothing = throw ApiError(code, msg)

private val moshi = Moshi.Builder().build()
private val anyAdapter = moshi.adapter(Any::class.java)
internal fun parseJson(text: String): Any? = anyAdapter.fromJson(text)
internal fun toJson(v: Any?): String = anyAdapter.toJson(v)

// Reading the loosely typed values Moshi gives back (numbers come as Double).
internal fun Any?.asStr(): String? = when (this) {
    null -> null
    is Double -> if (this % 1.0 == 0.0) toLong().toString() else toString()
    else -> toString()
}
internal fun Any?.asInt(): Int? = when (this) { is Number -> toInt(); is String -> toIntOrNull(); else -> null }
internal fun Any?.asDbl(): Double? = when (this) { is Number -> toDouble(); is String -> toDoubleOrNull(); else -> null }
internal fun J.s(k: String): String = this[k].asStr().orEmpty()
internal fun J.i(k: String): Int = this[k].asInt() ?: 0
internal fun J.d(k: String): Double = this[k].asDbl() ?: 0.0
@Suppress("UNCHECKED_CAST") internal fun J.list(k: String): MutableList<J> = this[k] as MutableList<J>

/** One request: its JSON body, its headers, and the `msg` the answer carries. */
class Call(val body: J, val headers: Headers) {
    var msg = "操作成功"
    fun str(k: String): String? = body[k].asStr()
    fun int(k: String): Int? = body[k].asInt()
    fun dbl(k: String): Double? = body[k].asDbl()
    fun need(k: String, label: String): String = str(k)?.takeIf { it.isNotBlank() } ?: fail("请填写$label")
    /** The page `pageNo` (1-based) of `pageSize` asked for. */
    fun <T> page(l: List<T>): List<T> {
        val size = (int("pageSize") ?: 10).coerceIn(1, 1000)
        return l.drop(((int("pageNo") ?: 1).coerceAtLeast(1) - 1) * size).take(size)
    }
}

internal fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
internal fun hex(s: String, alg: String = "MD5"): String =
    MessageDigest.getInstance(alg).digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

/**
 * The server. Start it with [start]; the app's Retrofit base URL is [baseUrl], its file-server host is [host].
 * [markOrderPaid], [markOrderCompleted], [smsCode] and [reset] are for tests only (no HTTP route reaches them).
 */
class BackendServer private constructor(private val http: HttpServer, private val catalogText: String) {
    val port: Int get() = http.address.port
    /** Where the catalogue's images and the uploads are served; stands for `https://files.learning.example/`. */
    val host = "http://127.0.0.1:${http.address.port}/"
    /** The base URL for the app's Retrofit: relative APIService paths resolve under `front/`. */
    val baseUrl = host + "front/"
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "backend").apply { isDaemon = true } }

    // State, all in memory; reset() restores the catalogue and empties the rest.
    internal lateinit var cat: J
    internal val sortParent = HashMap<String, String>()
    internal val members = mutableListOf<J>()
    internal val sessions = HashMap<String, String>()          // serverCode -> memberNo
    internal val codes = HashMap<String, String>()             // "mobile/type" -> SMS code
    internal val files = HashMap<String, Pair<String, ByteArray>>()
    internal val realNames = HashMap<String, J>()              // memberNo -> record
    internal val ledger = mutableListOf<J>()
    internal val signs = mutableListOf<J>()
    internal val feedbacks = mutableListOf<J>()
    internal val addresses = mutableListOf<J>()
    internal val persons = mutableListOf<J>()
    internal val invoices = mutableListOf<J>()
    internal val invoiceLogs = mutableListOf<J>()
    internal val orders = mutableListOf<J>()
    private var seq = 1000L
    internal fun nextId(): String = (++seq).toString()

    private val routes: Map<String, Call.() -> Any?> = catalogRoutes() + memberRoutes() + orderRoutes()

    init {
        reset()
        http.createContext("/") { handle(it) }
        http.executor = pool
        http.start()
    }

    fun stop() { http.stop(0); pool.shutdownNow() }

    @Suppress("UNCHECKED_CAST")
    @Synchronized fun reset() {
        cat = parseJson(catalogText.replace(Regex("img:([A-Za-z0-9_-]+)")) { "${host}img/${it.groupValues[1]}.png" }) as J
        sortParent.clear()
        fun walk(l: List<J>?, parent: String?) { l?.forEach { n -> parent?.let { sortParent[n.s("id")] = it }; walk(n["childList"] as List<J>?, n.s("id")) } }
        walk(cat.list("productSorts"), null)
        listOf(members, ledger, signs, feedbacks, addresses, persons, invoices, invoiceLogs, orders).forEach { it.clear() }
        listOf(sessions, codes, files, realNames).forEach { it.clear() }
    }

    /** The last SMS code getMessage.do sent to [mobile] for [type] ("01" register, "02" password, "03" login). */
    @Synchronized fun smsCode(mobile: String, type: String): String? = codes["$mobile/$type"]

    /** Marks an order paid (test only). A deposit order (type 1) gets its deposit paid first, then its balance. */
    @Synchronized fun markOrderPaid(orderCode: String): Boolean = orderByCode(orderCode)?.let { payNext(it) } ?: false

    /** Marks an order completed (test only), paying what is still due first. */
    @Synchronized fun markOrderCompleted(orderCode: String): Boolean {
        val o = orderByCode(orderCode) ?: return false
        while (o.i("orderStatus") == 0) if (!payNext(o)) return false
        if (o.i("orderStatus") != 1) return false
        setStatus(o, 4)
        return true
    }

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val name = path.removePrefix("/").removePrefix("front/")
            when {
                path.startsWith("/img/") -> send(ex, 200, "image/png", png(path.removePrefix("/img/").removeSuffix(".png")))
                path.startsWith("/file-manager/view/") ->
                    synchronized(this) { files[path.substringAfterLast('/')] }?.let { send(ex, 200, it.first, it.second) }
                        ?: send(ex, 404, "text/plain", "not found".toByteArray())
                name == "file-manager/file/uploadFiles" -> sendJson(ex, upload(ex))
                else -> {
                    val route = routes[name] ?: return send(ex, 404, "text/plain", "no such call: $name".toByteArray())
                    val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                    @Suppress("UNCHECKED_CAST")
                    val call = Call((if (text.isBlank()) null else parseJson(text)) as J? ?: HashMap(), ex.requestHeaders)
                    val answer = try {
                        val data = synchronized(this) { clean(route(call) ?: mapOf("value" to true)) }
                        mapOf("code" to "000000", "msg" to call.msg, "data" to data)
                    } catch (e: ApiError) {
                        mapOf("code" to e.code, "msg" to e.message)
                    }
                    sendJson(ex, answer)
                }
            }
        } catch (e: Exception) {
            send(ex, 500, "text/plain", (e.toString()).toByteArray())
        } finally {
            ex.close()
        }
    }

    /** A copy without the private keys (those starting with `_`, such as the password hash). */
    private fun clean(v: Any?): Any? = when (v) {
        is Map<*, *> -> v.entries.filter { !(it.key as String).startsWith("_") }.associate { it.key to clean(it.value) }
        is List<*> -> v.map { clean(it) }
        is Double -> if (v % 1.0 == 0.0 && Math.abs(v) < 1e15) v.toLong() else v   // JSON numbers read back as Double
        else -> v
    }

    private fun sendJson(ex: HttpExchange, v: Any?) = send(ex, 200, "application/json; charset=utf-8", toJson(v).toByteArray())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders["Content-Type"] = type
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** The sign getFileSign answers and uploadFiles checks. */
    internal fun fileSign(source: String?, stamp: String?, type: String?) = hex("$source|$stamp|$type|qingbeisen", "SHA-256").take(32)

    /** The multipart uploadFiles: stores each file part and answers the FilesListRes wrapper. */
    private fun upload(ex: HttpExchange): Map<String, Any?> {
        val boundary = ex.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "").trim('"')
        val raw = String(ex.requestBody.readBytes(), Charsets.ISO_8859_1)
        val parts = raw.split("--$boundary").drop(1).filter { !it.startsWith("--") && it.contains("\r\n\r\n") }.map { p ->
            val head = p.substringBefore("\r\n\r\n")
            Triple(head, Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty(),
                p.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
        fun field(n: String) = parts.firstOrNull { it.second == n }?.third?.toString(Charsets.UTF_8)
        if (boundary.isEmpty() || field("sign") != fileSign(field("systemSource"), field("stringStamp"), field("imageType")))
            return mapOf("code" to "400001", "message" to "签名校验失败", "fileListMap" to emptyList<Any>())
        val stored = parts.filter { it.first.contains("filename=") }.map { (head, _, bytes) ->
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
            val suffix = fileName.substringAfterLast('.', "png").lowercase()
            val type = Regex("(?i)content-type:\\s*(\\S+)").find(head)?.groupValues?.get(1) ?: "image/png"
            synchronized(this) {
                val key = "${nextId()}.$suffix"
                files[key] = type to bytes
                mapOf("fileId" to key.substringBefore('.'), "fileKey" to key, "fileUrl" to "${host}file-manager/view/$key", "urlSuffix" to suffix)
            }
        }
        if (stored.isEmpty()) return mapOf("code" to "400002", "message" to "没有收到文件", "fileListMap" to emptyList<Any>())
        return mapOf("code" to "000000", "message" to "上传成功", "fileListMap" to stored)
    }

    companion object {
        /** Starts the server on 127.0.0.1:[port] (0 = a free port), its catalogue from [catalogPath] or the bundled copy. */
        @JvmStatic @JvmOverloads
        fun start(port: Int = 0, catalogPath: String? = null): BackendServer {
            val text = catalogPath?.let { File(it).readText() }
                ?: BackendServer::class.java.getResourceAsStream("/com/quatetix/backend/catalog.json")!!.readBytes().toString(Charsets.UTF_8)
            return BackendServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0), text)
        }

        /** A placeholder image: a small PNG of one solid colour, the colour taken from the image's name. */
        fun png(name: String, w: Int = 240, h: Int = 160): ByteArray {
            val c = MessageDigest.getInstance("MD5").digest(name.toByteArray()).take(3).map { 50 + (it.toInt() and 0xff) * 170 / 255 }
            val raw = ByteArrayOutputStream()
            DeflaterOutputStream(raw).use { z -> val row = ByteArray(1 + 3 * w) { i -> if (i == 0) 0 else c[(i - 1) % 3].toByte() }; repeat(h) { z.write(row) } }
            val out = ByteArrayOutputStream()
            val data = DataOutputStream(out)
            out.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
            fun chunk(type: String, bytes: ByteArray) {
                val t = type.toByteArray()
                data.writeInt(bytes.size); data.write(t); data.write(bytes)
                data.writeInt(CRC32().apply { update(t); update(bytes) }.value.toInt())
            }
            chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(2).put(0).put(0).put(0).array())
            chunk("IDAT", raw.toByteArray())
            chunk("IEND", ByteArray(0))
            return out.toByteArray()
        }
    }
}
