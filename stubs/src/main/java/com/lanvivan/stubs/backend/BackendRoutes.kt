/*
 * Stand-in for the app's server: the endpoints of the backend stand-in, one route each for the
 * methods of com.lanvivan.data.remote.rest.*Api, answering from BackendStore's state. Payments
 * answer unpaid and take no money; partner operators, social networks and translation are plain
 * stand-ins (no operator identifies a phone, a social token stands for its own account, a word
 * translates to itself).
 */
package com.lanvivan.stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.lanvivan.stubs.backend.BackendStandIn.Call
import com.lanvivan.stubs.backend.BackendStandIn.HttpError
import com.lanvivan.stubs.backend.BackendStandIn.Route
import com.lanvivan.stubs.backend.BackendStore.Account
import com.lanvivan.stubs.backend.BackendStore.Owned
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

internal fun backendRoutes(): List<Route> = BackendRoutes().routes

private const val DEVICE_LIMIT = 3

private class BackendRoutes {
    val routes = mutableListOf<Route>()

    private fun get(path: String, handler: (Call) -> Any?) { routes += Route("GET", path, handler) }
    private fun post(path: String, handler: (Call) -> Any?) { routes += Route("POST", path, handler) }
    private fun put(path: String, handler: (Call) -> Any?) { routes += Route("PUT", path, handler) }
    private fun delete(path: String, handler: (Call) -> Any?) { routes += Route("DELETE", path, handler) }

    private val ok get() = JsonObject()

    init {
        auth(); users(); catalogue(); cards(); bookshelves(); social(); quotesAndImpressions(); common(); showcase(); payments(); sync()
    }

    /**
     * The partners' sign-ins answer a refusal (a wrong code, a taken number) as a result that carries
     * its error, which the app reads from a successful answer; the device limit stays an HTTP error.
     */
    private fun inBody(handler: (Call) -> Any?): (Call) -> Any? = { c ->
        try {
            handler(c)
        } catch (e: HttpError) {
            if (e.type == "max_device_count_exceeded") throw e
            c.json("error" to c.json("type" to e.type, "message" to e.message))
        }
    }

    private fun Call.json(vararg fields: Pair<String, Any?>) = store.obj(*fields)

    private fun Call.list(items: Iterable<JsonElement>) = store.list(items)

    // Sign-up, sign-in, sessions

    private fun auth() {
        post("auth/sign_up") { c ->
            val login = c.f("login").orEmpty().trim()
            val password = c.f("password").orEmpty()
            if (!login.contains('@')) throw HttpError(422, "Enter a valid email")
            if (password.length < 6) throw HttpError(422, "The password is too short")
            if (!c.flag("terms_accepted")) throw HttpError(422, "Accept the terms to sign up")
            val account = c.store.createAccount(login.substringBefore('@').replace(Regex("[^A-Za-z0-9_.-]"), "") + c.store.accounts.size, login, password, c.f("name"))
            account.libraryLanguage = c.f("language") ?: "en"
            if (c.flag("receive_newsletter")) c.store.mailingGroups.forEach { account.mailingGroups += it["name"].asString }
            c.store.authResult(account, "email")
        }
        // A device signs in only while the account has fewer than DEVICE_LIMIT others; the page of resolve_url frees one.
        fun onDevice(c: Call, account: Account): Account {
            val device = c.f("device_id") ?: return account
            if (device !in account.devices && account.devices.size >= DEVICE_LIMIT) {
                throw HttpError(422, "This account is used on too many devices", "max_device_count_exceeded", mapOf("resolve_url" to "${c.origin}profile/devices"))
            }
            account.devices += device
            return account
        }
        fun signIn(c: Call): Account {
            val account = c.store.findAccount(c.f("login")?.trim())
            if (account?.passwordHash == null || account.passwordHash != c.store.hash(c.f("password").orEmpty())) {
                throw HttpError(422, "Wrong login or password")
            }
            return onDevice(c, account)
        }
        post("auth/sign_in") { c -> c.store.authResult(signIn(c), "email") }
        post("auth/{partner}/password", inBody { c -> val a = signIn(c); c.json("token" to c.store.openSession(a), "user" to c.store.publicUser(a), "source" to c.p("partner")) })
        post("auth/temporary_token") { c ->
            val account = c.store.accountBySession(c.sessionToken, c.sessionSecret) ?: throw HttpError(401, "Session closed")
            c.json("token" to c.store.issueTempToken(account, secret = c.sessionSecret))
        }
        get("auth/test_token") { c ->
            val account = c.store.createAccount("test${c.store.accounts.size + 1}", null, null, null)
            c.json("token" to c.store.openSession(account))
        }
        post("auth/password/reset") { c ->
            c.store.findAccount(c.f("credential")?.trim()) ?: throw HttpError(422, "No account with this email")
            // Nothing is sent here. The request is only appended to received["password_resets"],
            // and only after the credential matches an account; an unknown one answers 422.
            c.store.received.getOrPut("password_resets") { mutableListOf() } += c.json("credential" to c.f("credential"))
            ok
        }
        get("auth/registered") { c ->
            val account = c.store.findAccount(c.q("login") ?: c.q("email"))
            c.json("registered" to (account != null))
        }
        get("auth/registered/phone") { c -> c.json("registered" to (c.store.findAccount(c.q("phone_number")) != null)) }
        get("auth/{partner}/registered") { c -> c.json("registered" to (c.store.findAccount(c.q("login")) != null)) }
        get("auth/{partner}/texts") { c -> c.json("texts" to listOf("Sign in with your ${c.p("partner")} phone number")) }
        // Phone and partner sign-in: a code is sent to the phone, then traded for a session.
        fun sendCode(c: Call): Any {
            val phone = c.f("phone_number") ?: throw HttpError(422, "Enter a phone number")
            c.store.sentCodes[phone] = Random.nextInt(1000, 10000).toString()
            return ok
        }
        fun phoneAccount(c: Call, create: Boolean): Account {
            val phone = c.f("phone_number") ?: throw HttpError(422, "Enter a phone number")
            if (c.f("code") == null || c.store.sentCodes[phone] != c.f("code")) throw HttpError(422, "Wrong confirmation code")
            c.store.sentCodes.remove(phone)
            val existing = c.store.findAccount(phone)
            return when {
                existing != null && !create -> onDevice(c, existing)
                existing == null && create -> c.store.createAccount(phone, null, null, null, phone)
                create -> throw HttpError(422, "This phone number is already registered")
                else -> throw HttpError(422, "This phone number is not registered")
            }
        }
        fun phoneAuth(account: Account, c: Call) = c.json("token" to c.store.openSession(account), "user" to c.store.publicUser(account), "source" to "phone")
        post("auth/phone/code") { c -> sendCode(c) }
        post("auth/yettel_hungary/code") { c -> sendCode(c) }
        post("auth/{partner}/confirmation_code", inBody { c -> sendCode(c) })
        post("auth/phone/sign_in") { c -> c.store.authResult(phoneAccount(c, false), "phone") }
        post("auth/phone/sign_up") { c -> c.store.authResult(phoneAccount(c, true), "phone") }
        post("auth/yettel_hungary/sign_in") { c -> c.store.authResult(phoneAccount(c, false), "yettel_hungary") }
        // The app signs up by this one for a number it knows too: a known number signs in.
        post("auth/yettel_hungary/sign_up", inBody { c -> phoneAuth(phoneAccount(c, c.store.findAccount(c.f("phone_number")) == null), c) })
        post("auth/mtn_ghana/sign_up", inBody { c -> phoneAuth(phoneAccount(c, true), c) })
        post("auth/{partner}/code", inBody { c ->
            val phone = c.f("phone_number")
            phoneAuth(phoneAccount(c, c.store.findAccount(phone) == null), c)
        })
        post("auth/mtn_ghana/sign_in", inBody { c -> phoneAuth(c.store.findAccount(c.f("phone_number")) ?: throw HttpError(422, "This phone number is not registered"), c) })
        // No operator network reaches this machine: no phone is identified, no operator subscription is active.
        get("mtn_ghana/identity") { throw HttpError(404, "No operator network identified this phone") }
        get("mtn_ghana/subscription") { c -> c.json("success" to false, "state" to "inactive", "message" to "No subscription for ${c.q("msisdn")}") }
        post("mtn_ghana/subscription/activate") { throw HttpError(402, "The operator did not confirm the subscription") }
        post("mtn_ghana/subscription") { throw HttpError(402, "The operator did not confirm the subscription") }
        get("yettel_hungary/subscriptions/{order_id}") { throw HttpError(404, "No such order") }
        post("yettel_hungary/subscriptions") { throw HttpError(402, "The operator did not confirm the subscription") }
        // Social networks: the stand-in takes a network's token as the identity it names.
        fun socialKey(c: Call) = (c.f("token") ?: c.q("token") ?: c.f("auth_code") ?: c.q("auth_code") ?: throw HttpError(422, "No social token"))
        fun socialAccount(c: Call, network: String) = c.store.accounts.values.firstOrNull { !it.removed && it.socialNetworks[network] == socialKey(c) }
        get("auth/social/{network}/user") { c ->
            val account = socialAccount(c, c.p("network"))
            c.json("registered" to (account != null), "name" to account?.name, "email_provided" to (account?.email != null))
        }
        post("auth/social/sign_in") { c ->
            val network = c.f("network").orEmpty()
            c.store.authResult(onDevice(c, socialAccount(c, network) ?: throw HttpError(422, "No account is linked to this $network user")), network)
        }
        post("auth/social/{network}/sign_up") { c ->
            val network = c.p("network")
            if (socialAccount(c, network) != null) throw HttpError(422, "This $network user already has an account")
            if (!c.flag("terms_accepted")) throw HttpError(422, "Accept the terms to sign up")
            val account = c.store.createAccount("$network${c.store.accounts.size + 1}", c.f("email"), null, null)
            account.socialNetworks[network] = socialKey(c)
            c.store.authResult(account, network)
        }
        post("profile/social/{network}") { c ->
            c.user.socialNetworks[c.p("network")] = socialKey(c)
            c.json("user" to c.store.user(c.user, c.user))
        }
        delete("profile/social/{network}") { c ->
            c.user.socialNetworks.remove(c.p("network"))
            c.json("user" to c.store.user(c.user, c.user))
        }
        post("profile/remove") { c ->
            val account = c.user
            if (c.f("login") != account.login && c.f("login") != account.email) throw HttpError(422, "Wrong login")
            if (account.passwordHash != null && account.passwordHash != c.store.hash(c.f("password").orEmpty())) throw HttpError(422, "Wrong password")
            account.removed = true
            c.store.closeSessions(account)
            ok
        }
        post("profile/referrer") { c -> c.store.account(c.f("login").orEmpty()); c.store.received.getOrPut("referrers") { mutableListOf() } += c.json("user" to c.user.login, "referrer" to c.f("login")); ok }
    }

