/*
 * Helpers shared across the app: picking a dominant colour from a palette, finding the WebView
 * version, immutable list edits, lifecycle-bound coroutine launchers, network error classification
 * and payment plan lookup. The list helpers work together through index -1: indexOfFirst returns
 * it when nothing matches, and withReplaced and withRemoved then hand back the same list
 * untouched. isNoNetworkError is the shared test behind both tryMapToNetworkError and
 * socialAuthErrorFrom. Each log call first checks its priority against Logger.minPriority, so no
 * message is built when that level is filtered out.
 */
package com.lanvivan.utils

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.webkit.WebSettings
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.palette.graphics.Palette
import com.lanvivan.R
import com.lanvivan.auth.Action
import com.lanvivan.auth.ActionType
import com.lanvivan.auth.social.SocialAuthError
import com.lanvivan.common.android.NoConnectivityException
import com.lanvivan.common.android.isNetworkAvailable
import com.lanvivan.common.logger.Logger
import com.lanvivan.data.mapper.Mapper
import com.lanvivan.domain.model.CopyableWithChanges
import com.lanvivan.domain.model.payment.PaymentSystemType
import com.lanvivan.domain.model.payment.Plan
import com.lanvivan.downloader.base.exception.DownloaderException
import com.lanvivan.downloader.base.task.model.Task
import com.lanvivan.downloader.base.utils.isMobileConnected
import com.lanvivan.downloader.base.utils.isWifiConnected
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.TreeMap
import java.util.UUID
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import kotlinx.coroutines.launch
import okhttp3.Response
import retrofit2.HttpException

private const val TAG = "Utils"

private const val UNDEFINED_WEBVIEW_VERSION = "undefined"

/**
 * Keeps only swatches with alpha above 120, keyed by population in an ascending TreeMap, then
 * returns the swatch whose key sits in the middle. Example: opaque populations 10, 50, 30 sort to
 * 10, 30, 50, and the middle key 30 is chosen. Swatches with equal populations overwrite each
 * other, so the later one wins. A null palette, or one with no opaque swatch, gives defaultColor.
 */
@ColorInt
fun Palette?.getColorOrDefault(@ColorInt defaultColor: Int): Int =
        this?.let { p ->
            val map = TreeMap<Int, Int>()
            var i = 0
            // Counts every swatch, including skipped ones, so each stored value is a real position
            // in p.swatches.
            var index = 0
            p.swatches.forEach { s ->
                if (Color.alpha(s.rgb) > 120) {
                    map[s.population] = index
                }
                index++
            }

            // pick the swatch in the middle of the sorted keys
            for (count in map.keys) {
                // With an even count this takes the upper middle: four keys stop at i == 2, the
                // third-smallest population.
                if (i == map.size / 2) return@let p.swatches[map[count]!!].rgb
                ++i
            }
            return@let defaultColor
        } ?: defaultColor

/**
 * A parameter with no value maps to "", and a repeated parameter keeps only its first value.
 */
val Uri.queryParameters: Map<String, String>
    get() = queryParameterNames.associate { param ->
        param to (getQueryParameter(param) ?: "")
    }

/**
 * Tries the user agent first, then the installed WebView package, and falls back to "undefined",
 * so the result is never null.
 */
@RequiresApi
fun getWebViewVersion(context: Context) =
    getWebViewVersionFromUserAgent(context)
        ?: getWebViewVersionFromPackageManager(context)
        ?: UNDEFINED_WEBVIEW_VERSION

private fun getWebViewVersionFromPackageManager(context: Context): String? {
    return try {
        // Only versionName is read, and it may itself be null, which lets the caller fall through
        // to the constant.
        val pInfo = context.packageManager.getPackageInfo(
            "com.google.android.webview",
            0
        )
        pInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(
                priority,
                TAG,
                "getWebViewVersionFromPackageManager(): could not find com.google.android.webview",
                e
            )
        }
        null
    }
}

private fun getWebViewVersionFromUserAgent(context: Context): String? {
    // Any exception is logged and becomes null, and a null agent from either path ends the
    // function with null.
    val webViewUserAgent = try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        val priority = Logger.Priority.ERROR
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "getWebViewVersionFromUserAgent()", e)
        }
        null
    } ?: return null

    // Captures the digits and dots after "Chrome/", e.g. "Chrome/120.0.1 Mobile" gives "120.0.1".
    // A bare "Chrome/" matches the empty string, not null.
    val pattern = Pattern.compile("Chrome/([.0-9]*)").matcher(webViewUserAgent)
    val found = pattern.find()
    val version = if (found) pattern.group(1) else null

    logNullableState(version, webViewUserAgent)

    return version
}

