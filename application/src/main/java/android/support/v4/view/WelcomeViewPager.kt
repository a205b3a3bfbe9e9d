/*
 * Adds tap detection to a ViewPager: a GestureDetector fed by the view's touch listener reports
 * each single tap, with the current page index, to onPageClickListener and sets tapped, which the
 * next page scroll clears again.
 */
package android.support.v4.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class WelcomeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var tapped = false
    var onPageClickListener: ((Int) -> Boolean)? = null

    init {
        val detector = GestureDetector(context, TapGestureListener())

        this.setOnTouchListener { _, event ->
            detector.onTouchEvent(event)
        }
    }

    fun scrollToNextPage() {
        setCurrentItem(currentItem + 1)
        setCurrentItem(currentItem, true)
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        super.onPageScrolled(position, offset, offsetPixels)
        // Any scroll step resets the flag, so tapped holds only until the pages move.
        tapped = false
    }

    inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            tapped = true
            // With no listener set this yields true, and the touch listener passes that result
            // back, so the tap counts as consumed.
            return onPageClickListener?.invoke(currentItem) ?: true
        }
    }
}
