/*
 * Reads a window's display cutout insets once and shares them as an RxJava Single. cacheNotchInfo
 * must run first; until then getNotchInfoSingle returns an error Single. On API 28 and up the
 * insets are read in a one-shot global layout listener on the decor view, while older versions
 * succeed at once with zero insets. A common lock guards every public method, and detach drops the
 * subject and removes any pending listener.
 */
package com.lanvivan.reader.book.feature.notch

import android.annotation.TargetApi
import android.os.Build
import android.view.DisplayCutout
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.lanvivan.reader.book.utils.NotInitializedException
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import kotlin.properties.Delegates

class NotchManager {

    /**
     * Each call installs a new subject, so Singles taken earlier keep the old one. Setting the
     * field to null first removes the previous listener through its observable delegate.
     */
    fun cacheNotchInfo(window: Window) = synchronized(lock) {
        lastDisposableOnGlobalLayoutListener = null
        val infoSubject = SingleSubject.create<NotchInfo>()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val decorView = window.decorView
            val listener = object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing itself on the first pass means the insets are read once per
                    // cacheNotchInfo call.
                    decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    infoSubject.onSuccess(decorView.readNotchInfo())
                }
            }
            decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)

            // Forces a layout pass so the listener fires even when the view is already laid out.
            decorView.invalidate()
            decorView.requestLayout()
            lastDisposableOnGlobalLayoutListener = DisposableOnGlobalLayoutListener(decorView, listener)
        } else {
            infoSubject.onSuccess(NotchInfo.EMPTY)
        }
        this.infoSubject = infoSubject
    }

    fun getNotchInfoSingle(): Single<NotchInfo> = synchronized(lock) {
        infoSubject ?: Single.error(NotInitializedException("NotchManager must be in initialized state"))
    }

    fun detach() = synchronized(lock) {
        lastDisposableOnGlobalLayoutListener = null
        infoSubject = null
    }

    data class NotchInfo(val leftNotchInset: Int,
                         val rightNotchInset: Int,
                         val topNotchInset: Int,
                         val bottomNotchInset: Int) {

        companion object {
            @JvmStatic
            val EMPTY = NotchInfo(0, 0, 0, 0)
        }
    }

    class DisposableOnGlobalLayoutListener(private val view: View,
                                           private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener) {
        fun dispose() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    // Replacing the listener detaches the previous one from its view
    private var lastDisposableOnGlobalLayoutListener by Delegates.observable<DisposableOnGlobalLayoutListener?>(null) {
        _, old, new ->
        if(old != new) {
            old?.dispose()
        }
    }
    private var infoSubject: SingleSubject<NotchInfo>? = null
    private val lock = Any()

    @TargetApi(28)
    private fun View.readNotchInfo(): NotchInfo {
        // Missing root insets and an absent cutout both give EMPTY.
        val cutout: DisplayCutout = getRootWindowInsets()?.displayCutout ?: return NotchInfo.EMPTY
        return NotchInfo(cutout.safeInsetLeft,
                cutout.safeInsetRight,
                cutout.safeInsetTop,
                cutout.safeInsetBottom)
    }

}
