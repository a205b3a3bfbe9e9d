/*
 * Stand-in for the app's server: the in-memory state of the backend stand-in (accounts, sessions,
 * the catalogue read from backend-seed.json, and everything users post), and the JSON shapes the
 * app's remote models read (snake_case names, as the app's Gson maps them).
 */
package com.lanvivan.stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.util.UUID
import com.lanvivan.stubs.backend.BackendStandIn.HttpError

class BackendStore(seed: JsonObject) {

    val gson = Gson()

    val authors = seed.byUuid("authors")
    val topics = seed.byUuid("topics")
    val books = seed.byUuid("books")
    val audiobooks = seed.byUuid("audiobooks")
    val comicbooks = seed.byUuid("comicbooks")
    val series = seed.byUuid("series")
    val emotions: List<JsonObject> = seed.getAsJsonArray("emotions").map { it.asJsonObject }
    val mailingGroups: List<JsonObject> = seed.getAsJsonArray("mailing_groups").map { it.asJsonObject }
    /** The subscription products that the paywall offers; the stand-in sells none of them. */
    val products: List<JsonObject> = seed.getAsJsonArray("products").map { it.asJsonObject }
    /** The showcase's editorial stories. */
    val stories: List<JsonObject> = seed.getAsJsonArray("stories")?.map { it.asJsonObject }.orEmpty()

    val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Account>()
    private val tempTokens = HashMap<String, Pair<Account, Long>>()
    /** The session's secret that each temporary token was issued for. */
    private val tempSecrets = HashMap<String, String>()
    /** Confirmation codes sent to phones, by number: what an SMS would bring. */
    val sentCodes = HashMap<String, String>()
    val bookshelves = LinkedHashMap<String, Bookshelf>()
    val posts = LinkedHashMap<String, Post>()
    val quotes = LinkedHashMap<String, Owned>()
    val impressions = LinkedHashMap<String, Owned>()
    val bookmarks = LinkedHashMap<String, Owned>()
    val comments = LinkedHashMap<String, Comment>()
    /** Who likes what, by "resource_type/uuid". */
    val likes = HashMap<String, MutableSet<String>>()
    /** Readings, listenings, viewings, reports and other records that are only kept. */
    val received = HashMap<String, MutableList<JsonElement>>()
    private var changes = 0L
    private var nextId = 1L
    /** The server's own address (ending in "/"), for the whole addresses of the covers it serves. */
    var origin = ""

    class Account(val id: Long, val login: String, val email: String?, var passwordHash: String?, var name: String?, var phone: String? = null) {
        val cards = LinkedHashMap<String, Owned>()
        val following = LinkedHashSet<String>()
        val followingAuthors = LinkedHashSet<String>()
        val followingSeries = LinkedHashSet<String>()
        val followingBookshelves = LinkedHashSet<String>()
        val disabledPush = LinkedHashSet<String>()
        val mailingGroups = LinkedHashSet<String>()
        val socialNetworks = HashMap<String, String>()
        /** The device ids that signed in, up to the account's device limit. */
        val devices = LinkedHashSet<String>()
        val challenges = HashMap<Int, Int>()
        val watched = HashSet<String>()
        var libraryLanguage = "en"
        var privacy = JsonObject().apply {
            addProperty("content_visibility", "all"); addProperty("bookshelves_visibility", "all"); addProperty("new_bookshelf_visible", true)
        }
        var emailVerified = false
        var removed = false
    }

    /** A record a user owns: a library, audio or comic card, a quote, an impression, a bookmark. */
    class Owned(val owner: Account, val kind: String, val resourceUuid: String, val json: JsonObject)

    class Bookshelf(val owner: Account, val json: JsonObject, val resources: MutableList<Pair<String, String>> = mutableListOf())

    class Post(val owner: Account, val bookshelfUuid: String, val resourceType: String, val resourceUuid: String, val json: JsonObject)

    class Comment(val owner: Account, val key: String, val id: Int, val json: JsonObject, val parentUuid: String?)

    fun newUuid(): String = UUID.randomUUID().toString()

    fun nextChange() = ++changes

    fun changesCount() = changes

    fun now() = System.currentTimeMillis() / 1000

    // Accounts and sessions

    fun hash(password: String): String =
        MessageDigest.getInstance("SHA-256").digest(password.toByteArray()).joinToString("") { "%02x".format(it) }

