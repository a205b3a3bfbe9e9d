/*
 * Checks on a Robolectric activity that showToastRes shows the string resource's text. It also
 * checks that showSnackbarRes on a view shows a snackbar whose text uses R.color.text_color.
 */
package com.lanvivan.common.android

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lanvivan.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import android.widget.TextView

@RunWith(RobolectricTestRunner::class)
class ToastTest {

    @Test
    fun toastAndSnackbarReadTheLinkedResources() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.showToastRes(R.string.app_name)
        // Idling the main looper runs the posted work, so the toast and later the snackbar are
        // shown before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Lanvivan", ShadowToast.getTextOfLatestToast())

        val root = FrameLayout(activity)
        // The view is set as the content so the snackbar has a parent inside the activity's
        // hierarchy.
        activity.setContentView(root)
        root.showSnackbarRes(R.string.app_name)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = root.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!
        assertEquals(activity.getColor(R.color.text_color), shown.currentTextColor)
    }
}