private fun logNullableState(
    version: String?,
    webViewUserAgent: String,
) {
    // Logs the whole user agent only when no Chrome token was found, so the format can be checked.
    if (version == null) {
        val priority = Logger.Priority.WARNING
        if (priority >= Logger.minPriority) {
            Logger.log(priority, TAG, "logNullableState(): webViewUserAgent = $webViewUserAgent", null)
        }
    }
}

/**
 * A null bundle gives the text "null", an empty one gives "", and each entry adds one "key=value"
 * line.
 */
fun Bundle?.extrasAsString(): String {
    if (this == null) return "null"
    val res = StringBuilder()
    for (key in this.keySet()) {
        res.append("${key}=${this.get(key)}" + "\n")
    }
    return res.toString()
}

/**
 * Linear scan that returns the first match. The result is -1 for an empty list or when nothing
 * matches.
 */
fun <T> List<T>.indexOfFirst(uuid: String, getUuidFunc: (T) -> String): Int {
    forEachIndexed { index, item ->
        if (uuid == getUuidFunc(item)) {
            return index
        }
    }
    return -1
}

fun <T> List<T>.indexOfFirstIfFound(uuid: String, getUuidFunc: (T) -> String) =
    indexOfFirst(uuid) { getUuidFunc(it) }.takeIfFound()

/**
 * Only -1 becomes null; any other value, even another negative, passes through.
 */
fun Int.takeIfFound() = takeIf { it != -1 }

/**
 * Offers value to every item, and each non-null copyWithChanges counts as an update, so several
 * items may change. The result is null when no item changed, which lets callers tell "nothing
 * matched" apart from an unchanged copy.
 */
fun <T : CopyableWithChanges<out T>> List<T>.withReplaced(value: Any): List<T>? {
    var found = false
    val result = map { item ->
        item.copyWithChanges(value)?.let { updatedItem ->
            found = true
            updatedItem
        } ?: item
    }
    return if (found) result else null
}

/**
 * -1 returns the same list instance. Any other out-of-range index still builds a copy in which
 * nothing is replaced.
 */
fun <T> List<T>.withReplaced(indexToReplace: Int, newItem: T) =
        if (indexToReplace == -1) this
        else mapIndexed { index, item ->
            if (index == indexToReplace) newItem else item
        }

fun <T> List<T>.withReplaced(indexToReplace: Int, mapFunc: (T) -> T) =
        if (indexToReplace == -1) this
        else mapIndexed { index, item ->
            if (index == indexToReplace) mapFunc(item) else item
        }

/**
 * Same contract as withReplaced: -1 returns this, and other indexes yield a filtered copy.
 */
fun <T> List<T>.withRemoved(indexToRemove: Int) =
        if (indexToRemove == -1) this
        else filterIndexed { index, _ -> index != indexToRemove }

/**
 * Accepts 0 to size inclusive, and size appends at the end. Any other index returns the original
 * list unchanged.
 */
fun <T> List<T>.withInserted(indexToInsert: Int, newItem: T) =
        if (indexToInsert in 0..size) {
            toMutableList().also {
                it.add(indexToInsert, newItem)
            }
        } else {
            this
        }

fun randomUuid() = UUID.randomUUID().toString()

fun String.replaceUnknownSymbols(): String {
    // Each run of characters outside Basic Latin and punctuation collapses to one "_", and
    // whitespace and "/" are replaced afterwards. Example: "héllo wörld/x" becomes
    // "h_llo_w_rld_x".
    val nonLatinRunRegex = Regex("[^\\p{InBasic_Latin}\\p{Punct}]+")
    val intermediateResult = nonLatinRunRegex.replace(this, "_")
    val whitespaceRegex = Regex("\\s")
    return whitespaceRegex.replace(intermediateResult, "_")
            .replace("/", "_")
}

/**
 * Tied to viewLifecycleOwner, so it must be called while the fragment's view exists.
 */
inline fun Fragment.launchWhenStarted(noinline action: suspend () -> Unit) =
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { action() }

