/*
 * Checks the Styler's roles on views in a real Robolectric activity. Text roles take their colours
 * from a theme's style, and a theme change reaches registered views once the main looper has run.
 * Unregistered views keep the colours they had, background roles skip views that are not attached,
 * and roles set before attach take effect on attach. Each test builds its own activity with a
 * FrameLayout as content; adding a view to that root is what makes it attached.
 */
package com.lanvivan.styler

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StylerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and root, and
     * no view carries over between tests.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * setContentView puts the root into the activity's window, so views added to it count as
     * attached; the detached cases depend on that difference.
     */
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    /**
     * Returns the view it was given after adding it to the root, so a view can be created and
     * attached in one expression.
     */
    private fun <V : View> attached(view: V): V = view.also { root.addView(it) }

    @Test
    fun textRolesTakeTheirColoursAndThemeChangesBlendIn() {
        val light = androidx.appcompat.R.style.Theme_AppCompat_Light
        val dark = androidx.appcompat.R.style.Theme_AppCompat
        val primary = attached(TextView(activity))
        val secondary = attached(TextView(activity))
        val accent = attached(TextView(activity))
        val selector = attached(TextView(activity))
        // Each role is paired with its own view, and the same set is later passed to unregister.
        val views = setOf(
            roleViews(Text.PRIMARY, primary),
            roleViews(Text.SECONDARY, secondary),
            roleViews(Text.ACCENT, accent),
            roleViews(Text.PRIMARY_ACCENT_SELECTOR, selector)
        )
        // The light theme is applied before registering, so the first assertions check the light
        // colours.
        Styler.applyTheme(activity, light)
        Styler.register(views)

        val lightStyle = Styler.styleOf(activity, light)
        assertEquals(lightStyle.textColorPrimary, primary.currentTextColor)
        assertEquals(lightStyle.textColorHint, primary.currentHintTextColor)
        assertEquals(lightStyle.textColorSecondary, secondary.currentTextColor)
        assertEquals(lightStyle.colorAccent, accent.currentTextColor)
        // The selector role follows the selected state: the accent colour while selected, and the
        // primary colour again once it is cleared.
        selector.isSelected = true
        assertEquals(lightStyle.colorAccent, selector.currentTextColor)
        selector.isSelected = false
        assertEquals(lightStyle.textColorPrimary, selector.currentTextColor)

        Styler.applyTheme(activity, dark)
        // The dark colours are checked only after one second of main-looper time, so the change is
        // expected to arrive through posted work rather than at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val darkStyle = Styler.styleOf(activity, dark)
        assertEquals(darkStyle.colorBackground, Styler.style.colorBackground)
        assertEquals(darkStyle.textColorPrimary, primary.currentTextColor)
        assertEquals(darkStyle.textColorSecondary, secondary.currentTextColor)

        // After unregister, switching back to light leaves primary on the dark colour: views that
        // are no longer registered stop following the theme.
        Styler.unregister(views)
        Styler.applyTheme(activity, light)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(darkStyle.textColorPrimary, primary.currentTextColor)
    }

    @Test
    fun backgroundRolesSkipDetachedViewsAndCardsTakeTheBackground() {
        val style = Styler.styleOf(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)
        val card = attached(CardView(activity))
        val fill = attached(View(activity))
        val detached = View(activity)

        // On a CardView the fill is expected in the card's background colour, not in a drawable.
        Background.READER_FILL.applyStyle(card, style)
        Background.VIEW_FILL.applyStyle(fill, style)
        Background.VIEW_FILL.applyStyle(detached, style)

        assertEquals(style.colorBackground, card.cardBackgroundColor.defaultColor)
        assertEquals(style.colorBackground, (fill.background as ColorDrawable).color)
        // The view never added to the root is expected to be left with no background.
        assertNull(detached.background)
    }

    @Test
    fun viewsStyledBeforeTheyAreAttachedTakeTheStyleOnAttach() {
        val style = Styler.styleOf(activity, androidx.appcompat.R.style.Theme_AppCompat)
        val text = TextView(activity)
        val control = TextView(activity)

        // Both roles are applied while the views are detached; the assertions after attach expect
        // the colours to be set by then.
        Text.SECONDARY.applyStyle(text, style)
        Control.NORMAL.applyStyle(control, style)
        attached(text)
        attached(control)

        assertEquals(style.textColorSecondary, text.currentTextColor)
        assertEquals(style.colorControlNormal, (control.background as ColorDrawable).color)
    }
}
