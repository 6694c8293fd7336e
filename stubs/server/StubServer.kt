/*
 * Stand-in for the app's server, which can't be had here: the JDK's HttpServer answering the calls of
 * ApiService on loopback, in the server's envelope (code, msg, data), from the data it ships
 * (data.json). Users, codes, download requests and temp ids live in memory; the console stands in
 * for the SMS gateway. Start: server.StubServerKt [port].
 */
package server

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

const val DEFAULT_PORT = 8077
private const val PER_PAGE = 10

class StubServer {
    private val gson = Gson()
    private val data = gson.fromJson(javaClass.getResource("data.json")!!.readText(), JsonObject::class.java)
    private val random = SecureRandom()
    private val nextUserId = AtomicInteger(10000)
    private val temps = ConcurrentHashMap<String, String>()

    /** The code last sent to each phone. */
    val codes = ConcurrentHashMap<String, String>()

    /** The users by id: id, phone and email. */
    val users = ConcurrentHashMap<Int, Map<String, Any>>()

    /** The download requests: user, article and type. */
    val downloads = CopyOnWriteArrayList<String>()

    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/api/") { exchange ->
            val params = parse(exchange.requestURI.rawQuery) + parse(exchange.requestBody.readBytes().decodeToString())
            val uid = exchange.requestHeaders.getFirst("uid")?.toIntOrNull()
            val bytes = gson.toJson(answer(exchange.requestURI.path.removePrefix("/api/"), params, uid)).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        return server
    }

    private fun parse(text: String?): Map<String, String> = text.orEmpty().split('&').filter { '=' in it }
        .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun ok(data: Any?) = mapOf("code" to 200, "msg" to "ok", "data" to (data ?: emptyMap<String, Any>()))

    private fun fail(code: Int, msg: String) = mapOf("code" to code, "msg" to msg, "data" to null)

    private fun articles(): List<JsonObject> = data.getAsJsonArray("articles").map { it.asJsonObject }

    private fun answer(call: String, params: Map<String, String>, uid: Int?): Map<String, Any?> {
        val phone = params["phone"].orEmpty()
        return when (call) {
            "sendCode" -> {
                if (!phone.matches(Regex("1[3-9]\\d{9}"))) return fail(400, "手机号错误")
                val code = "%06d".format(random.nextInt(1_000_000))
                codes[phone] = code
                println("SMS to $phone: your code is $code")
                ok(null)
            }
            "login" -> {
                if (codes[phone] == null || codes[phone] != params["code"]) return fail(400, "验证码错误")
                codes.remove(phone)
                ok(users.values.find { it["phone"] == phone } ?: nextUserId.incrementAndGet().let { id ->
                    mapOf("id" to id, "phone" to phone, "email" to "").also { users[id] = it }
                })
            }
            "categories" -> ok(mapOf("list" to data.getAsJsonArray("categories")))
            "articles" -> {
                val found = articles().filter {
                    it["category_id"].asString == params["category_id"] && it["type"].asString == params["type"]
                }
                val page = params["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
                ok(mapOf("current_page" to page, "last_page" to maxOf(1, (found.size + PER_PAGE - 1) / PER_PAGE),
                    "list" to found.drop((page - 1) * PER_PAGE).take(PER_PAGE), "per_page" to PER_PAGE, "total" to found.size))
            }
            "article" -> articles().find { it["id"].asString == params["id"] }?.let { ok(it) } ?: fail(404, "文章不存在")
            "sendZip" -> {
                if (users[uid] == null) return fail(401, "登录已过期，请重新登录")
                if (articles().none { it["id"].asString == params["id"] }) return fail(404, "文章不存在")
                downloads += "user $uid, article ${params["id"]}, type ${params["type"]}"
                println("download requested: ${downloads.last()}")
                ok(null)
            }
            "signOut" -> if (uid != null && users.remove(uid) != null) ok(null) else fail(401, "登录已过期，请重新登录")
            "sysConfig" -> ok(data.getAsJsonObject("sysConfig"))
            "temp" -> ok(mapOf("temp_id" to temps.computeIfAbsent(params["random_str"].orEmpty()) { UUID.randomUUID().toString() }))
            else -> fail(404, "未知接口 $call")
        }
    }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: DEFAULT_PORT
    StubServer().start(port)
    println("server stand-in on http://localhost:$port/")
}
