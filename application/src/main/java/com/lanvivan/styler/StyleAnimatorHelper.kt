/*
 * Blends two Style instances into an intermediate Style for a given fraction. Each plain int color
 * goes through a shared ArgbEvaluator. Each ColorStateList goes through a ColorStateListEvaluator,
 * which samples both lists once, at construction, for a fixed array of states. On every call it
 * then blends those colors state by state. The from and to styles are fixed per instance, so
 * getIntermediateStyle can be called repeatedly with new fractions at no further sampling cost.
 */
package com.lanvivan.styler

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList

/**
 * The state arrays decide which states the blended lists contain; a state left out of them is not
 * carried into the result. progressStates serves both progress selectors, and switchStates serves
 * both the thumb and the track.
 */
class StyleAnimatorHelper(
    private val from: Style,
    private val to: Style,
    selectorStates: Array<IntArray>,
    progressStates: Array<IntArray>,
    primaryAccentTextSelectorStates: Array<IntArray>,
    secondaryPrimaryTextSelectorStates: Array<IntArray>,
    switchStates: Array<IntArray>
) {
    /**
     * The inner evaluators use this same instance through inner-class access. evaluate returns
     * Any, so every caller casts the result to Int.
     */
    private val argbEvaluator = ArgbEvaluator()

    /**
     * Each evaluator reads its pair of lists as it is constructed, so this helper never reads the
     * from and to ColorStateLists again.
     */
    private val selectorColorsEvaluator =
        ColorStateListEvaluator(from.settingsControlSelector, to.settingsControlSelector, selectorStates)
    private val progressColorsEvaluator =
        ColorStateListEvaluator(from.progressPrimarySelector, to.progressPrimarySelector, progressStates)
    private val progressTrackColorsEvaluator =
        ColorStateListEvaluator(from.progressSecondarySelector, to.progressSecondarySelector, progressStates)
    private val primaryAccentTextColorsEvaluator =
        ColorStateListEvaluator(
            from.primaryAccentTextSelector,
            to.primaryAccentTextSelector,
            primaryAccentTextSelectorStates
        )
    private val secondaryPrimaryTextColorsEvaluator =
        ColorStateListEvaluator(
            from.secondaryPrimaryTextSelector,
            to.secondaryPrimaryTextSelector,
            secondaryPrimaryTextSelectorStates
        )
    private val switchThumbColorsEvaluator =
        ColorStateListEvaluator(from.switchThumbSelector, to.switchThumbSelector, switchStates)
    private val switchTrackColorsEvaluator =
        ColorStateListEvaluator(from.switchTrackSelector, to.switchTrackSelector, switchStates)

    /**
     * Reads one color from each style through the lambda and blends all four ARGB channels. Alpha
     * is blended linearly: going from 0x00 to 0xFF at fraction 0.5 yields round(127.5) = 0x80.
     */
    private fun interpolateProperty(
        fraction: Float,
        property: (Style) -> Int
    ): Int {
        return argbEvaluator.evaluate(
            fraction,
            property.invoke(from),
            property.invoke(to)
        ) as Int
    }

    /**
     * Computes each color and each list from the same fraction, so every property of the result
     * sits at the same point between the two styles.
     */
    fun getIntermediateStyle(fraction: Float): Style {
        val textColorPrimary = interpolateProperty(fraction) { it.textColorPrimary }
        val textColorSecondary = interpolateProperty(fraction) { it.textColorSecondary }
        val textColorHint = interpolateProperty(fraction) { it.textColorHint }
        val colorBackground = interpolateProperty(fraction) { it.colorBackground }
        val colorAccent = interpolateProperty(fraction) { it.colorAccent }
        val colorControlNormal = interpolateProperty(fraction) { it.colorControlNormal }

        val settingsControlSelector = selectorColorsEvaluator.evaluate(fraction)
        val progressPrimarySelector = progressColorsEvaluator.evaluate(fraction)
        val progressSecondarySelector = progressTrackColorsEvaluator.evaluate(fraction)
        val switchThumbSelector = switchThumbColorsEvaluator.evaluate(fraction)
        val switchTrackSelector = switchTrackColorsEvaluator.evaluate(fraction)
        val primaryAccentTextSelector = primaryAccentTextColorsEvaluator.evaluate(fraction)
        val secondaryPrimaryTextSelector = secondaryPrimaryTextColorsEvaluator.evaluate(fraction)

        val markerColorYellow = interpolateProperty(fraction) { it.markerColorYellow }
        val markerColorRed = interpolateProperty(fraction) { it.markerColorRed }
        val markerColorGreen = interpolateProperty(fraction) { it.markerColorGreen }
        val markerColorBlue = interpolateProperty(fraction) { it.markerColorBlue }
        val markerColorGrey = interpolateProperty(fraction) { it.markerColorGrey }
        val selectionColor = interpolateProperty(fraction) { it.selectionColor }
        val baseDefaultBackground = interpolateProperty(fraction) { it.baseDefaultBackground }
        val readerBackground = interpolateProperty(fraction) { it.readerBackground }
        val brightnessSettingsBackground = interpolateProperty(fraction) { it.brightnessSettingsBackground }
        val progressLayoutBackground = interpolateProperty(fraction) { it.progressLayoutBackground }
        val textColorBottomProgress = interpolateProperty(fraction) { it.textColorBottomProgress }
        val searchActionColor = interpolateProperty(fraction) { it.searchActionColor }
        val searchBackgroundColor = interpolateProperty(fraction) { it.searchBackgroundColor }
        val searchNoResultColor = interpolateProperty(fraction) { it.searchNoResultColor }
        val searchProgress = interpolateProperty(fraction) { it.searchProgress }
        val searchTrackColor = interpolateProperty(fraction) { it.searchTrackColor }

        // Style's arguments are positional, so this argument order, not the order of the
        // computations above, must match its parameter list. For example, selectionColor is
        // computed late but passed eighth. The fraction itself is passed first.
        return Style(
            fraction,
            textColorPrimary,
            textColorSecondary,
            textColorHint,
            colorBackground,
            colorAccent,
            colorControlNormal,
            selectionColor,
            settingsControlSelector,
            progressPrimarySelector,
            progressSecondarySelector,
            switchThumbSelector,
            switchTrackSelector,
            primaryAccentTextSelector,
            secondaryPrimaryTextSelector,
            markerColorBlue,
            markerColorYellow,
            markerColorRed,
            markerColorGreen,
            markerColorGrey,
            baseDefaultBackground,
            readerBackground,
            brightnessSettingsBackground,
            progressLayoutBackground,
            textColorBottomProgress,
            searchActionColor,
            searchBackgroundColor,
            searchNoResultColor,
            searchProgress,
            searchTrackColor
        )
    }

    /** Interpolates the color of each given state between two color state lists. */
    private inner class ColorStateListEvaluator(
        from: ColorStateList,
        to: ColorStateList,
        private val states: Array<IntArray>
    ) {
        /**
         * Both arrays are indexed in step with states. For a spec that a list has no entry for,
         * the list's defaultColor is sampled instead.
         */
        private val fromColors = queryStateColors(from, states)
        private val toColors = queryStateColors(to, states)

        /**
         * Pairs colors by their position in states, so from, to and states must have equal
         * lengths. This holds because both color arrays were built from the same states.
         */
        private fun interpolateColors(
            states: Array<IntArray>,
            fraction: Float,
            from: IntArray,
            to: IntArray
        ) = states
            .mapIndexed { index, _ ->
                (argbEvaluator.evaluate(fraction, from[index], to[index]) as Int)
            }
            .toIntArray()

        /**
         * Builds a new ColorStateList on every call, reusing the same state specs. A
         * ColorStateList resolves to the first spec that matches, so order in states matters: an
         * empty IntArray placed first would match every state.
         */
        fun evaluate(fraction: Float): ColorStateList {
            return ColorStateList(states, interpolateColors(states, fraction, fromColors, toColors))
        }
    }

    companion object {
        /**
         * Returns one color per spec, in the order of states. getColorForState falls back to the
         * list's defaultColor when no entry matches.
         */
        private fun queryStateColors(colorStateList: ColorStateList, states: Array<IntArray>) =
            states.map { state -> colorStateList.getColorForState(state, colorStateList.defaultColor) }.toIntArray()
    }
}
