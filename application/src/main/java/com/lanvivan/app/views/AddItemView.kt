package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.lanvivan.R

/**
 * The add / download control of the list items: a [State] picks the icon, a [Style] its colours.
 * The subclasses inflate their own layout in [inflateViews] and draw each state in [applyState].
 */
abstract class AddItemView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    enum class State {
        PLUS, CLOUD, DOWNLOADING, DOWNLOADING_INDETERMINATE, TICK, NOTIFY_ME;

        companion object {
            /**
             * From a download progress of DownloadStatusNotifier: -1 is not downloaded (a cloud
             * when the item may be read, else a plus), 100 downloaded (no icon), 1000000 waiting.
             */
            fun fromProgress(isAvailable: Boolean, progress: Int): State? = when (progress) {
                -1 -> if (isAvailable) CLOUD else PLUS
                100 -> null
                1_000_000 -> DOWNLOADING_INDETERMINATE
                else -> DOWNLOADING
            }

            fun fromFollowing(isFollowing: Boolean): State = if (isFollowing) TICK else PLUS
        }
    }

    class Style(
        @ColorRes private val addColor: Int,
        @ColorRes private val accentColor: Int,
        @ColorRes private val actionColor: Int,
        @ColorRes private val progressColor: Int
    ) {
        fun addColor() = addColor
        fun accentColor() = accentColor
        fun actionColor() = actionColor
        fun progressColor() = progressColor

        companion object {
            fun online() = Style(R.color.add_item_add, R.color.add_item_accent, R.color.add_item_action, R.color.add_item_progress)
            fun offline() = Style(R.color.add_item_offline, R.color.add_item_offline, R.color.add_item_offline, R.color.add_item_offline)
            fun connected() = online()
            fun disconnected() = offline()
        }
    }

    private val stateListeners = mutableListOf<(State?) -> Unit>()

    private var style: Style = Style.online()

    /**
     * Each change is drawn at once and handed to the listeners, null too; null shows no icon.
     */
    var state: State? = null
        set(value) {
            field = value
            applyState(value, style)
            stateListeners.forEach { it(value) }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        inflateViews()
        applyState(state, style)
    }

    fun setStyle(style: Style) {
        this.style = style
        applyState(state, style)
    }

    fun addOnStateChangedListener(listener: (State?) -> Unit) {
        stateListeners += listener
    }

    abstract fun setProgress(progress: Int)

    protected abstract fun inflateViews()

    protected abstract fun applyState(state: State?, style: Style)
}