inline fun AppCompatActivity.launchWhenStarted(noinline action: suspend () -> Unit) =
        lifecycleScope.launchWhenStarted { action() }

/**
 * Unlike launchWhenStarted, repeatOnLifecycle cancels action on STOPPED and starts it again on
 * each return to STARTED.
 */
inline fun AppCompatActivity.repeatWhenStarted(noinline action: suspend () -> Unit) =
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { action() }
        }

fun AppCompatActivity.isPhoneAndNotDebug() = resources.getBoolean(R.bool.phone_and_not_debug)

/**
 * Phones in non-debug builds are locked to sensor portrait, and everything else follows the full
 * sensor. An IllegalStateException leaves the orientation as it was.
 */
fun AppCompatActivity.requestOrientation() {
    try {
        requestedOrientation = if (isPhoneAndNotDebug())
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        else
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    } catch (exception: IllegalStateException) {
        // ignored
    }
}

@Throws(DownloaderException.NetworkPolicyException::class)
fun Context.throwIfNetworkIsNotAppropriateFor(options: Task.Options) {
    // Throws only when some network exists, cellular use is not allowed and Wi-Fi is absent.
    // Having no network at all does not throw here.
    if (isNetworkAvailable() &&
        options.useCellular.not() && isWifiConnected().not()) {
        throw DownloaderException.NetworkPolicyException(
            useCellular = options.useCellular,
            isWifiAvailable = isWifiConnected(),
            isCellularAvailable = isMobileConnected()
        )
    }
}

/**
 * The order decides overlaps: a timeout wins first, then a missing network or an offline device
 * (so a 404 while offline counts as availability), then 404, 410 and 5xx. Anything else gives
 * null.
 */
fun tryMapToNetworkError(context: Context, throwable: Throwable): Throwable? {
    return when {
        throwable is SocketTimeoutException -> DownloaderException.SocketTimeoutException(throwable)
        throwable.isNoNetworkError() || !context.isNetworkAvailable() -> {
            DownloaderException.NetworkAvailabilityException(throwable)
        }
        throwable.is404Error() -> DownloaderException.EntityNotFoundException(throwable)
        throwable.is410Error() -> DownloaderException.EntityExpiredException(throwable)
        throwable is HttpException && throwable.isInternalServerError() -> {
            DownloaderException.InternalServerErrorException(throwable)
        }
        else -> null
    }
}

@Throws(IOException::class)
fun isLogoutResponse(response: Response): Boolean {
    // Reading the body consumes it, so the response body cannot be read again. A null body makes
    // Gson return null, and the result is false.
    val body = response.body()?.string()
    val actionType = object : TypeToken<Action>() {}.type
    val action = Mapper.gsonMapper.fromJson<Action>(body, actionType)

    return action?.type == ActionType.LOGOUT
}

private fun Throwable.is404Error() = this is HttpException && code() == 404
private fun Throwable.is410Error() = this is HttpException && code() == 410

private fun HttpException.isInternalServerError() = code() >= 500

/**
 * Walks the cause chain recursively, and an SSLException also counts as no network.
 */
fun Throwable.isNoNetworkError(): Boolean =
    this is NoConnectivityException ||
    this is UnknownHostException ||
    this is SSLException ||
    cause?.isNoNetworkError() == true

/**
 * A failed social sign-in as the sign-in screens report it: a missing network is NO_NETWORK, any
 * other error FAILED with its message.
 */
fun socialAuthErrorFrom(throwable: Throwable): SocialAuthError =
    if (throwable.isNoNetworkError()) SocialAuthError.create(SocialAuthError.Type.NO_NETWORK)
    else SocialAuthError.create(SocialAuthError.Type.FAILED, throwable.message)

/** The plan paid by card (through Stripe) among the offered ones. */
fun List<Plan>?.findStripePlan(): Plan? = this?.firstOrNull { it.system == PaymentSystemType.STRIPE }

/**
 * A card plan is the same as the Stripe plan.
 */
fun List<Plan>?.findCardPlan(): Plan? = findStripePlan()

/**
 * First Google Play plan, or null for a null list or when there is no match.
 */
fun List<Plan>?.findGooglePlan(): Plan? = this?.firstOrNull { it.system == PaymentSystemType.GOOGLE_PLAY }
