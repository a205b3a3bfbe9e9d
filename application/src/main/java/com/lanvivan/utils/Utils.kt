package com.lanvivan.utils

import android.animation.Animator
import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ArrayRes
import com.lanvivan.common.logger.Logger
import java.io.File
import java.io.IOException

/** View and resource helpers that older screens call as static methods. */
object Utils {

    /** The colours of a typed array resource of colour references. */
    @JvmStatic
    fun getColorArrayFromResources(context: Context?, @ArrayRes arrayRes: Int): IntArray {
        val array = context!!.resources.obtainTypedArray(arrayRes)
        try {
            return IntArray(array.length()) { array.getColor(it, 0) }
        } finally {
            array.recycle()
        }
    }

    @JvmStatic
    fun hideSoftKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    /** Enables or disables the children of the group that are of the given type. */
    @JvmStatic
    fun enableChildren(group: ViewGroup, enabled: Boolean, type: Class<out View>) {
        for (i in 0 until group.childCount) {
            group.getChildAt(i).takeIf { type.isInstance(it) }?.isEnabled = enabled
        }
    }

    /** Copies a content uri into the cache directory under the given name; null when it can't be read. */
    @JvmStatic
    fun getFileFromContent(context: Context, link: String?, fileName: String): File? = try {
        val file = File(context.cacheDir, fileName)
        context.contentResolver.openInputStream(Uri.parse(link))!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        file
    } catch (e: IOException) {
        Logger.log(Logger.Priority.ERROR, "Utils", "getFileFromContent(): $link", e)
        null
    } catch (e: NullPointerException) {
        null
    }

    /** An animator listener whose callbacks do nothing until overridden. */
    open class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