    // Users, profile, following, achievements

    private fun users() {
        get("users/{login}") { c -> c.json("user" to c.store.user(c.store.account(c.p("login")), c.viewer)) }
        get("users/{login}/counters") { c -> c.json("counters" to c.store.counters(c.store.account(c.p("login")))) }
        get("profile") { c -> c.json("user" to c.store.user(c.user, c.user)) }
        get("profile/counters") { c -> c.json("counters" to c.store.counters(c.user)) }
        // The settings stand both at the top (PrivacySettingsModel) and under privacy_settings (PrivacySettingsResult).
        get("profile/privacy_settings") { c -> c.user.privacy.deepCopy().apply { add("privacy_settings", c.user.privacy) } }
        put("profile/privacy_settings") { c ->
            listOf("content_visibility", "bookshelves_visibility").forEach { name -> c.f(name)?.let { c.user.privacy.addProperty(name, it) } }
            c.user.privacy.addProperty("new_bookshelf_visible", c.flag("new_bookshelf_visible"))
            null
        }
        get("profile/stories") { c -> c.json("stories" to yearStories(c, c.user, Calendar.getInstance().get(Calendar.YEAR))) }
        get("users/{login}/following") { c -> users(c, c.store.account(c.p("login")).following.mapNotNull { c.store.findAccount(it) }) }
        get("users/{login}/followers") { c -> val login = c.store.account(c.p("login")).login; users(c, c.store.accounts.values.filter { login in it.following && !it.removed }) }
        get("audiobooks/{uuid}/listeners") { c -> users(c, c.store.accounts.values.filter { a -> c.store.liveCards(a, "audiobook").any { it.resourceUuid == c.p("uuid") } }) }
        get("books/{uuid}/readers") { c -> users(c, c.store.accounts.values.filter { a -> c.store.liveCards(a, "book").any { it.resourceUuid == c.p("uuid") } }) }
        get("comicbooks/{uuid}/readers") { c -> users(c, c.store.accounts.values.filter { a -> c.store.liveCards(a, "comicbook").any { it.resourceUuid == c.p("uuid") } }) }
        get("bookshelves/posts/{uuid}/readers") { c ->
            val post = c.store.posts[c.p("uuid")] ?: throw HttpError(404, "Post not found")
            users(c, c.store.accounts.values.filter { a -> c.store.liveCards(a, post.resourceType).any { it.resourceUuid == post.resourceUuid } })
        }
        get("bookshelves/{uuid}/followers") { c -> users(c, c.store.accounts.values.filter { c.p("uuid") in it.followingBookshelves }) }
        get("series/{uuid}/followers") { c -> users(c, c.store.accounts.values.filter { c.p("uuid") in it.followingSeries }) }
        get("notifications/{uuid}/activists") { c -> users(c, emptyList()) }
        get("{resource_type}/{resource_uuid}/likers") { c ->
            users(c, c.store.likes["${c.p("resource_type")}/${c.p("resource_uuid")}"].orEmpty().mapNotNull { c.store.findAccount(it) })
        }
        // Whole addresses on this server, as the app opens them in a browser; the profile's settings page is where the app finds its email page.
        get("profile/edit_link") { c -> link(c, "${c.origin}profile/settings") }
        get("profile/device_settings_link") { c -> link(c, "${c.origin}profile/devices") }
        put("profile/email") { c ->
            val email = c.f("email").orEmpty()
            if (!email.contains('@')) throw HttpError(422, "Enter a valid email")
            if (c.store.findAccount(email)?.let { it != c.user } == true) throw HttpError(422, "This email is already taken")
            val old = c.user
            if (old.passwordHash != null && old.passwordHash != c.store.hash(c.f("password").orEmpty())) throw HttpError(422, "Wrong password")
            // The account's email is never changed here. Once the taken-address and password
            // checks pass, the new address is only appended to received["email_changes"].
            c.store.received.getOrPut("email_changes") { mutableListOf() } += c.json("login" to old.login, "email" to email)
            null
        }
        post("profile/email/confirmation") { c -> c.store.received.getOrPut("email_confirmations") { mutableListOf() } += c.json("login" to c.user.login); null }
        // The registration id reaches no push service; it is only appended to
        // received["push_registrations"].
        post("profile/push_registration") { c -> c.store.received.getOrPut("push_registrations") { mutableListOf() } += c.json("login" to c.user.login, "id" to c.f("registration_id")); ok }
        post("recommendations") { c ->
            c.store.catalogue(c.store.singular(c.f("resource_type").orEmpty())).getValue(c.f("resource_uuid").orEmpty())
            // Nothing is delivered to the recipient. The recipient id is not looked up, and the
            // recommendation is only appended to received["recommendations"], after getValue has
            // checked that the resource exists.
            c.store.received.getOrPut("recommendations") { mutableListOf() } += c.json("from" to c.user.login, "to" to c.f("recipient_id"), "resource" to c.f("resource_uuid"))
            null
        }
        get("users/{login}/trophies") { c -> c.store.account(c.p("login")); c.json("achievements" to trophies(c, c.store.account(c.p("login")))) }
        get("users/{login}/trophies/{uuid}") { c ->
            c.json("achievement" to (trophies(c, c.store.account(c.p("login"))).firstOrNull { it["uuid"].asString == c.p("uuid") } ?: throw HttpError(404, "No such trophy")))
        }
        get("profile/friends_achievements") { c ->
            c.json("achievements" to c.page(c.user.following.mapNotNull { c.store.findAccount(it) }.map { achievement(c, it, Calendar.getInstance().get(Calendar.YEAR)) }))
        }
        get("profile/reading_achievements/{year}") { c -> c.json("reading_achievement" to achievement(c, c.user, c.p("year").toInt())) }
        get("users/{login}/reading_achievements/{year}") { c -> c.json("reading_achievement" to achievement(c, c.store.account(c.p("login")), c.p("year").toInt())) }
        put("profile/reading_challenges/{year}") { c ->
            val count = c.f("books_count")?.toIntOrNull()?.takeIf { it > 0 } ?: throw HttpError(422, "Promise at least one book")
            c.user.challenges[c.p("year").toInt()] = count
            c.json("reading_challenge" to challenge(c.user, c.p("year").toInt()))
        }
        delete("profile/reading_challenges/{year}") { c -> c.user.challenges.remove(c.p("year").toInt()) ?: throw HttpError(404, "No challenge"); null }
        post("profile/reading_challenges/{year}/image") { c ->
            c.user.challenges[c.p("year").toInt()] ?: throw HttpError(404, "No challenge")
            c.json("image_url" to "challenges/${c.user.login}/${c.p("year")}.png")
        }
        put("profile/notifications/read") { ok }
        get("profile/notifications") { c -> c.list(emptyList<JsonElement>().also { c.user }) }
        post("profile/following") { c -> logins(c).forEach { c.store.account(it); if (it != c.user.login) c.user.following += it }; ok }
        post("profile/following/remove") { c -> logins(c).forEach { c.user.following -= it }; ok }
        get("users/{login}/authors") { c -> val a = c.store.account(c.p("login")); c.json("authors" to a.followingAuthors.map { c.store.author(it, c.viewer) }) }
        put("profile/authors/{author_uuid}") { c -> c.store.author(c.p("author_uuid"), null); c.user.followingAuthors += c.p("author_uuid"); null }
        delete("profile/authors/{author_uuid}") { c -> c.user.followingAuthors -= c.p("author_uuid"); null }
    }

    /**
     * The user's year in stories: the start, how many books they finished and how they stand
     * among the readers (the share of other readers who finished fewer), and the end.
     */
    private fun yearStories(c: Call, account: Account, year: Int): List<JsonObject> {
        fun finished(a: Account) = achievement(c, a, year)["finished_books_count"].asInt
        val count = finished(account)
        val others = c.store.accounts.values.filter { it != account && !it.removed }
        val percentile = if (others.isEmpty()) 100 else 100 * others.count { finished(it) < count } / others.size
        fun story(id: String, titleHead: String, textHead: String, vararg more: Pair<String, Any?>) = c.json(
            "id" to id, "language" to account.libraryLanguage, "title_head" to titleHead, "text_head" to textHead, "text_body" to "",
            "title_color" to "#FFFFFF", "text_color" to "#FFFFFF", "user_head" to (account.name ?: account.login), "user_head_color" to "#FFFFFF",
            "userpic_url" to "", "background_color" to "#3F51B5", *more)
        return listOf(
            story("start", "Your $year in books", account.name ?: account.login, "button_text" to "Let's go"),
            story("general_16", "Books finished: $count", "You read more than $percentile% of readers", "top_reader_percentile" to percentile),
            story("finish", "See you in ${year + 1}", "")
        )
    }

    private fun users(c: Call, accounts: List<Account>) = c.json("users" to c.page(accounts).map { c.store.user(it, c.viewer) })

    private fun link(c: Call, path: String) = c.json("link" to path, "url" to path)

    private fun logins(c: Call): List<String> = c.store.gson.fromJson(c.f("logins") ?: "[]", Array<String>::class.java).toList()

    private fun challenge(account: Account, year: Int) = JsonObject().apply {
        addProperty("promised_books_count", account.challenges[year] ?: 0)
        addProperty("image_url", "challenges/${account.login}/$year.png"); addProperty("share_url", "users/${account.login}/reading_achievements/$year")
    }

    private fun achievement(c: Call, account: Account, year: Int) = JsonObject().apply {
        val finished = c.store.liveCards(account, "book").filter { card ->
            card.json["state"].asString == "finished" && Calendar.getInstance().apply { timeInMillis = card.json["finished_at"].asLong * 1000 }.get(Calendar.YEAR) == year
        }
        addProperty("finished_books_count", finished.size)
        addProperty("pages", finished.sumOf { c.store.books[it.resourceUuid]?.get("paper_pages")?.asInt ?: 0 })
        addProperty("year", year); addProperty("last_updated", c.store.now()); addProperty("share_url", "users/${account.login}/reading_achievements/$year")
        if (account.challenges.containsKey(year)) add("reading_challenge", challenge(account, year))
        add("user", c.store.user(account, c.viewer))
    }

