/*
 * Stand-in for the app's server: not the real backend, a small in-memory HTTP server on 127.0.0.1
 * that serves the endpoints of the REST interfaces in com.lanvivan.data.remote.rest and keeps what
 * is posted to it for as long as it runs. MockWebServer does the HTTP; this file parses requests,
 * routes them and turns failures into the server's error answers.
 */
package com.lanvivan.stubs.backend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.net.URLDecoder
import java.util.logging.Level
import java.util.logging.Logger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

/**
 * The backend stand-in. start() gives the base URL (ending in "/") that the app's base-URL setting
 * takes. Accounts sign in with a session token (value and secret); requests are then made under a
 * temporary token that POST api/v5/auth/temporary_token hands out for the session's credentials,
 * sent in [TOKEN_HEADER] and [SECRET_HEADER]; the answer names the header that carries it.
 */
class BackendStandIn(val store: BackendStore = BackendStore(BackendStore.loadSeed())) : Dispatcher() {

    private val server = MockWebServer()
    private val routes = backendRoutes()

    fun start(): String {
        // MockWebServer logs every request at INFO
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString().also { store.origin = it }
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return answer(400, error("No URL"))
        val segments = url.pathSegments().filter { it.isNotEmpty() }
        val matches = routes.mapNotNull { route -> route.match(request.method ?: "GET", segments)?.let { route to it } }
        val (route, params) = matches.maxByOrNull { it.first.literals } ?: return answer(404, error("No such endpoint"))
        val query = url.queryParameterNames().associateWith { url.queryParameterValues(it).filterNotNull() }
        val call = Call(store, params, query, parseBody(request), request.getHeader(TEMP_HEADER), request.getHeader(TOKEN_HEADER), request.getHeader(SECRET_HEADER), url.resolve("/").toString())
        return try {
            // A MockResponse (a book's files) is answered as it is, a content file (a comic's page, ...) as its bytes
            synchronized(store) { route.handler(call) }?.let { it as? MockResponse ?: if (it is ByteArray) MockResponse().setBody(Buffer().write(it)) else answer(200, it) } ?: MockResponse().setResponseCode(204)
        } catch (e: HttpError) {
            answer(e.code, error(e.message, e.type).apply { e.fields.forEach { (name, value) -> addProperty(name, value) } })
        }
    }

    private fun answer(code: Int, body: Any) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(store.gson.toJson(body))

    /** An error as the server words it: its type, which the app reads first, and its message. */
    private fun error(message: String?, type: String = "not_found") =
        JsonObject().apply { add("error", JsonObject().apply { addProperty("type", type); addProperty("message", message) }) }

    /** Form fields, multipart parts (text parts by name) or a JSON body. */
    private fun parseBody(request: RecordedRequest): Body {
        val text = request.body.readUtf8()
        val type = request.getHeader("Content-Type").orEmpty()
        val fields = mutableMapOf<String, MutableList<String>>()
        var json: JsonElement? = null
        when {
            type.startsWith("application/x-www-form-urlencoded") -> text.split('&').filter { it.isNotEmpty() }.forEach {
                val name = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                fields.getOrPut(name) { mutableListOf() } += URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            type.startsWith("multipart/") -> {
                val boundary = "--" + type.substringAfter("boundary=").trim('"')
                text.split(boundary).drop(1).dropLast(1).forEach { part ->
                    val head = part.substringBefore("\r\n\r\n")
                    val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
                    val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                    fields.getOrPut(name) { mutableListOf() } += file ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                }
            }
            text.isNotBlank() -> json = JsonParser.parseString(text)
        }
        return Body(fields, json)
    }

    class Body(val fields: Map<String, List<String>>, val json: JsonElement?)

    /** One request as a handler sees it: path parameters, query, body and the caller's account. */
    class Call(
        val store: BackendStore,
        private val path: Map<String, String>,
        private val query: Map<String, List<String>>,
        val body: Body,
        private val tempToken: String?,
        val sessionToken: String?,
        val sessionSecret: String?,
        /** The server's own address, for the absolute links of content files. */
        val origin: String = ""
    ) {
        fun p(name: String) = path.getValue(name)
        fun q(name: String) = query[name]?.firstOrNull()
        fun qs(name: String) = query[name].orEmpty()
        fun f(name: String) = body.fields[name]?.firstOrNull()
        fun fs(name: String) = body.fields[name].orEmpty()
        fun flag(name: String) = f(name) == "true"
        fun int(name: String, default: Int) = (q(name) ?: f(name))?.toIntOrNull() ?: default

        /** The signed-in account, by the temporary token; none or an unknown or expired one is a 401. */
        val user: BackendStore.Account by lazy { store.accountByTempToken(tempToken) ?: throw HttpError(401, "Unauthorized") }

        /** The signed-in account when there is one, for answers that differ for the caller. */
        val viewer: BackendStore.Account? get() = store.accountByTempToken(tempToken)

        /** The secret of the signed-in session, which content is encrypted with. */
        val secret: String get() = user.let { store.secretByTempToken(tempToken) ?: throw HttpError(401, "Unauthorized") }

        /** A file's bytes as they are. */
        fun bytes(data: ByteArray) = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/octet-stream").setBody(okio.Buffer().write(data))

        fun <T> page(items: List<T>): List<T> {
            val perPage = int("per_page", 20).coerceAtLeast(1)
            val page = int("page", 1).coerceAtLeast(1)
            return items.drop((page - 1) * perPage).take(perPage)
        }
    }

    /** [fields] stand beside the error in the answer, as the device limit's resolve_url does. */
    class HttpError(val code: Int, override val message: String, val type: String = "http_$code", val fields: Map<String, String> = emptyMap()) : RuntimeException(message)

    /** A method and a path under api/v5/ with {name} segments. */
    class Route(private val method: String, pattern: String, val handler: (Call) -> Any?) {
        private val parts = "api/v5/$pattern".split('/')
        val literals = parts.count { !it.startsWith("{") }

        fun match(method: String, segments: List<String>): Map<String, String>? {
            if (method != this.method || segments.size != parts.size) return null
            val params = mutableMapOf<String, String>()
            parts.forEachIndexed { i, part ->
                if (part.startsWith("{")) params[part.trim('{', '}')] = segments[i] else if (part != segments[i]) return null
            }
            return params
        }
    }

    companion object {
        /** The headers that carry a session's credentials to api/v5/auth/temporary_token. */
        const val TOKEN_HEADER = "X-Lanvivan-Token"
        const val SECRET_HEADER = "X-Lanvivan-Secret"
        /** The header named in the temporary-token answer. */
        const val TEMP_HEADER = "X-Lanvivan-Temporary-Token"
    }
}
