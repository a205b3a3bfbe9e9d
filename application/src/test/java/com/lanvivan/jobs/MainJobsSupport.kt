package com.lanvivan.jobs

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.lanvivan.R
import com.lanvivan.account.session.SessionInfo
import com.lanvivan.app.Lanvivan
import com.lanvivan.datasync.LanvivanSync
import com.lanvivan.datasync.LanvivanSyncService
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.start.AppHost
import com.lanvivan.stubs.backend.BackendStandIn
import com.lanvivan.stubs.backend.BackendStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/**
 * What the main part's job tests share: a signed-in user, whose session opens as the sign-in
 * presenters open it after the server's answer, and a wait on the main looper for the app's
 * background requests.
 */
object MainJobsSupport {

    fun signIn(login: String, name: String = login): BackendStore.Account {
        val store = AppHost.backend.store
        val account = synchronized(store) { store.findAccount(login) ?: store.createAccount(login, "$login@example.com", "secret-$login", name) }
        val token = synchronized(store) { store.openSession(account) }
        val counters = UserProfile.Counters(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val profile = UserProfile(
            id = account.id, anonym = false, login = account.login, name = account.name, avatarUrl = null, isFollowing = false,
            gender = UserProfile.Gender.FEMALE, info = UserProfile.Info(account.email, false, null, null), counters = counters,
            socialNetworks = UserProfile.SocialNetworks(null), hasUnreadNotifications = false,
        )
        Lanvivan.from(RuntimeEnvironment.getApplication()).applicationComponent.sessionManager()
            .openSession(SessionInfo(profile, SessionInfo.Token(token["value"].asString, token["secret"].asString))).await()
        return account
    }

    /** Idles the main looper until [done] holds, while the app's requests run on their threads. */
    fun waitFor(what: String, timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            AppHost.settle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * Runs the data sync that the app last started (LanvivanSyncService), as the system runs a
     * started service, once it has started one; true when the sync reports its completion.
     */
    fun runStartedSync(): Boolean {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = null
        waitFor("a started sync") {
            generateSequence { shadowOf(app).nextStartedService }.lastOrNull { it.component?.className == LanvivanSyncService::class.java.name }?.let { intent = it }
            intent != null
        }
        var result: String? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { result = intent.action }
        }
        app.registerReceiver(receiver, LanvivanSync.syncCompletedFilter(), Context.RECEIVER_NOT_EXPORTED)
        app.registerReceiver(receiver, LanvivanSync.syncFailedFilter(), Context.RECEIVER_NOT_EXPORTED)
        Robolectric.buildIntentService(LanvivanSyncService::class.java, intent).create().startCommand(0, 1)
        waitFor("the sync's end") { result != null }
        app.unregisterReceiver(receiver)
        return result == LanvivanSync.ACTION_SYNC_COMPLETED
    }

    /** The texts of the shown text views under [view], as the user reads them. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view under [view] whose text is [text]. */
    fun viewWithText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the shown text [text] under [root] as a tap does: on the first view round it that takes clicks. */
    fun clickText(root: View, text: String) {
        tap(viewWithText(root, text) ?: throw AssertionError("no \"$text\" shown in ${texts(root)}"))
    }

    /** Taps [shown] as a finger does: the first view round it that takes clicks gets the click. */
    fun tap(shown: View) {
        var view: View? = shown
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        (view ?: throw AssertionError("$shown takes no clicks")).performClick()
    }

    /**
     * A finger's drag up the screen [window] (an activity's decorView), from three quarters of its
     * height to a fifth, that holds still before it lifts, so nothing flings: it brings up what
     * lay below the screen.
     */
    fun swipeUp(window: View) {
        val (x, from, to) = Triple(window.width / 2f, window.height * 3 / 4f, window.height / 5f)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, from)
        for (step in 1..10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            touch(MotionEvent.ACTION_MOVE, from + (to - from) * step / 10)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        touch(MotionEvent.ACTION_MOVE, to)
        touch(MotionEvent.ACTION_UP, to)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * How far [shown]'s most distinct colour stands from the one painted most in its box, what is
     * behind it, as the window paints them.
     */
    fun contrastOf(shown: View): Double {
        val root = shown.rootView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val box = Rect().also { shown.getGlobalVisibleRect(it) }
        val pixels = IntArray(box.width() * box.height()).also { bitmap.getPixels(it, 0, box.width(), box.left, box.top, box.width(), box.height()) }
        val behind = pixels.groupBy { it }.maxBy { it.value.size }.key
        return pixels.maxOf { ColorUtils.calculateContrast(it, behind) }
    }

    /**
     * A finger's tap on [view] at [x] in it, half way down it: a touch down and up at that place on
     * the screen, through the window, which hands it to whatever lies on top there. The place must
     * be on the screen.
     */
    fun fingerTap(view: View, x: Float = view.width / 2f) {
        val window = view.rootView
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val (screenX, screenY) = at[0] + x to at[1] + view.height / 2f
        assertTrue("$view at $screenX, $screenY is off the screen", screenX in 0f..window.width.toFloat() && screenY in 0f..window.height.toFloat())
        val down = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, screenX, screenY, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, screenX, screenY, 0))
        AppHost.settle()
    }