    /** Trophies earned by what the user did: the first finished book, the first quote, the first shelf; each has the plain background and image under content/trophies/. */
    private fun trophies(c: Call, account: Account): List<JsonObject> = listOf(
        Triple("first_book", "First book finished", c.store.liveCards(account, "book").any { it.json["state"].asString == "finished" }),
        Triple("first_quote", "First quote saved", c.store.quotes.values.any { it.owner == account }),
        Triple("first_bookshelf", "First bookshelf made", c.store.bookshelves.values.any { it.owner == account })
    ).map { (uuid, title, active) ->
        c.json("uuid" to uuid, "title" to title, "body" to title, "background" to "${c.origin}api/v5/trophies/background", "background_color" to "#3F51B5", "image" to "${c.origin}api/v5/trophies/image", "text_color" to "#FFFFFF", "active" to active)
    }

    // Books, audiobooks, comics, authors, series, search

    private fun catalogue() {
        comics()
        for (kind in listOf("book", "audiobook", "comicbook")) {
            val many = { c: Call, uuids: List<String> -> c.json(kind + "s" to c.page(uuids).map { c.store.resource(kind, it, c.viewer) }) }
            get("${kind}s/{uuid}") { c -> c.json(kind to c.store.resource(kind, c.p("uuid"), c.viewer)) }
            get("topics/{topic_uuid}/${kind}s") { c -> many(c, c.store.inTopic(kind, c.p("topic_uuid"))) }
            get("${kind}s/{uuid}/related") { c -> many(c, related(c, kind, c.p("uuid"))) }
            get("${kind}s/{uuid}/publisher_${kind}s") { c ->
                val publisher = c.store.catalogue(kind)[c.p("uuid")]?.get("owner_catalog_title") ?: throw HttpError(404, "Not found")
                many(c, c.store.catalogue(kind).values.filter { it["owner_catalog_title"] == publisher && it["uuid"].asString != c.p("uuid") }.map { it["uuid"].asString })
            }
            get("authors/{author_uuid}/${kind}s") { c -> c.store.author(c.p("author_uuid"), null); many(c, c.store.worksOf(kind, c.p("author_uuid"))) }
            get("users/{login}/${kind}s") { c ->
                // "added" is every card not finished yet: reading or read later (listening or to listen)
                val state = c.q("state")
                many(c, c.store.liveCards(c.store.account(c.p("login")), kind).filter { state == null || it.json["state"].asString == state || state == "added" && it.json["state"].asString != "finished" }.map { it.resourceUuid })
            }
            get("users/{login}/${kind}s/all") { c -> many(c, c.store.liveCards(c.store.account(c.p("login")), kind).map { it.resourceUuid }) }
            get("search/${kind}s") { c -> searchItem(c, kind + "s", search(c, kind).map { c.store.resource(kind, it, c.viewer) }) }
            get("${kind}s/{uuid}/bookshelves") { c ->
                c.json("bookshelves" to c.page(c.store.bookshelves.values.filter { s -> s.resources.any { it.second == c.p("uuid") } }).map { c.store.bookshelfJson(it, c.viewer) })
            }
        }
        get("bookshelves/{bookshelf_uuid}/books") { c ->
            val shelf = c.store.bookshelves[c.p("bookshelf_uuid")] ?: throw HttpError(404, "Bookshelf not found")
            c.json("books" to shelf.resources.filter { it.first == "book" }.map { c.store.resource("book", it.second, c.viewer) })
        }
        get("users/{login}/reading_challenges/{year}/books") { c ->
            val account = c.store.account(c.p("login"))
            c.json("books" to c.page(c.store.liveCards(account, "book").filter { it.json["state"].asString == "finished" }).map { c.store.resource("book", it.resourceUuid, c.viewer) })
        }
        get("books/{uuid}/episodes") { c -> c.json("episodes" to c.page(c.store.books.values.filter { it["parent_uuid"]?.asString == c.p("uuid") }).map { c.store.resource("book", it["uuid"].asString, c.viewer) }) }
        get("{resource_type}/{uuid}/variants") { c ->
            val kind = c.store.singular(c.p("resource_type"))
            val title = c.store.catalogue(kind)[c.p("uuid")]?.get("title") ?: throw HttpError(404, "Not found")
            c.json(c.p("resource_type") to c.store.catalogue(kind).values.filter { it["title"] == title && it["uuid"].asString != c.p("uuid") }.map { c.store.resource(kind, it["uuid"].asString, c.viewer) })
        }
        get("authors/{author_uuid}") { c -> c.json("author" to c.store.author(c.p("author_uuid"), c.viewer)) }
        get("authors") { c ->
            val author = c.store.authors.values.firstOrNull { it["name"].asString.equals(c.q("name"), true) } ?: throw HttpError(404, "Author not found")
            c.json("author" to c.store.author(author["uuid"].asString, c.viewer))
        }
        get("authors/{author_uuid}/series") { c -> c.json("series" to c.page(c.store.series.values.filter { s -> s.getAsJsonArray("author_uuids")?.any { it.asString == c.p("author_uuid") } == true }).map { c.store.seriesJson(it["uuid"].asString, c.viewer) }) }
        get("authors/{author_uuid}/works") { c ->
            val author = c.p("author_uuid")
            // The author's own works, a group a kind.
            c.json("grouped_works" to listOf("book", "audiobook", "comicbook").map { kind ->
                c.json("role" to "author", "works_type" to "${kind}s", "works_count" to c.store.worksOf(kind, author).size,
                    "works" to c.store.worksOf(kind, author).take(c.int("per_group", 10)).map { c.store.resource(kind, it, c.viewer) })
            })
        }
        get("series/{series_uuid}") { c -> c.json("series" to c.store.seriesJson(c.p("series_uuid"), c.viewer)) }
        get("users/{login}/series") { c -> c.json("series" to c.page(c.store.account(c.p("login")).followingSeries.toList()).map { c.store.seriesJson(it, c.viewer) }) }
        get("series/{series_uuid}/parts") { c ->
            val parts = c.store.seriesJson(c.p("series_uuid"), c.viewer).getAsJsonArray("parts")?.map { it.asJsonObject }.orEmpty()
                .filter { it["position"].asInt >= c.int("from", 0) }.let { if (c.q("order") == "desc") it.reversed() else it }
            c.json("parts" to c.page(parts).map { part ->
                part.deepCopy().apply { remove("book_uuid")?.let { add("resource", c.store.resource("book", it.asString, c.viewer)); addProperty("resource_type", "book") } }
            })
        }
        put("series/{series_uuid}/following") { c -> c.store.seriesJson(c.p("series_uuid"), null); c.user.followingSeries += c.p("series_uuid"); null }
        delete("series/{series_uuid}/following") { c -> c.user.followingSeries -= c.p("series_uuid"); null }
        put("series/{series_uuid}/notifications") { c -> c.store.seriesJson(c.p("series_uuid"), null); c.user.followingSeries += c.p("series_uuid"); null }
        delete("series/{series_uuid}/notifications") { c -> c.store.seriesJson(c.p("series_uuid"), null); c.user; null }
        get("series/{series_uuid}/variants") { c -> c.store.seriesJson(c.p("series_uuid"), null); c.json("series" to emptyList<Any>()) }
        get("search") { c ->
            c.json("search" to c.json(
                "books" to searchItem(c, "books", search(c, "book").map { c.store.resource("book", it, c.viewer) }),
                "audiobooks" to searchItem(c, "audiobooks", search(c, "audiobook").map { c.store.resource("audiobook", it, c.viewer) }),
                "comicbooks" to searchItem(c, "comicbooks", search(c, "comicbook").map { c.store.resource("comicbook", it, c.viewer) }),
                "authors" to searchItem(c, "authors", searchAuthors(c)),
                "bookshelves" to searchItem(c, "bookshelves", searchBookshelves(c)),
                "series" to searchItem(c, "series", searchSeries(c)),
                "users" to searchItem(c, "users", searchUsers(c))
            ))
        }
        get("search/authors") { c -> searchItem(c, "authors", searchAuthors(c)) }
        get("search/bookshelves") { c -> searchItem(c, "bookshelves", searchBookshelves(c)) }
        get("search/series") { c -> searchItem(c, "series", searchSeries(c)) }
        get("search/users") { c -> searchItem(c, "users", searchUsers(c)) }
        get("search/trending") { c -> c.json("objects" to c.store.topics.values.map { it["title"].asString }) }
        // Each topic with its counts and a navigation a kind: books, audiobooks, comics, in that order.
        get("search/topics") { c ->
            c.json("content" to c.store.topics.values.map { t ->
                val uuid = t["uuid"].asString
                val kinds = listOf("book" to "Books", "audiobook" to "Audiobooks", "comicbook" to "Comics")
                t.deepCopy().apply {
                    kinds.forEach { (kind, _) -> addProperty("${kind}s_count", c.store.inTopic(kind, uuid).size) }
                    // The covers of the topic's books (an empty picture for one without; a topic without any gets the placeholder's), round them again to fill the five a row can show by index.
                    val covers = kinds.flatMap { (kind, _) -> c.store.inTopic(kind, uuid).map { u -> c.store.cover(c.store.catalogue(kind)[u]!!)?.takeIf { it.has("small") } ?: c.json("small" to "") } }
                        .ifEmpty { listOf(c.json("small" to "${c.origin}api/v5/covers/placeholder")) }
                    add("resource_covers", c.list(List(maxOf(5, covers.size)) { covers[it % covers.size] }))
                    add("navigation", c.store.gson.toJsonTree(kinds.map { (kind, title) ->
                        c.json("title" to title, "params" to c.json("uuid" to uuid, "slug" to t["slug"].asString, "content_type" to "${kind}s", "path" to "/api/v5/topics/$uuid/${kind}s"))
                    }))
                }
            })
        }
        get("search/popular_queries") { c ->
            val queries = c.store.received["searches"].orEmpty().map { it.asString }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
            c.json("popular_searches" to c.json("locale" to c.q("language"), "resources" to c.page(queries).map { c.json("title" to it.key, "url" to "api/v5/search?q=${it.key}") }))
        }
    }

    /** Comics' pages, encrypted with a key of each comicbook (AES/CTR), as the app decrypts them. */
    private val comicKeys = HashMap<String, Pair<ByteArray, ByteArray>>()

