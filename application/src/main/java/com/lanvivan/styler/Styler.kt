/*
 * Holds the app-wide Style and pushes it to registered view sets and listeners. applyTheme sets
 * the activity's theme, reads its colours into a target Style through styleOf, and tells the
 * system UI listeners of that target once. It then applies the target at once, or runs a 300 ms
 * animator that applies a blended style on every frame. applyStyle is the only place the current
 * style changes. It updates views first and then style listeners, each in registration order.
 * Anything registered after a style exists receives that style immediately.
 */
package com.lanvivan.styler

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.lanvivan.R

/**
 * Keeps the current [Style] and the views registered for it. A theme applied with [applyTheme]
 * becomes a Style that every registered view takes, blended in from the previous one.
 */
object Styler {

    /** The views that one role styles. */
    class RoleViews<V : View, R : Role<V>>(val role: R, val views: Set<V>) {
        /**
         * Every view in the set is styled by the same role with the same style.
         */
        fun applyStyle(style: Style) = views.forEach { role.applyStyle(it, style) }
    }

    /**
     * Returns the object itself, for callers that expect an instance.
     */
    val instance: Styler
        get() = this

    /** Style.empty until the first theme is applied. */
    var style: Style = Style.empty
        private set

    /** Told of a style as it is applied. */
    fun interface StyleListener {
        fun onStyleApplied(style: Style)
    }

    /**
     * RoleViews is not a data class, so these sets compare entries by identity: unregister has to
     * be given the same RoleViews objects that were registered.
     */
    private val registered = LinkedHashSet<RoleViews<out View, out Role<out View>>>()
    private val styleListeners = LinkedHashSet<StyleListener>()
    private val systemUiListeners = LinkedHashSet<StyleListener>()
    /**
     * The running theme blend; a newer applyTheme cancels it.
     */
    private var animator: ValueAnimator? = null

    /** The views take the current style at once, and every later one. */
    fun register(roleViews: Set<RoleViews<out View, out Role<out View>>>) {
        registered += roleViews
        // Nothing is applied while the style is still Style.empty, which is before the first
        // theme.
        if (style != Style.empty) roleViews.forEach { it.applyStyle(style) }
    }

    fun unregister(roleViews: Set<RoleViews<out View, out Role<out View>>>) {
        registered -= roleViews
    }

    /** Told of every style applied, the blended ones of a theme change included. */
    fun registerStyleListener(listener: StyleListener) {
        styleListeners += listener
        if (style != Style.empty) listener.onStyleApplied(style)
    }

    fun unregisterStyleListener(listener: StyleListener) {
        styleListeners -= listener
    }

    /** Told of each theme's style once, as the theme is applied. */
    fun registerSystemUiListener(listener: StyleListener) {
        systemUiListeners += listener
        // Unlike style listeners, these get one call per applyTheme with the final target, never
        // the blended steps.
        if (style != Style.empty) listener.onStyleApplied(style)
    }

    fun unregisterSystemUiListener(listener: StyleListener) {
        systemUiListeners -= listener
    }

