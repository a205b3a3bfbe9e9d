package android.support.v4.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

class WelcomeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var tapped = false
    var onPageClickListener: z? = null

    /**
     * Passed as the velocity argument in place of the caller's, so every scroll routed through the
     * four-argument override uses this fixed value.
     */
    private val scrollDuration = 1

    init {
        val detector = GestureDetector(context, TapGestureListener())

        this.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
    }

    fun scrollToNextPage() {
        setCurrentItem(currentItem + 1)
        a(currentItem, true)
    }

    override fun a(position: Int, offset: Float, offsetPixels: Int) {
        super.a(position, offset, offsetPixels)
        // The tap flag is cleared on every call here, so it stays true only until the pager next
        // reaches this callback after a tap.
        tapped = false
    }

    override fun a(item: Int, smoothScroll: Boolean, always: Boolean, velocity: Int) {
        super.a(item, smoothScroll, always, scrollDuration)
    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tapped = true
            // With no listener set, the tap is reported as consumed.
            return onPageClickListener?.a(currentItem) ?: true
        }
    }
}