    /**
     * Keys live only in this object's memory, with one random secret and IV per comicbook made on
     * first use. Each BackendRoutes makes its own, so pages fetched through one instance do not
     * decrypt with the key served by another.
     */
    private fun comicKey(uuid: String) = comicKeys.getOrPut(uuid) { Pair(ByteArray(16).also(SecureRandom()::nextBytes), ByteArray(16).also(SecureRandom()::nextBytes)) }

    private fun comicPage(uuid: String, n: Int): ByteArray? = javaClass.getResourceAsStream("/content/comics/$uuid-$n.png")?.use { it.readBytes() }

    private fun encrypted(uuid: String, bytes: ByteArray): ByteArray = comicKey(uuid).let { (secret, iv) ->
        Cipher.getInstance("AES/CTR/NoPadding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(secret, "AES"), IvParameterSpec(iv)) }.doFinal(bytes)
    }

    private fun comics() {
        get("comicbooks/{uuid}/metadata") { c ->
            val uuid = c.p("uuid")
            c.store.catalogue("comicbook")[uuid] ?: throw HttpError(404, "Not found")
            val pages = generateSequence(1) { it + 1 }.map { comicPage(uuid, it) }.takeWhile { it != null }.map { it!! }.toList()
            if (pages.isEmpty()) throw HttpError(404, "The stand-in holds no pages of this comicbook")
            fun image(n: Int, bytes: ByteArray): JsonObject {
                val head = ByteBuffer.wrap(bytes, 16, 8)
                return c.json("size" to bytes.size, "width" to head.int, "height" to head.int, "content_type" to "image/png",
                    "uris" to c.json("image" to "${c.origin}api/v5/comicbooks/$uuid/pages/$n", "path" to "$n.png"))
            }
            c.json("uuid" to uuid, "key" to c.json("url" to "api/v5/comicbooks/$uuid/key"), "size" to pages.sumOf { it.size * 2 },
                "sha256" to MessageDigest.getInstance("SHA-256").digest(pages.reduce { a, b -> a + b }).joinToString("") { "%02x".format(it) },
                "background_color" to "#FFFFFF", "created_at" to c.store.now(), "pages_shown" to pages.size, "pages_total" to pages.size, "inverted_pagination" to false,
                "pages" to pages.mapIndexed { i, bytes -> c.json("position" to i, "placeholder" to Base64.getEncoder().encodeToString(bytes), "background_color" to "#FFFFFF", "content" to image(i + 1, bytes), "preview" to image(i + 1, bytes)) })
        }
        get("comicbooks/{uuid}/key") { c ->
            val (secret, iv) = comicKey(c.p("uuid"))
            c.json("secret" to Base64.getEncoder().encodeToString(secret), "algorithm" to "AES/CTR/NoPadding", "iv" to Base64.getEncoder().encodeToString(iv))
        }
        get("comicbooks/{uuid}/pages/{n}") { c -> encrypted(c.p("uuid"), comicPage(c.p("uuid"), c.p("n").toInt()) ?: throw HttpError(404, "No such page")) }
    }

    private fun related(c: Call, kind: String, uuid: String): List<String> {
        val topics = c.store.catalogue(kind)[uuid]?.getAsJsonArray("topic_uuids")?.map { it.asString }?.toSet() ?: throw HttpError(404, "Not found")
        return c.store.catalogue(kind).values.filter { b -> b["uuid"].asString != uuid && b.getAsJsonArray("topic_uuids")?.any { it.asString in topics } == true }.map { it["uuid"].asString }
    }

    private fun matches(c: Call, text: String?) = text != null && text.contains(c.q("q").orEmpty().trim(), ignoreCase = true)

    private fun search(c: Call, kind: String): List<String> {
        c.q("q")?.takeIf { it.isNotBlank() }?.let { c.store.received.getOrPut("searches") { mutableListOf() } += c.store.gson.toJsonTree(it.trim().lowercase()) }
        return c.store.catalogue(kind).values.filter { b ->
            matches(c, b["title"].asString) || b.getAsJsonArray("author_uuids")?.any { matches(c, c.store.authors[it.asString]?.get("name")?.asString) } == true
        }.map { it["uuid"].asString }
    }

    private fun searchAuthors(c: Call) = c.store.authors.values.filter { matches(c, it["name"].asString) }.map { c.store.author(it["uuid"].asString, c.viewer) }
    private fun searchBookshelves(c: Call) = c.store.bookshelves.values.filter { matches(c, it.json["title"].asString) }.map { c.store.bookshelfJson(it, c.viewer) }
    private fun searchSeries(c: Call) = c.store.series.values.filter { matches(c, it["title"].asString) }.map { c.store.seriesJson(it["uuid"].asString, c.viewer) }
    private fun searchUsers(c: Call) = c.store.accounts.values.filter { !it.removed && (matches(c, it.login) || matches(c, it.name)) }.map { c.store.user(it, c.viewer) }

    private fun searchItem(c: Call, type: String, found: List<JsonObject>) = c.json(
        "objects" to c.page(found),
        "meta" to c.json("total" to found.size, "page" to c.int("page", 1), "per_page" to c.int("per_page", 20), "query" to c.q("q").orEmpty(), "url" to "api/v5/search/$type", "matches_user_lang" to true)
    )

    // Library, audio and comic cards, readings, bookmarks

    private fun cards() {
        for ((kind, cardName) in listOf("book" to "library_card", "audiobook" to "audio_card", "comicbook" to "comic_card")) {
            post("${kind}s/{uuid}/$cardName") { c ->
                val uuid = c.p("uuid")
                c.store.catalogue(kind)[uuid] ?: throw HttpError(404, "Not found")
                val existing = c.user.cards.values.firstOrNull { it.kind == kind && it.resourceUuid == uuid }
                val card = existing ?: Owned(c.user, kind, uuid, JsonObject().apply {
                    addProperty("uuid", c.store.newUuid()); addProperty("started_at", c.store.now()); addProperty("finished_at", 0L)
                    addProperty("preview_finished_at", 0L); addProperty("size_approx", 0L)
                }).also { c.user.cards[it.json["uuid"].asString] = it }
                updateCard(c, card, cardName)
                c.json(cardName to cardWithResource(c, card, cardName))
            }
            put("${cardName}s/{card_uuid}") { c ->
                val card = c.user.cards[c.p("card_uuid")]?.takeIf { it.kind == kind } ?: throw HttpError(404, "Card not found")
                updateCard(c, card, cardName)
                c.json(cardName to cardWithResource(c, card, cardName))
            }
            delete("${cardName}s/{card_uuid}") { c ->
                val card = c.user.cards[c.p("card_uuid")]?.takeIf { it.kind == kind } ?: throw HttpError(404, "Card not found")
                card.json.addProperty("state", "removed")
                card.json.addProperty("changes_count", c.store.nextChange())
                null
            }
        }
        put("books/{book_uuid}/hidden") { c ->
            val card = c.store.liveCards(c.user, "book").firstOrNull { it.resourceUuid == c.p("book_uuid") } ?: throw HttpError(404, "The book is not in the library")
            card.json.addProperty("public", false); card.json.addProperty("changes_count", c.store.nextChange())
            null
        }
        get("users/{login}/now_reading") { c ->
            val account = c.store.account(c.p("login"))
            val reading = listOf("book", "audiobook", "comicbook").flatMap { kind ->
                c.store.liveCards(account, kind).filter { it.json["state"].asString in setOf("reading", "listening") }
            }.sortedByDescending { it.json["accessed_at"].asLong }
            c.json("recent_contents" to reading.map { c.json("type" to it.kind, "entity" to c.store.resource(it.kind, it.resourceUuid, account)) })
        }
        for (name in listOf("readings", "listenings", "viewings")) {
            post(name) { c ->
                c.user
                c.store.received.getOrPut(name) { mutableListOf() } += c.body.json ?: JsonObject()
                if (name == "viewings") null else ok
            }
        }
        post("books/{book_uuid}/bookmarks") { c ->
            c.store.catalogue("book")[c.p("book_uuid")] ?: throw HttpError(404, "Book not found")
            val json = JsonObject().apply {
                addProperty("uuid", c.store.newUuid()); addProperty("cfi", c.f("bookmark[cfi]").orEmpty()); addProperty("content", c.f("bookmark[content]").orEmpty())
                c.f("bookmark[progress]")?.toIntOrNull()?.let { addProperty("progress", it) }
                addProperty("created_at", c.store.now()); addProperty("changes_count", c.store.nextChange()); addProperty("book_uuid", c.p("book_uuid"))
            }
            val bookmark = Owned(c.user, "bookmark", c.p("book_uuid"), json).also { c.store.bookmarks[json["uuid"].asString] = it }
            c.json("bookmark" to c.store.ownedJson(bookmark, "bookmarks", c.user))
        }
        delete("bookmarks/{bookmark_uuid}") { c -> remove(c, c.store.bookmarks[c.p("bookmark_uuid")]); null }
        // An uploaded file or link becomes a book of the uploader's library, titled by its name. A
        // checksum alone names no file that the stand-in keeps, so it answers 204: send the file.
        post("uploads") { c ->
            c.user
            val name = (c.f("files[]") ?: c.f("links[]")?.substringAfterLast('/'))?.substringBeforeLast('.')?.takeIf { it.isNotBlank() } ?: return@post null
            val uuid = c.store.newUuid()
            // An uploaded file is read as the catalogue's books are (html), under a cover of the app's default size.
            c.store.books[uuid] = c.json("uuid" to uuid, "title" to name, "source_type" to "html", "cover" to JsonObject(), "annotation" to "", "language" to c.user.libraryLanguage, "author_uuids" to emptyList<String>(), "topic_uuids" to emptyList<String>())
            val card = Owned(c.user, "book", uuid, c.json("uuid" to c.store.newUuid(), "started_at" to c.store.now(), "finished_at" to 0L, "preview_finished_at" to 0L, "size_approx" to 0L))
            c.user.cards[card.json["uuid"].asString] = card
            updateCard(c, card, "library_card")
            c.json("library_card" to cardWithResource(c, card, "library_card"))
        }
        // Nothing is extracted. The route only checks that the book is in the catalogue and
        // answers an empty object.
        post("books/{book_uuid}/extract_text") { c -> c.store.catalogue("book")[c.p("book_uuid")] ?: throw HttpError(404, "Book not found"); ok }
        put("{resource_name}/{resource_uuid}/watch_status") { c ->
            c.store.catalogue(c.store.singular(c.p("resource_name")))[c.p("resource_uuid")] ?: throw HttpError(404, "Not found")
            c.user.watched += "${c.p("resource_name")}/${c.p("resource_uuid")}"
            null
        }
        post("onboarding/books") { c ->
            val uuids = c.body.json?.asJsonObject?.entrySet()?.flatMap { e -> e.value.asJsonArray.map { it.asString } }.orEmpty()
            uuids.forEach { uuid ->
                if (c.store.books.containsKey(uuid) && c.store.liveCards(c.user, "book").none { it.resourceUuid == uuid }) {
                    val card = Owned(c.user, "book", uuid, JsonObject().apply {
                        addProperty("uuid", c.store.newUuid()); addProperty("started_at", 0L); addProperty("finished_at", 0L)
                        addProperty("preview_finished_at", 0L); addProperty("size_approx", 0L)
                    })
                    c.user.cards[card.json["uuid"].asString] = card
                    updateCard(c, card, "library_card")
                }
            }
            null
        }
    }

    /** Writes the posted fields of a card (state, progress, ...) and stamps its change. */
    private fun updateCard(c: Call, card: Owned, cardName: String) {
        val json = card.json
        val state = c.f("$cardName[state]") ?: json["state"]?.asString ?: "pending"
        if (state == "finished" && json["state"]?.asString != "finished") json.addProperty("finished_at", c.store.now())
        json.addProperty("state", state)
        json.addProperty("progress", c.f("$cardName[progress]")?.toIntOrNull() ?: json["progress"]?.asInt ?: 0)
        for (field in listOf("public", "hidden")) c.f("$cardName[$field]")?.let { json.addProperty(field, it == "true") }
        if (!json.has("public")) json.addProperty("public", true)
        if (!json.has("hidden")) json.addProperty("hidden", false)
        for (field in listOf("fragment", "cfi", "chapter_uuid", "current_episode_uuid")) c.f("$cardName[$field]")?.let { json.addProperty(field, it) }
        json.addProperty("accessed_at", c.store.now())
        json.addProperty("changes_count", c.store.nextChange())
    }

    private fun cardWithResource(c: Call, card: Owned, cardName: String) = card.json.deepCopy().apply {
        add(card.kind, c.store.resource(card.kind, card.resourceUuid, c.user, withCard = false))
        if (cardName == "library_card") add("book", get("book"))
    }

    private fun remove(c: Call, item: Owned?) {
        if (item == null || c.store.isRemoved(item.json)) throw HttpError(404, "Not found")
        if (item.owner != c.user) throw HttpError(403, "Not yours")
        item.json.addProperty("state", "removed")
        item.json.addProperty("changes_count", c.store.nextChange())
    }

    // Bookshelves and their posts

    private fun bookshelves() {
        fun shelf(c: Call, uuid: String) = c.store.bookshelves[uuid]?.takeIf { it.json["state"].asString != "removed" } ?: throw HttpError(404, "Bookshelf not found")
        fun ownShelf(c: Call, uuid: String) = shelf(c, uuid).also { if (it.owner != c.user) throw HttpError(403, "Not your bookshelf") }
        fun shelves(c: Call, list: List<BackendStore.Bookshelf>) = c.json("bookshelves" to c.page(list.filter { it.json["state"].asString != "removed" }).map { c.store.bookshelfJson(it, c.viewer) })
        fun writeShelf(c: Call, json: JsonObject) {
            val title = c.f("bookshelf[title]")?.trim()
            if (title.isNullOrEmpty()) throw HttpError(422, "A bookshelf needs a title")
            json.addProperty("title", title); json.addProperty("annotation", c.f("bookshelf[annotation]"))
            json.addProperty("state", c.f("bookshelf[state]") ?: "published"); json.addProperty("last_document_at", c.store.now())
        }
        post("bookshelves") { c ->
            val json = JsonObject().apply { addProperty("uuid", c.store.newUuid()); addProperty("created_at", c.store.now()); addProperty("notifications_enabled", true); addProperty("has_new_posts", false) }
            writeShelf(c, json)
            val shelf = BackendStore.Bookshelf(c.user, json).also { c.store.bookshelves[json["uuid"].asString] = it }
            c.json("bookshelf" to c.store.bookshelfJson(shelf, c.user))
        }
        put("bookshelves/{bookshelf_uuid}") { c ->
            val shelf = ownShelf(c, c.p("bookshelf_uuid"))
            writeShelf(c, shelf.json)
            c.json("bookshelf" to c.store.bookshelfJson(shelf, c.user))
        }
        delete("bookshelves/{bookshelf_uuid}") { c -> ownShelf(c, c.p("bookshelf_uuid")).json.addProperty("state", "removed"); null }
        get("bookshelves/{bookshelf_uuid}") { c -> c.json("bookshelf" to c.store.bookshelfJson(shelf(c, c.p("bookshelf_uuid")), c.viewer)) }
        get("profile/bookshelves") { c -> shelves(c, c.store.bookshelves.values.filter { it.owner == c.user }) }
        get("users/{login}/bookshelves") { c ->
            val account = c.store.account(c.p("login"))
            shelves(c, c.store.bookshelves.values.filter { it.owner == account && (c.viewer == account || it.json["state"].asString == "published") })
        }
        get("users/{login}/bookshelves/following") { c -> shelves(c, c.store.account(c.p("login")).followingBookshelves.mapNotNull { c.store.bookshelves[it] }) }
        get("topics/{topic_uuid}/bookshelves") { c ->
            shelves(c, c.store.bookshelves.values.filter { s -> s.json["state"].asString == "published" && s.resources.any { (kind, uuid) -> uuid in c.store.inTopic(kind, c.p("topic_uuid")) } })
        }
        put("bookshelves/{bookshelf_uuid}/following") { c -> shelf(c, c.p("bookshelf_uuid")); c.user.followingBookshelves += c.p("bookshelf_uuid"); null }
        delete("bookshelves/{bookshelf_uuid}/following") { c -> c.user.followingBookshelves -= c.p("bookshelf_uuid"); null }
        put("bookshelves/{bookshelf_uuid}/enabled") { c -> shelf(c, c.p("bookshelf_uuid")).json.addProperty("notifications_enabled", true.also { c.user }); null }
        delete("bookshelves/{bookshelf_uuid}/enabled") { c -> shelf(c, c.p("bookshelf_uuid")).json.addProperty("notifications_enabled", false.also { c.user }); null }
        post("bookshelves/{bookshelf_uuid}/posts") { c ->
            val shelf = ownShelf(c, c.p("bookshelf_uuid"))
            val kind = c.f("post[resource_name]").orEmpty().let { if (it.endsWith("s")) c.store.singular(it) else it }
            val uuid = c.f("post[resource_uuid]").orEmpty()
            c.store.catalogue(kind)[uuid] ?: throw HttpError(404, "Not found")
            if (shelf.resources.contains(kind to uuid)) throw HttpError(422, "It is already on this bookshelf")
            shelf.resources += kind to uuid
            shelf.json.addProperty("last_document_at", c.store.now())
            val json = JsonObject().apply {
                addProperty("uuid", c.store.newUuid()); addProperty("annotation", c.f("post[annotation]")); addProperty("created_at", c.store.now())
                addProperty("resource_type", kind); addProperty("position", shelf.resources.size); addProperty("readers_count", 0)
            }
            val post = BackendStore.Post(c.user, shelf.json["uuid"].asString, kind, uuid, json).also { c.store.posts[json["uuid"].asString] = it }
            c.json("post" to c.store.postJson(post, c.user))
        }
        get("bookshelves/posts/{post_uuid}") { c -> c.json("post" to c.store.postJson(c.store.posts[c.p("post_uuid")] ?: throw HttpError(404, "Post not found"), c.viewer)) }
        put("bookshelves/posts/{post_uuid}") { c ->
            val post = c.store.posts[c.p("post_uuid")]?.takeIf { it.owner == c.user } ?: throw HttpError(404, "Post not found")
            post.json.addProperty("annotation", c.f("post[annotation]"))
            c.json("post" to c.store.postJson(post, c.user))
        }
        delete("bookshelves/posts/{post_uuid}") { c ->
            val post = c.store.posts[c.p("post_uuid")]?.takeIf { it.owner == c.user } ?: throw HttpError(404, "Post not found")
            c.store.posts.remove(c.p("post_uuid"))
            c.store.bookshelves[post.bookshelfUuid]?.resources?.remove(post.resourceType to post.resourceUuid)
            null
        }
        get("bookshelves/{bookshelf_uuid}/posts") { c ->
            shelf(c, c.p("bookshelf_uuid"))
            val list = c.store.posts.values.filter { it.bookshelfUuid == c.p("bookshelf_uuid") }.let { if (c.q("order") == "desc") it.reversed() else it }
            c.json("posts" to c.page(list).map { c.store.postJson(it, c.viewer) })
        }
    }

    // Comments, likes and the feed

    private fun social() {
        get("{resource_type}/{resource_uuid}/comments") { c ->
            val key = "${c.p("resource_type")}/${c.p("resource_uuid")}"
            val all = c.store.comments.values.filter { it.key == key }
            val after = c.int("last_comment_id", 0)
            val page = all.filter { after <= 0 || it.id < after }.takeLast(c.int("count", 20))
            c.json("comments" to page.map { c.store.commentJson(it, c.viewer) }, "meta" to c.json("total_comments_count" to all.size, "last_comment_id" to (page.firstOrNull()?.id ?: 0)))
        }
        post("{resource_type}/{resource_uuid}/comments") { c ->
            val content = c.f("comment[content]")?.trim()
            if (content.isNullOrEmpty()) throw HttpError(422, "A comment needs some text")
            val parent = c.f("comment[parent_uuid]")?.also { c.store.comments[it] ?: throw HttpError(404, "No such comment") }
            val id = c.store.comments.size + 1
            val json = JsonObject().apply { addProperty("id", id); addProperty("uuid", c.store.newUuid()); addProperty("content", content); addProperty("created_at", c.store.now()) }
            val comment = BackendStore.Comment(c.user, "${c.p("resource_type")}/${c.p("resource_uuid")}", id, json, parent)
            c.store.comments[json["uuid"].asString] = comment
            c.json("comment" to c.store.commentJson(comment, c.user))
        }
        put("comments/{comment_uuid}") { c ->
            val comment = c.store.comments[c.p("comment_uuid")]?.takeIf { it.owner == c.user } ?: throw HttpError(404, "Comment not found")
            comment.json.addProperty("content", c.f("comment[content]")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(422, "A comment needs some text"))
            c.json("comment" to c.store.commentJson(comment, c.user))
        }
        delete("comments/{comment_uuid}") { c -> c.store.comments.remove(c.p("comment_uuid"))?.takeIf { it.owner == c.user } ?: throw HttpError(404, "Comment not found"); null }
        post("{resource_type}/{resource_uuid}/likes") { c -> c.store.likes.getOrPut("${c.p("resource_type")}/${c.p("resource_uuid")}") { LinkedHashSet() } += c.user.login; null }
        delete("{resource_type}/{resource_uuid}/likes") { c -> c.store.likes["${c.p("resource_type")}/${c.p("resource_uuid")}"]?.remove(c.user.login); null }
        // The feeds: what the people one follows (or everyone) did, newest first, as stories.
        get("feed/personal") { c -> c.json("feed" to c.page(feed(c, c.user.following))) }
        get("feed/community") { c -> c.json("superfeed" to c.page(feed(c, c.store.accounts.keys))) }
        for (scope in listOf("personal", "community")) {
            for (path in listOf("feed/$scope/stories/{story_uuid}", "feed/$scope/stories/{story_uuid}/resources")) {
                get(path) { c -> c.json("resources" to c.page(storyItems(c, scope)).map { it.second }) }
            }
            get("feed/$scope/stories/{story_uuid}/books") { c -> c.json("items" to c.page(storyItems(c, scope).filter { it.first == "book" }).map { c.json("book" to it.second) }) }
        }
        get("feed/authors") { c ->
            val authors = c.q("author_uuid")?.let { listOf(it) } ?: c.user.followingAuthors.toList()
            c.json("feed" to c.page(authors.flatMap { a ->
                listOf("book", "audiobook", "comicbook").mapNotNull { k ->
                    val works = c.store.worksOf(k, a).map { c.store.resource(k, it, c.viewer) }
                    if (works.isEmpty()) null else c.json("id" to "$a/$k", "type" to "author_works", "created_at" to 0, "activists_type" to "author", "primary_link" to "lanvivan://author?uuid=$a",
                        "activists" to listOf(c.store.author(a, c.viewer)), "resources_count" to works.size, "resources_type" to k, "resources" to works,
                        "content" to listOf(c.json("text" to c.store.authors[a]?.get("name")?.asString.orEmpty())))
                }
            }))
        }
    }

    /** A story per followed user: the books they added, with the newest card first. */
    private fun feed(c: Call, logins: Collection<String>) = logins.mapNotNull { c.store.findAccount(it) }.filter { c.store.liveCards(it, "book").isNotEmpty() }.map { account ->
        val cards = c.store.liveCards(account, "book").sortedByDescending { it.json["accessed_at"].asLong }
        c.json("id" to account.login, "type" to "library_cards", "created_at" to cards.first().json["accessed_at"].asLong,
            "primary_link" to "lanvivan://user?login=${account.login}",
            "activists_type" to "user", "activists" to listOf(c.store.user(account, c.viewer)), "resources_count" to cards.size, "resources_type" to "book",
            "resources" to cards.take(3).map { c.store.resource("book", it.resourceUuid, c.viewer) },
            "content" to listOf(c.json("text" to "${account.name ?: account.login} added ${cards.size} books")))
    }

    private fun storyItems(c: Call, scope: String): List<Pair<String, JsonObject>> {
        val account = c.store.account(c.p("story_uuid"))
        if (scope == "personal" && account.login !in c.user.following) throw HttpError(404, "Story not found")
        return c.store.liveCards(account, "book").map { "book" to c.store.resource("book", it.resourceUuid, c.viewer) }
    }

    // Quotes and impressions

    private fun quotesAndImpressions() {
        fun quote(c: Call, uuid: String) = c.store.quotes[uuid]?.takeUnless { c.store.isRemoved(it.json) } ?: throw HttpError(404, "Quote not found")
        fun quoteJson(c: Call, q: Owned) = c.store.ownedJson(q, "quotes", c.viewer).apply { add("book", c.store.resource("book", q.resourceUuid, c.viewer)) }
        fun quotes(c: Call, list: List<Owned>) = c.json("quotes" to c.page(list.filter { !c.store.isRemoved(it.json) }).map { quoteJson(c, it) })
        fun writeQuote(c: Call, json: JsonObject) {
            val content = c.f("quote[content]")?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "A quote needs some text")
            json.addProperty("content", content); json.addProperty("comment", c.f("quote[comment]")); json.addProperty("cfi", c.f("quote[cfi]"))
            json.addProperty("color", c.f("quote[color]")?.let { it.toIntOrNull() ?: it.removePrefix("#").toLongOrNull(16)?.toInt() } ?: 0)
            json.addProperty("permanent_hidden", c.flag("quote[hidden]"))
            c.f("quote[progress]")?.toIntOrNull()?.let { json.addProperty("progress", it) }
            json.addProperty("changes_count", c.store.nextChange())
        }
        post("books/{book_uuid}/quotes") { c ->
            c.store.catalogue("book")[c.p("book_uuid")] ?: throw HttpError(404, "Book not found")
            val json = JsonObject().apply { addProperty("uuid", c.store.newUuid()); addProperty("created_at", c.store.now()); addProperty("state", "created") }
            writeQuote(c, json)
            val q = Owned(c.user, "quote", c.p("book_uuid"), json).also { c.store.quotes[json["uuid"].asString] = it }
            c.json("quote" to quoteJson(c, q))
        }
        put("quotes/{quote_uuid}") { c ->
            val q = quote(c, c.p("quote_uuid")).also { if (it.owner != c.user) throw HttpError(403, "Not your quote") }
            writeQuote(c, q.json)
            c.json("quote" to quoteJson(c, q))
        }
        get("quotes/{quote_uuid}") { c -> c.json("quote" to quoteJson(c, quote(c, c.p("quote_uuid")))) }
        delete("quotes/{quote_uuid}") { c -> remove(c, c.store.quotes[c.p("quote_uuid")]); null }
        get("users/{login}/quotes") { c ->
            // One group a book: how many of the user's quotes it holds, and the latest of them.
            val a = c.store.account(c.p("login"))
            val groups = c.store.quotes.values.filter { it.owner == a && !c.store.isRemoved(it.json) }.groupBy { it.resourceUuid }.values
            c.json("quotes" to c.page(groups.toList()).map { c.json("all_quotes_count" to it.size, "quote" to quoteJson(c, it.last())) })
        }
        get("books/{book_uuid}/users/{login}/quotes") { c -> val a = c.store.account(c.p("login")); quotes(c, c.store.quotes.values.filter { it.owner == a && it.resourceUuid == c.p("book_uuid") }) }
        get("books/{book_uuid}/quotes") { c ->
            val list = c.store.quotes.values.filter { it.resourceUuid == c.p("book_uuid") && !it.json["permanent_hidden"].asBoolean }
            quotes(c, if (c.q("sort_by_likes") == "true") list.sortedByDescending { c.store.likes["quotes/${it.json["uuid"].asString}"].orEmpty().size } else list)
        }

        fun impression(c: Call, uuid: String) = c.store.impressions[uuid]?.takeUnless { c.store.isRemoved(it.json) } ?: throw HttpError(404, "Impression not found")
        fun impressionJson(c: Call, i: Owned) = c.store.ownedJson(i, "impressions", c.viewer).apply {
            add("resource", c.store.resource(i.json["resource_type"].asString, i.resourceUuid, c.viewer))
            add("emotions", c.list(remove("emotion_names").asJsonArray.mapNotNull { n -> c.store.emotions.firstOrNull { it["name"].asString == n.asString } }))
        }
        fun impressions(c: Call, list: List<Owned>) = c.json("impressions" to c.page(list.filter { !c.store.isRemoved(it.json) }).map { impressionJson(c, it) })
        fun writeImpression(c: Call, json: JsonObject) {
            val emotions = c.fs("impression[emotions][]").filter { e -> c.store.emotions.any { it["name"].asString == e } }
            if (c.f("impression[content]").isNullOrBlank() && emotions.isEmpty()) throw HttpError(422, "An impression needs some text or an emotion")
            json.addProperty("content", c.f("impression[content]")); json.add("emotion_names", c.store.gson.toJsonTree(emotions))
            json.addProperty("changes_count", c.store.nextChange())
        }
        post("{resource_type}/{resource_uuid}/impressions") { c ->
            val kind = c.store.singular(c.p("resource_type"))
            c.store.catalogue(kind)[c.p("resource_uuid")] ?: throw HttpError(404, "Not found")
            if (c.store.impressions.values.any { it.owner == c.user && it.resourceUuid == c.p("resource_uuid") && !c.store.isRemoved(it.json) }) throw HttpError(422, "You already wrote an impression")
            val json = JsonObject().apply { addProperty("uuid", c.store.newUuid()); addProperty("created_at", c.store.now()); addProperty("resource_type", kind); addProperty("state", "created") }
            writeImpression(c, json)
            val i = Owned(c.user, "impression", c.p("resource_uuid"), json).also { c.store.impressions[json["uuid"].asString] = it }
            c.json("impression" to impressionJson(c, i))
        }
        put("impressions/{impression_uuid}") { c ->
            val i = impression(c, c.p("impression_uuid")).also { if (it.owner != c.user) throw HttpError(403, "Not your impression") }
            writeImpression(c, i.json)
            c.json("impression" to impressionJson(c, i))
        }
        get("impressions/{impression_uuid}") { c -> c.json("impression" to impressionJson(c, impression(c, c.p("impression_uuid")))) }
        delete("impressions/{impression_uuid}") { c -> remove(c, c.store.impressions[c.p("impression_uuid")]); null }
        get("{resource_type}/{resource_uuid}/impression") { c ->
            c.json("impression" to impressionJson(c, c.store.impressions.values.firstOrNull { it.owner == c.user && it.resourceUuid == c.p("resource_uuid") && !c.store.isRemoved(it.json) }
                ?: throw HttpError(404, "No impression yet")))
        }
        get("{resource_type}/{resource_uuid}/impressions") { c -> impressions(c, c.store.impressions.values.filter { it.resourceUuid == c.p("resource_uuid") }) }
        get("users/{login}/impressions") { c -> val a = c.store.account(c.p("login")); impressions(c, c.store.impressions.values.filter { it.owner == a }) }
        get("{resource_type}/{resource_uuid}/emotion_ratings") { c ->
            val names = c.store.impressions.values.filter { it.resourceUuid == c.p("resource_uuid") && !c.store.isRemoved(it.json) }.flatMap { i -> i.json["emotion_names"].asJsonArray.map { it.asString } }
            c.json("emotion_ratings" to c.store.emotions.map { e -> c.json("count" to names.count { it == e["name"].asString }, "emotion" to e) }.filter { it.asJsonObject["count"].asInt > 0 })
        }
    }