    /**
     * What another user does on the server, through the stand-in's own endpoints: the request
     * [method] [path] (under api/v5/) with form [fields], made under a session of [account].
     */
    fun actAs(account: BackendStore.Account, method: String, path: String, vararg fields: Pair<String, String>): JsonObject? {
        val baseUrl = Lanvivan.getBaseUrl()
        val session = synchronized(AppHost.backend.store) { AppHost.backend.store.openSession(account) }
        val client = OkHttpClient()
        fun send(request: Request) = client.newCall(request).execute().use { response ->
            assertTrue("$method $path: ${response.code()}", response.isSuccessful)
            response.body()?.string()?.takeIf { it.isNotEmpty() }?.let { JsonParser.parseString(it).asJsonObject }
        }
        val temp = send(Request.Builder().url(baseUrl + "api/v5/auth/temporary_token").post(FormBody.Builder().build())
            .header(BackendStandIn.TOKEN_HEADER, session["value"].asString).header(BackendStandIn.SECRET_HEADER, session["secret"].asString).build())!!
        val form = FormBody.Builder().apply { fields.forEach { add(it.first, it.second) } }.build()
        return send(Request.Builder().url(baseUrl + "api/v5/" + path).method(method, if (method == "GET" || method == "DELETE") null else form)
            .header(BackendStandIn.TEMP_HEADER, temp["token"].asJsonObject["value"].asString).build())
    }

    /** A quote that [account] made with the reader in book-alice, as the server keeps it; its uuid. */
    fun quote(account: BackendStore.Account, content: String): String {
        val store = AppHost.backend.store
        val json = JsonObject().apply {
            addProperty("uuid", store.newUuid()); addProperty("created_at", store.now()); addProperty("state", "created")
            addProperty("content", content); addProperty("cfi", "epubcfi(/6/4!/4/2/1:0)"); addProperty("color", 0)
            addProperty("permanent_hidden", false); addProperty("progress", 10); addProperty("changes_count", store.nextChange())
        }
        synchronized(store) { store.quotes[json["uuid"].asString] = BackendStore.Owned(account, "quote", "book-alice", json) }
        return json["uuid"].asString
    }

    /** Picks the item [itemId] of a card's overflow menu (its action_settings button), as a tap on it does. */
    fun overflowItem(activity: Activity, itemId: Int) {
        shadowOf(activity).clickMenuItem(R.id.action_settings)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
    }

    /** Runs the data sync that the app requested (LanvivanSyncService), as the system runs a started service. */
    fun runRequestedSync() = waitFor("the requested sync") { runCatching { runStartedSync() }.getOrDefault(false) }

    /** The shown views of type [T] under [view]. */
    inline fun <reified T : View> shownViews(view: View): List<T> = shown(view).filterIsInstance<T>()

    fun shown(view: View): List<View> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else -> listOf(view)
    }
}