    /** Sets the activity's theme and moves the registered views to its colours. */
    fun applyTheme(activity: Activity, @StyleRes theme: Int) {
        activity.setTheme(theme)
        val target = styleOf(activity, theme)
        // Iterating a copy lets a listener register or unregister during the call without a
        // ConcurrentModificationException.
        systemUiListeners.toList().forEach { it.onStyleApplied(target) }
        // Read before cancelling, so a theme changed mid-blend starts its new blend from the last
        // intermediate style applied.
        val from = style
        animator?.cancel()
        // With no earlier style, or an equal one, there is nothing to blend, and the target is
        // applied in one step.
        if (from == Style.empty || from == target) {
            applyStyle(target)
            return
        }
        val helper = StyleAnimatorHelper(from, target, SELECTOR_STATES, PROGRESS_STATES, SELECTOR_STATES, SELECTOR_STATES, SWITCH_STATES)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_DURATION_MS
            // Each frame applies the helper's style for the animated fraction, which runs from 0
            // to 1 over the duration.
            addUpdateListener { applyStyle(helper.getIntermediateStyle(it.animatedValue as Float)) }
            start()
        }
    }

    /** The style of the context's own theme. */
    fun styleFor(context: Context): Style = styleOf(context, 0)

    /**
     * Light status bar icons need API 23 (M); light navigation bar icons need API 26 (O).
     */
    fun isLightStatusBarSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isLightNavigationBarSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    private fun applyStyle(newStyle: Style) {
        style = newStyle
        // The current style is stored before the views are notified, so a view or listener that
        // reads style during the call sees the new one.
        registered.toList().forEach { it.applyStyle(newStyle) }
        styleListeners.toList().forEach { it.onStyleApplied(newStyle) }
    }

    private const val ANIMATION_DURATION_MS = 300L
    /**
     * The alpha that faded sets: 0x4D of 0xFF, about 30% opaque.
     */
    private const val FADED_ALPHA = 0x4D

    /**
     * In each pair the first entry matches when that state is set, and the empty one matches
     * everything else; selector gives them the on and off colours in that order.
     */
    private val SELECTOR_STATES = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
    private val PROGRESS_STATES = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf())
    private val SWITCH_STATES = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())

    /**
     * Reads the theme's colours (theme 0 is the context's own); the selectors, marker and surface
     * colours follow from them.
     */
    internal fun styleOf(context: Context, @StyleRes theme: Int): Style {
        // An attribute missing from the theme reads as 0 (transparent), the default that
        // themeColor passes.
        val primary = context.themeColor(theme, android.R.attr.textColorPrimary)
        val secondary = context.themeColor(theme, android.R.attr.textColorSecondary)
        val hint = context.themeColor(theme, android.R.attr.textColorHint)
        val background = context.themeColor(theme, android.R.attr.colorBackground)
        val accent = context.themeColor(theme, android.R.attr.colorAccent)
        val controlNormal = context.themeColor(theme, android.R.attr.colorControlNormal)
        val faded = { color: Int -> ColorUtils.setAlphaComponent(color, FADED_ALPHA) }
        // Example: selector(SWITCH_STATES, accent, controlNormal) gives a checked switch the
        // accent colour and any other switch controlNormal.
        val selector = { states: Array<IntArray>, on: Int, off: Int -> ColorStateList(states, intArrayOf(on, off)) }
        return Style(
            1f, primary, secondary, hint, background, accent, controlNormal,
            selectionColor = faded(accent),
            settingsControlSelector = selector(SELECTOR_STATES, accent, controlNormal),
            progressPrimarySelector = selector(PROGRESS_STATES, accent, faded(accent)),
            progressSecondarySelector = selector(PROGRESS_STATES, faded(controlNormal), faded(controlNormal)),
            switchThumbSelector = selector(SWITCH_STATES, accent, controlNormal),
            switchTrackSelector = selector(SWITCH_STATES, faded(accent), faded(controlNormal)),
            primaryAccentTextSelector = selector(SELECTOR_STATES, accent, primary),
            secondaryPrimaryTextSelector = selector(SELECTOR_STATES, primary, secondary),
            markerColorBlue = ContextCompat.getColor(context, R.color.marker_blue),
            markerColorYellow = ContextCompat.getColor(context, R.color.marker_yellow),
            markerColorRed = ContextCompat.getColor(context, R.color.marker_red),
            markerColorGreen = ContextCompat.getColor(context, R.color.marker_green),
            markerColorGrey = ContextCompat.getColor(context, R.color.marker_grey),
            baseDefaultBackground = background,
            readerBackground = background,
            brightnessSettingsBackground = background,
            progressLayoutBackground = background,
            textColorBottomProgress = secondary,
            searchActionColor = accent,
            searchBackgroundColor = background,
            searchNoResultColor = secondary,
            searchProgress = accent,
            searchTrackColor = faded(controlNormal)
        )
    }

    private fun Context.themeColor(@StyleRes theme: Int, @AttrRes attr: Int): Int {
        // A non-zero theme's own values come first, and attributes it lacks fall back to the
        // context's theme.
        val values = obtainStyledAttributes(theme, intArrayOf(attr))
        try {
            return values.getColor(0, 0)
        } finally {
            // Recycling in finally hands the TypedArray back even when getColor throws.
            values.recycle()
        }
    }
}

/**
 * All four helpers build the same RoleViews; the single-view forms wrap the view in a one-element
 * set, as in Text.PRIMARY styleRole titleView.
 */
fun <V : View, R : Role<V>> roleViews(role: R, views: Set<V>): Styler.RoleViews<V, R> = Styler.RoleViews(role, views)

fun <V : View, R : Role<V>> roleViews(role: R, view: V): Styler.RoleViews<V, R> = Styler.RoleViews(role, setOf(view))

infix fun <V : View, R : Role<V>> R.styleRole(views: Set<V>): Styler.RoleViews<V, R> = roleViews(this, views)

infix fun <V : View, R : Role<V>> R.styleRole(view: V): Styler.RoleViews<V, R> = roleViews(this, view)