    // Settings, reports, languages, translation, features

    private fun common() {
        get("profile/push_settings") { c -> c.json("disabled_push_notifications" to c.user.disabledPush) }
        put("profile/push_settings/{group}") { c -> c.user.disabledPush -= c.p("group"); null }
        delete("profile/push_settings/{group}") { c -> c.user.disabledPush += c.p("group"); null }
        get("profile/mailing_groups") { c -> c.json("mailing_groups" to c.store.mailingGroups.map { mailingGroup(c, it) }) }
        put("profile/mailing_groups/{name}") { c -> c.user.mailingGroups += c.p("name"); mailingGroup(c, c.store.mailingGroups.firstOrNull { it["name"].asString == c.p("name") } ?: throw HttpError(404, "No such group")) }
        delete("profile/mailing_groups/{name}") { c -> c.user.mailingGroups -= c.p("name"); mailingGroup(c, c.store.mailingGroups.firstOrNull { it["name"].asString == c.p("name") } ?: throw HttpError(404, "No such group")) }
        get("agreement") { c -> c.json("text" to "Terms of use (${c.q("language")})") }
        get("emotions") { c -> c.json("objects" to c.store.emotions) }
        get("content_problems/types") { c -> c.json("typo" to "Typo", "wrong_text" to "Wrong text", "broken_file" to "The file does not open", "other" to "Something else") }
        post("content_problems") { c -> c.store.received.getOrPut("content_problems") { mutableListOf() } += c.body.json ?: JsonObject(); ok }
        post("users/{login}/violations") { c -> c.store.account(c.p("login")); c.store.received.getOrPut("violations") { mutableListOf() } += c.body.json ?: JsonObject(); ok }
        get("library_languages") { c -> c.list(c.store.books.values.mapNotNull { it["language"]?.asString }.distinct().map { c.json("code" to it, "name" to java.util.Locale(it).getDisplayLanguage(java.util.Locale.ENGLISH), "active" to (it == (c.viewer?.libraryLanguage ?: "en"))) }) }
        put("profile/library_language") { c -> c.user.libraryLanguage = c.f("language") ?: throw HttpError(422, "No language"); ok }
        get("context") { c ->
            val language = c.viewer?.libraryLanguage ?: "en"
            // Fixed answers for any viewer: country and ip_country are always "US" and
            // has_access_to_paid_content is always false. Only the language and the audio and
            // comics flags follow the store.
            c.json("context" to c.json("library_lang_name" to language, "library_lang" to language, "country" to "US", "ip_country" to "US", "locale" to language,
                "audio" to c.store.audiobooks.isNotEmpty(), "comics" to c.store.comicbooks.isNotEmpty(), "has_access_to_paid_content" to false, "family_management" to false))
        }
        get("profile/max_preview") { c -> c.user; c.json("max_preview" to 10) }
        get("profile/additional_info") { c -> c.json("additional_info" to c.user.name) }
        delete("banners/{tag}") { c -> c.user.watched += "banners/${c.p("tag")}"; null }
        get("ab_experiments") { c -> c.json("uuid" to (c.viewer?.login ?: "anonymous"), "experiments" to emptyList<Any>()) }
        get("features") { c -> c.json("features" to c.qs("names[]").map { c.json("name" to it, "enabled" to false) }) }
        get("special_offer") { c -> c.json("good_news_hashes" to emptyList<String>()) }
        get("trial_images") { c -> c.json("books_covers" to c.store.books.values.mapNotNull { c.store.cover(it) }) }
        get("welcome_screen") { c ->
            // The covers with a picture of every kind, at least the six that the screen waits for.
            c.json("welcome_screen" to c.json("covers" to listOf("book", "audiobook", "comicbook").flatMap { c.store.catalogue(it).values }.mapNotNull { c.store.cover(it) }.filter { it.has("large") },
                "pages" to listOf(c.json("title" to "Read", "body" to "${c.store.books.size} books"), c.json("title" to "Listen", "body" to "${c.store.audiobooks.size} audiobooks"))))
        }
        get("onboarding/topics") { c -> c.json("topics" to c.store.topics.values) }
        get("onboarding/books") { c -> c.json("books" to c.page(c.qs("topic_uuids[]").flatMap { c.store.inTopic("book", it) }.distinct()).map { c.store.resource("book", it, c.viewer) }) }
        // The editorial stories of the showcase in the asked language, each marked read once the user has seen it.
        get("stories") { c ->
            c.list(c.store.stories.filter { c.q("language") == null || it["language"].asString == c.q("language") }.map {
                it.deepCopy().apply {
                    addProperty("read_by_user", c.viewer?.watched?.contains("stories/" + it["uuid"].asString) == true)
                    // A story's thumbnail is its picture under content/stories/, served beside it.
                    if (storyThumbnail(it["uuid"].asString) != null) addProperty("thumbnail_image_url", "${c.origin}api/v5/stories/${it["uuid"].asString}/thumbnail")
                }
            })
        }
        get("covers/{uuid}") { c -> c.bytes(c.store.coverPicture(c.p("uuid")) ?: throw HttpError(404, "No such cover")) }
        // A user's avatar: every user's is the one plain picture under content/avatars/.
        get("avatars/{login}") { c -> c.store.account(c.p("login")); c.bytes(javaClass.getResourceAsStream("/content/avatars/user.png")!!.use { it.readBytes() }) }
        get("trophies/{picture}") { c -> c.bytes(javaClass.getResourceAsStream("/content/trophies/${c.p("picture")}.png")?.use { it.readBytes() } ?: throw HttpError(404, "No such picture")) }
        get("stories/{uuid}/thumbnail") { c -> c.bytes(storyThumbnail(c.p("uuid")) ?: throw HttpError(404, "No such thumbnail")) }
        put("stories") { c ->
            val read = c.body.json?.asJsonObject?.getAsJsonArray("stories")?.map { it.asJsonObject["uuid"].asString }.orEmpty()
            c.user.watched += read.map { "stories/$it" }
            ok
        }
        get("translations/parts_of_speech") { c -> c.json("noun" to "noun", "verb" to "verb", "adjective" to "adjective") }
        get("translations/languages") { c ->
            val langs = c.store.books.values.mapNotNull { it["language"]?.asString }.distinct()
            val languages = c.json("symmetric" to langs, "pairs" to emptyList<Any>())
            c.json("dict_langs" to languages, "translate_langs" to languages)
        }
        get("translations") { c ->
            val text = c.q("text") ?: throw HttpError(422, "Nothing to translate")
            val meta = c.json("type" to "translate", "mode" to "translate", "source_language" to (c.q("from") ?: "en"), "to" to c.q("to"))
            c.json("results" to listOf(text), "meta" to meta, "service" to c.json("provider" to c.json("name" to "stand-in")))
        }
        fun content(c: Call, uuid: String) = (c.store.catalogue("book")[uuid] ?: throw HttpError(404, "Book not found")).let { BookContent.of(uuid) ?: throw HttpError(404, "The stand-in holds no files of this book") }
        fun document(c: Call) = (BookContent.ofDocument(c.p("document_uuid")) ?: throw HttpError(404, "No such document")).also { c.user }
        get("documents/{document_uuid}/files/{path}") { c -> c.bytes(document(c).file(c.p("path"))) }
        get("documents/{document_uuid}/files/{dir}/{path}") { c -> c.bytes(document(c).file(c.p("dir") + "/" + c.p("path"))) }
        get("books/{book_uuid}/metadata/v4") { c -> content(c, c.p("book_uuid")).remoteMetadata(c.store, c.secret) }
        get("books/{book_uuid}/content/v4") { c -> c.bytes(content(c, c.p("book_uuid")).zip(c.store, c.secret)) }
        // An audiobook's chapters are its WAV files (content/audio/<uuid>-<n>.wav), each a track that streams and downloads from one link.
        fun chapter(uuid: String, n: Int): ByteArray? = javaClass.getResourceAsStream("/content/audio/$uuid-$n.wav")?.use { it.readBytes() }
        get("audiobooks/{uuid}/playlist") { c ->
            val uuid = c.p("uuid")
            c.store.catalogue("audiobook")[uuid] ?: throw HttpError(404, "Not found")
            val chapters = generateSequence(1) { it + 1 }.map { chapter(uuid, it) }.takeWhile { it != null }.map { it!! }.toList()
            if (chapters.isEmpty()) throw HttpError(404, "The stand-in holds no audio files of this audiobook")
            // a WAV's length: its data (after the 44-byte header) over its byte rate
            val seconds = chapters.map { (it.size - 44L) / ByteBuffer.wrap(it, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int }
            c.json("book" to c.json("sha256" to MessageDigest.getInstance("SHA-256").digest(chapters.reduce { a, b -> a + b }).joinToString("") { "%02x".format(it) },
                    "version" to 1, "source_file_uuid" to uuid, "preview" to c.json("enabled" to false, "duration" to 0), "duration" to c.json("seconds" to seconds.sum())),
                "tracks" to chapters.mapIndexed { i, bytes ->
                    val file = c.json("bytes_size" to bytes.size, "url" to "${c.origin}api/v5/audiobooks/$uuid/chapters/${i + 1}.wav")
                    c.json("number" to i + 1, "availability" to "available", "duration" to c.json("seconds" to seconds[i], "offset" to seconds.take(i).sum(), "preview" to seconds[i]),
                        "url" to c.json("m3u8" to file["url"].asString), "offline" to c.json("max_bit_rate" to file, "min_bit_rate" to file))
                })
        }
        get("audiobooks/{uuid}/chapters/{file}") { c -> c.bytes(chapter(c.p("uuid"), c.p("file").removeSuffix(".wav").toIntOrNull() ?: 0) ?: throw HttpError(404, "No such chapter")) }
    }

    private fun storyThumbnail(uuid: String): ByteArray? = javaClass.getResourceAsStream("/content/stories/$uuid.png")?.use { it.readBytes() }

    private fun mailingGroup(c: Call, group: JsonObject) = group.deepCopy().apply { addProperty("enabled", get("name").asString in c.user.mailingGroups) }

    // Topics, showcases

    private fun showcase() {
        fun topicSections(c: Call, kind: String) = c.store.topics.values.map { topic ->
            val uuids = c.store.inTopic(kind, topic["uuid"].asString)
            c.json("uuid" to "${topic["uuid"].asString}-${kind}s", "title" to topic["title"].asString, "slug" to topic["slug"].asString, "objects_type" to kind,
                "all_url" to "api/v5/topics/${topic["uuid"].asString}/${kind}s",
                "objects" to uuids.map { c.store.resource(kind, it, c.viewer) })
        }.filter { it.asJsonObject["objects"].asJsonArray.size() > 0 }
        fun kindOf(type: String) = listOf("book", "audiobook", "comicbook").firstOrNull { type.startsWith(it) } ?: "book"
        // A showcase's topics, each opening the showcase's kind in the asked language.
        fun navigation(c: Call, kind: String) = c.json("navigation" to c.json("title" to "Showcase", "positions" to c.store.topics.values.map { t ->
            c.json("title" to t["title"].asString, "type" to "topic", "params" to c.json("uuid" to t["uuid"].asString, "slug" to t["slug"].asString, "content_type" to "${kind}s", "language" to c.p("language")))
        }))
        get("topics/{topic_uuid}/common_resources") { c ->
            val topic = c.store.topics[c.p("topic_uuid")] ?: throw HttpError(404, "Topic not found")
            val inTopic = listOf("book", "audiobook", "comicbook").flatMap { c.store.inTopic(it, c.p("topic_uuid")) }.toSet()
            // The topic's books of each kind and the bookshelves that hold any of them.
            c.json("resources" to c.json("topic" to topic, "books" to c.store.inTopic("book", c.p("topic_uuid")).map { c.store.resource("book", it, c.viewer) },
                "audiobooks" to c.store.inTopic("audiobook", c.p("topic_uuid")).map { c.store.resource("audiobook", it, c.viewer) },
                "comicbooks" to c.store.inTopic("comicbook", c.p("topic_uuid")).map { c.store.resource("comicbook", it, c.viewer) },
                "bookshelves" to c.store.bookshelves.values.filter { s -> s.resources.any { it.second in inTopic } }.map { c.store.bookshelfJson(it, c.viewer) }))
        }
        get("{language}/topics/{topic_slug}/{subtopic_slug}") { c ->
            c.json("topic" to (c.store.topics.values.firstOrNull { it["slug"].asString == c.p("subtopic_slug") || it["slug"].asString == c.p("topic_slug") } ?: throw HttpError(404, "Topic not found")))
        }
        // The showcases, one a kind, in the order the showcase tabs take them: books, audiobooks, comics.
        get("{language}/showcases") { c ->
            c.json("navigation" to c.json("title" to "Showcase", "positions" to listOf("book" to "Books", "audiobook" to "Audiobooks", "comicbook" to "Comics").map { (kind, title) ->
                c.json("title" to title, "type" to "showcase", "params" to c.json("slug" to "main", "content_type" to "${kind}s", "language" to c.p("language")))
            }))
        }
        get("{language}/showcases/{showcase_slug}/{content_type}") { c ->
            val sections = topicSections(c, kindOf(c.p("content_type")))
            c.json("showcase" to c.json("title" to c.p("showcase_slug"), "sections" to c.page(sections)), "meta" to c.json("page" to c.int("page", 1), "total" to sections.size))
        }
        get("{language}/showcases/{showcase_slug}/{content_type}/topics") { c -> navigation(c, kindOf(c.p("content_type"))) }
        get("{language}/showcases/{showcase_slug}/{content_type}/sections/{section_slug}") { c ->
            c.json("section" to (topicSections(c, kindOf(c.p("content_type"))).firstOrNull { it.asJsonObject["slug"].asString == c.p("section_slug") } ?: throw HttpError(404, "Section not found")))
        }
        get("showcase_navigation/{resource_type}/{resource_uuid}") { c ->
            val kind = c.store.singular(c.p("resource_type"))
            val item = c.store.catalogue(kind)[c.p("resource_uuid")] ?: throw HttpError(404, "Not found")
            c.json("navigation" to c.json("title" to item["title"].asString, "positions" to item.getAsJsonArray("topic_uuids").mapNotNull { c.store.topics[it.asString] }.map { t ->
                c.json("title" to t["title"].asString, "type" to "topic", "params" to c.json("uuid" to t["uuid"].asString, "slug" to t["slug"].asString))
            }))
        }
    }

    // Payments: a stand-in that takes no money, so every account stays unpaid.

    private fun payments() {
        get("payments/products") { c -> c.json("products" to c.store.products.filter { p -> c.q("trial") != "true" || p["buttons"].asJsonArray.any { b -> b.asJsonObject["plans"].asJsonArray.any { it.asJsonObject["trial"].asBoolean } } }) }
        get("payments/products/{resource_type}/{resource_uuid}") { c -> c.store.catalogue(c.store.singular(c.p("resource_type")))[c.p("resource_uuid")] ?: throw HttpError(404, "Not found"); c.json("paywall" to c.json("products" to emptyList<Any>())) }
        get("payments/featured_product") { throw HttpError(404, "No featured product") }
        get("payments/access_levels") { c -> c.json("access_levels" to emptyList<Any>()) }
        // The payment pages are whole addresses on this server, with the reader in their query, as the app keeps the query.
        fun page(c: Call, path: String) = link(c, "${c.origin}$path?user=${c.viewer?.login.orEmpty()}")
        get("payments/subscription_settings_link") { c -> page(c, "payments/subscription_settings") }
        get("payments/family_subscription_settings_link") { c -> page(c, "payments/family_subscription_settings") }
        get("payments/promocode_link") { c -> page(c, "payments/promocode") }
        get("payments/detect_country_test_product") { c -> c.json("product" to "none") }
        post("payments/google_play/purchases") { c -> c.user; c.json("status" to "rejected", "new_purchases_added" to false) }
        // The stand-in's own test key: a card goes on to the Stripe stand-in, which declines it.
        get("payments/stripe/public_key") { c -> c.json("public_key" to "pk_test_lanvivan_stand_in") }
        post("payments/stripe/subscriptions") { c -> c.user; c.json("status" to "failed", "error_message" to "The stand-in takes no card payments") }
        put("payments/stripe/subscriptions") { c -> c.user; c.json("status" to "failed", "error_message" to "The stand-in takes no card payments") }
        // The renewal moves a card subscription to the store's card plan: nothing is charged, so the consent is only kept and the user stays unpaid.
        fun migration(c: Call): JsonObject {
            val plan = c.store.products.flatMap { p -> p["buttons"].asJsonArray.flatMap { it.asJsonObject["plans"].asJsonArray } }.map { it.asJsonObject }.first { it["system"].asString == "cards" }
            val migrated = c.store.received["subscription_migrations"].orEmpty().any { it.asString == c.user.login }
            return c.json("state" to if (migrated) "migrated" else "pending", "new_plan" to c.json("duration" to plan["duration"].asString, "duration_readable" to plan["duration"].asString,
                "kind" to plan["kind"].asString, "kind_readable" to plan["kind"].asString.replaceFirstChar { it.uppercase() },
                "price" to plan["price"].asInt, "price_readable" to "%.2f %s".format(java.util.Locale.US, plan["price"].asInt / 100.0, plan["currency"].asString)))
        }
        get("payments/temporary/stripe_to_tinkoff/subscription_migration") { c -> migration(c) }
        put("payments/temporary/stripe_to_tinkoff/subscription_migration") { c -> c.store.received.getOrPut("subscription_migrations") { mutableListOf() } += c.store.gson.toJsonTree(c.user.login); migration(c) }
        post("payments/failures") { c -> c.store.received.getOrPut("payment_failures") { mutableListOf() } += c.json("plan" to c.f("plan_id"), "error" to c.f("error_message")); null }
        post("payments/company_subscriptions") { throw HttpError(422, "No company subscription") }
    }

    // Sync: a user's records by their change counter.

    private fun sync() {
        fun records(c: Call, name: String): List<JsonObject> = when (name) {
            "library_cards" -> c.user.cards.values.filter { it.kind == "book" }.map { it.json.deepCopy().apply { add("book", c.store.resource("book", it.resourceUuid, c.user, false)) } }
            "audio_cards" -> c.user.cards.values.filter { it.kind == "audiobook" }.map { it.json.deepCopy().apply { add("audiobook", c.store.resource("audiobook", it.resourceUuid, c.user, false)) } }
            "comic_cards" -> c.user.cards.values.filter { it.kind == "comicbook" }.map { it.json.deepCopy().apply { add("comicbook", c.store.resource("comicbook", it.resourceUuid, c.user, false)) } }
            "quotes" -> c.store.quotes.values.filter { it.owner == c.user }.map { c.store.ownedJson(it, "quotes", c.user).apply { add("book", c.store.resource("book", it.resourceUuid, c.user)) } }
            "bookmarks" -> c.store.bookmarks.values.filter { it.owner == c.user }.map { c.store.ownedJson(it, "bookmarks", c.user) }
            "impressions" -> c.store.impressions.values.filter { it.owner == c.user }.map { i ->
                c.store.ownedJson(i, "impressions", c.user).apply { remove("emotion_names"); add("resource", c.store.resource(i.json["resource_type"].asString, i.resourceUuid, c.user)) }
            }
            else -> throw HttpError(404, "Nothing to sync under $name")
        }
        // A full sync pages on by the highest change counter of the page before, as the changes do.
        get("sync/{resource_name}") { c ->
            val since = c.q("changes_count")?.toLongOrNull() ?: 0
            c.json(c.p("resource_name") to records(c, c.p("resource_name")).filter { !c.store.isRemoved(it) && it["changes_count"].asLong > since })
        }
        get("sync/{resource_name}/changes") { c ->
            val since = c.q("changes_count")?.toLongOrNull() ?: 0
            c.json(c.p("resource_name") to records(c, c.p("resource_name")).filter { it["changes_count"].asLong > since })
        }
        get("sync/state") { c -> c.user; c.json("sync_state" to c.json("changes_count" to c.store.changesCount(), "full_sync_before" to 0, "current_time" to c.store.now())) }
    }
}
