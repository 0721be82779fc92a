// Stand-in for the app's own server (not rebuilt here): answers the app's JSON POST calls on 127.0.0.1,
// keeps its users in memory and reads its settings from stubs/server/data.json. Started by the tests and the start.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections
import java.util.UUID

class StubServer {
    val data: JsonObject = JsonParser.parseString(File("stubs/server/data.json").readText()).asJsonObject
    val calls: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val users = HashMap<String, JsonObject>()
    private val tokens = HashMap<String, JsonObject>()
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        http.createContext("/") { exchange ->
            val call = exchange.requestURI.path.trim('/')
            calls.add(call)
            val request = JsonParser.parseString(exchange.requestBody.reader().readText())
            val answer = if (request.isJsonObject) answer(call, request.asJsonObject) else null
            val bytes = (answer ?: "").toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        http.start()
        System.setProperty("api.base", "http://127.0.0.1:${http.address.port}/")
    }

    fun stop() = http.stop(0)

    @Synchronized
    fun answer(call: String, request: JsonObject): JsonObject? {
        val answer = JsonObject()
        answer.addProperty("status", 1)
        if (call == "login") {
            val phone = request["phone"]?.asString.orEmpty()
            if (phone.isEmpty()) return failure("手机号不能为空")
            val user = users.getOrPut(phone) {
                JsonObject().apply { addProperty("login_num", 0); add("avatar", data["avatar"]) }
            }
            user.addProperty("login_num", user["login_num"].asInt + 1)
            val token = UUID.randomUUID().toString()
            tokens[token] = user
            answer.add("data", JsonObject().apply { addProperty("token", token) })
            return answer
        }
        if (call == "setRecoverurl") {
            answer.add("url", data["url"])
            answer.add("pay_status", data["pay_status"])
            return answer
        }
        val user = request["token"]?.asString?.let { tokens[it] } ?: return failure("token无效")
        when (call) {
            "requestChannel" -> data["channels"].asJsonObject[request["code"]?.asString]
                ?.let { answer.add("data", JsonArray().apply { add(it) }) }
            "requestUserDetail" -> answer.add("data", JsonObject().apply {
                add("member_time", JsonNull.INSTANCE)
                add("login_num", user["login_num"])
                addProperty("is_tourist", "0")
                add("avatar", user["avatar"])
            })
            "engineerIndex" -> answer.add("data", JsonObject().apply {
                add("switch", JsonObject().apply { add("engineer", data["engineers"]) })
            })
            else -> return null
        }
        return answer
    }

    private fun failure(msg: String) = JsonObject().apply { addProperty("status", 0); addProperty("msg", msg) }
}