    fun findAccount(login: String?): Account? =
        login?.let { l -> accounts.values.firstOrNull { !it.removed && (it.login == l || it.email.equals(l, true) || it.phone == l) } }

    fun account(login: String): Account = findAccount(login) ?: throw HttpError(404, "User not found")

    fun createAccount(login: String, email: String?, password: String?, name: String?, phone: String? = null): Account {
        if (findAccount(login) != null || (email != null && findAccount(email) != null)) throw HttpError(422, "This login is already taken")
        return Account(nextId++, login, email, password?.let(::hash), name, phone).also { accounts[it.login] = it }
    }

    /** A new session for the account: the token that AuthResult carries. */
    fun openSession(account: Account): JsonObject {
        val value = newUuid()
        val secret = BookContent.newSecret()
        sessions["$value:$secret"] = account
        return JsonObject().apply { addProperty("value", value); addProperty("secret", secret) }
    }

    fun closeSessions(account: Account) {
        sessions.values.removeAll { it == account }
        tempTokens.values.removeAll { it.first == account }
    }

    fun accountBySession(value: String?, secret: String?): Account? = sessions["$value:$secret"]?.takeUnless { it.removed }

    fun issueTempToken(account: Account, lifetimeSeconds: Long = 3600, secret: String? = null): JsonObject {
        val value = newUuid()
        val now = now()
        tempTokens[value] = account to now + lifetimeSeconds
        secret?.let { tempSecrets[value] = it }
        return JsonObject().apply {
            addProperty("header", BackendStandIn.TEMP_HEADER); addProperty("value", value)
            addProperty("expire_after_unix", now + lifetimeSeconds); addProperty("time_unix", now)
        }
    }

    fun secretByTempToken(value: String?): String? = tempSecrets[value]

    fun accountByTempToken(value: String?): Account? =
        tempTokens[value]?.takeIf { it.second > now() && !it.first.removed }?.first

    fun authResult(account: Account, source: String? = null) = JsonObject().apply {
        add("token", openSession(account)); add("user", user(account, account)); addProperty("source", source)
    }

    // Shapes

    fun user(account: Account, viewer: Account?) = JsonObject().apply {
        addProperty("id", account.id); addProperty("login", account.login); addProperty("name", account.name)
        addProperty("anonym", false); addProperty("email", account.email); addProperty("email_verified", account.emailVerified)
        addProperty("library_cards_count", libraryCards(account).size)
        addProperty("bookshelves_count", followedShelves(account).size)
        addProperty("followings_count", account.following.size)
        addProperty("followers_count", accounts.values.count { account.login in it.following })
        addProperty("following_series_count", account.followingSeries.size)
        addProperty("following", viewer?.following?.contains(account.login) == true)
        addProperty("facebook", account.socialNetworks["facebook"])
        add("avatar", JsonObject().apply { listOf("small", "large").forEach { addProperty(it, "${origin}api/v5/avatars/${account.login}") } })
    }

    /** The public form of a user that partner and phone sign-ins return. */
    fun publicUser(account: Account) = JsonObject().apply {
        addProperty("id", account.id); addProperty("login", account.login); addProperty("name", account.name)
        addProperty("email", account.email); addProperty("gender", "m")
        addProperty("library_cards_count", libraryCards(account).size)
    }

    fun counters(account: Account): JsonObject {
        val cards = libraryCards(account)
        fun count(vararg states: String) = cards.count { it.json["state"].asString in states }
        return JsonObject().apply {
            // reading and read later together are the cards not finished, which the list of their added ones serves
            addProperty("finished", count("finished")); addProperty("reading", cards.size - count("finished", "pending", "to_listen")); addProperty("read_later", count("pending", "to_listen"))
            addProperty("total", cards.size)
            addProperty("quotes", quotes.values.count { it.owner == account && !isRemoved(it.json) })
            addProperty("impressions", impressions.values.count { it.owner == account && !isRemoved(it.json) })
            addProperty("bookshelves", bookshelves.values.count { it.owner == account && !isRemoved(it.json) })
            addProperty("following_bookshelves", followedShelves(account).size); addProperty("following_series", account.followingSeries.size)
            addProperty("updated_series", 0); addProperty("user_authors", account.followingAuthors.size)
        }
    }

    /** The bookshelves that the account follows: what the profile's shelves counter counts and opens. */
    fun followedShelves(account: Account) = account.followingBookshelves.mapNotNull { bookshelves[it] }.filter { it.json["state"].asString != "removed" }

    fun isRemoved(json: JsonObject) = json["state"]?.takeIf { !it.isJsonNull }?.asString == "removed"

    fun liveCards(account: Account, kind: String) = account.cards.values.filter { it.kind == kind && !isRemoved(it.json) }

    /** A user's live books, audiobooks and comics, which their lists serve and their counters count. */
    fun libraryCards(account: Account) = listOf("book", "audiobook", "comicbook").flatMap { liveCards(account, it) }

    /** A catalogue item with its author and topic objects, and the viewer's card in it. */
    fun resource(kind: String, uuid: String, viewer: Account?, withCard: Boolean = true): JsonObject {
        val seed = catalogue(kind)[uuid] ?: throw HttpError(404, "Not found")
        val json = seed.deepCopy()
        json.remove("author_uuids")?.let { json.add(if (kind == "book") "authors_objects" else "authors", JsonArray().also { a -> it.asJsonArray.forEach { u -> authors[u.asString]?.let(a::add) } }) }
        json.remove("topic_uuids")?.let { json.add("topics", JsonArray().also { a -> it.asJsonArray.forEach { u -> topics[u.asString]?.let(a::add) } }) }
        if (kind == "book") json.add("series_list", list(seriesIssues(uuid)))
        json.remove("cover")
        cover(seed)?.let { json.add("cover", it) }
        val key = "${plural(kind)}/$uuid"
        json.addProperty("impressions_count", impressions.values.count { it.resourceUuid == uuid && !isRemoved(it.json) })
        json.addProperty("bookshelves_count", bookshelves.values.count { shelf -> shelf.resources.any { it.second == uuid } })
        if (kind == "book") json.addProperty("quotes_count", quotes.values.count { it.resourceUuid == uuid && !isRemoved(it.json) })
        json.addProperty(if (kind == "audiobook") "listeners_count" else "readers_count", accounts.values.count { a -> liveCards(a, kind).any { it.resourceUuid == uuid } })
        if (withCard && viewer != null) {
            liveCards(viewer, kind).firstOrNull { it.resourceUuid == uuid }?.let { json.add(cardField(kind), it.json) }
        }
        json.addProperty("liked", likes[key]?.contains(viewer?.login) == true)
        return json
    }

    /** An item's cover: its size and colour as the item holds them, with its picture under content/covers/ served beside it. */
    fun cover(item: JsonObject): JsonObject? = item["cover"]?.asJsonObject?.deepCopy()?.apply {
        val uuid = item["uuid"].asString
        if (javaClass.getResource("/content/covers/$uuid.png") != null) listOf("small", "large").forEach { addProperty(it, "${origin}api/v5/covers/$uuid") }
    }

    fun coverPicture(uuid: String): ByteArray? = javaClass.getResourceAsStream("/content/covers/$uuid.png")?.use { it.readBytes() }

    fun catalogue(kind: String) = when (kind) {
        "book" -> books; "audiobook" -> audiobooks; "comicbook" -> comicbooks
        else -> throw HttpError(404, "No such resource type")
    }

    fun plural(kind: String) = kind + "s"

    fun singular(resourceType: String) = resourceType.removeSuffix("s")

    fun cardField(kind: String) = when (kind) { "book" -> "library_card"; "audiobook" -> "audio_card"; else -> "comic_card" }

    fun author(uuid: String, viewer: Account?): JsonObject = (authors[uuid] ?: throw HttpError(404, "Author not found")).deepCopy().apply {
        addProperty("following", viewer?.followingAuthors?.contains(uuid) == true)
        addProperty("works_count", listOf("book", "audiobook", "comicbook").sumOf { k -> worksOf(k, uuid).size })
    }

    fun worksOf(kind: String, authorUuid: String) =
        catalogue(kind).values.filter { b -> b.getAsJsonArray("author_uuids")?.any { it.asString == authorUuid } == true }.map { it["uuid"].asString }

    fun inTopic(kind: String, topicUuid: String) =
        catalogue(kind).values.filter { b -> b.getAsJsonArray("topic_uuids")?.any { it.asString == topicUuid } == true }.map { it["uuid"].asString }

    fun seriesJson(uuid: String, viewer: Account?): JsonObject = (series[uuid] ?: throw HttpError(404, "Series not found")).deepCopy().apply {
        val following = viewer?.followingSeries?.contains(uuid) == true
        addProperty("following", following)
        addProperty("followers_count", accounts.values.count { uuid in it.followingSeries })
        addProperty("parts_count", getAsJsonArray("parts")?.size() ?: 0)
        remove("author_uuids")?.let { add("authors", JsonArray().also { a -> it.asJsonArray.forEach { u -> authors[u.asString]?.let(a::add) } }) }
    }

    /** A book's series issues: each series whose parts hold the book, with the part's place in it. */
    fun seriesIssues(bookUuid: String) = series.values.flatMap { s ->
        s.getAsJsonArray("parts").map { it.asJsonObject }.filter { it["book_uuid"].asString == bookUuid }.map { part ->
            obj("uuid" to s["uuid"].asString, "title" to s["title"].asString, "part_uuid" to part["uuid"].asString,
                "position" to part["position"].asInt, "position_label" to part["position_label"].asString)
        }
    }

    fun bookshelfJson(shelf: Bookshelf, viewer: Account?) = shelf.json.deepCopy().apply {
        val uuid = shelf.json["uuid"].asString
        add("creator", user(shelf.owner, viewer))
        addProperty("following", viewer?.followingBookshelves?.contains(uuid) == true)
        addProperty("editable", viewer == shelf.owner)
        addProperty("followers_count", accounts.values.count { uuid in it.followingBookshelves })
        addProperty("books_count", shelf.resources.size)
        addProperty("posts_count", posts.values.count { it.bookshelfUuid == uuid })
    }

    fun postJson(post: Post, viewer: Account?) = post.json.deepCopy().apply {
        add("creator", user(post.owner, viewer))
        bookshelves[post.bookshelfUuid]?.let { add("bookshelf", bookshelfJson(it, viewer)) }
        add("resource", resource(post.resourceType, post.resourceUuid, viewer))
        likeFields(this, "posts/${post.json["uuid"].asString}", viewer, "likes")
        addProperty("comments_count", comments.values.count { it.key == "posts/${post.json["uuid"].asString}" })
    }

    /** A quote or an impression with its creator, likes and comments as the viewer sees them. */
    fun ownedJson(item: Owned, type: String, viewer: Account?) = item.json.deepCopy().apply {
        val key = "$type/${item.json["uuid"].asString}"
        add("creator", user(item.owner, viewer))
        likeFields(this, key, viewer, "likes_count")
        addProperty("comments_count", comments.values.count { it.key == key })
    }

    private fun likeFields(json: JsonObject, key: String, viewer: Account?, countName: String) {
        val likers = likes[key].orEmpty()
        json.addProperty(countName, likers.size)
        json.addProperty("liked", viewer?.login in likers)
        json.add("liker_users", JsonArray().also { a -> likers.mapNotNull { findAccount(it) }.forEach { a.add(user(it, viewer)) } })
    }

    fun commentJson(comment: Comment, viewer: Account?): JsonObject = comment.json.deepCopy().apply {
        add("creator", user(comment.owner, viewer))
        likeFields(this, "comments/${comment.json["uuid"].asString}", viewer, "likes_count")
        remove("liker_users")
        comment.parentUuid?.let { comments[it] }?.let { add("parent", commentJson(it, viewer)) }
    }

    fun list(items: Iterable<JsonElement>) = JsonArray().also { a -> items.forEach(a::add) }

    fun obj(vararg fields: Pair<String, Any?>) = JsonObject().also { o -> fields.forEach { (k, v) -> o.add(k, gson.toJsonTree(v)) } }

    companion object {
        fun loadSeed(): JsonObject = BackendStore::class.java.getResourceAsStream("/backend-seed.json")!!
            .reader().use { JsonParser.parseReader(it).asJsonObject }

        private fun JsonObject.byUuid(name: String): LinkedHashMap<String, JsonObject> =
            getAsJsonArray(name).associateTo(LinkedHashMap()) { it.asJsonObject["uuid"].asString to it.asJsonObject }
    }
}
