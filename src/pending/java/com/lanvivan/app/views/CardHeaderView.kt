package com.lanvivan.app.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lanvivan.R
import com.lanvivan.common.android.setVisibleOrGone
import com.lanvivan.domain.model.FeedStory
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.OpenableInBook
import com.lanvivan.domain.model.Reportable
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.Formatters
import java.util.Date

/**
 * Header of a feed card: the author's picture, name and time, or a story's line with its links,
 * and a menu with what may be done with the card's resource.
 */
class CardHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the header's menu and author hand on. */
    interface Listener {
        fun openUserProfile(user: UserProfile)
        fun copyResourceToClipboard(resource: IResource)
        fun editImpression(resource: IResource)
        fun onResourceMenuClick(resource: IResource)
        fun onReportClick(reportable: Reportable)
        fun onOpenInBookClick(openableInBook: OpenableInBook)
    }

    private val avatar: ImageView
    private val title: TextView
    private val time: TextView
    private val resend: ImageView
    private val menu: ImageView

    var onUserClickListener: (() -> Unit)? = null
    var onResendClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            resend.setVisibleOrGone(value != null)
        }
    var onDeeplinkClickListener: ((String) -> Unit)? = null
    var reportable: Reportable? = null
    var resource: IResource? = null
    var openableInBook: OpenableInBook? = null
    var mine = false
    var canBeEdited = false
    var canBeRemoved = false
    var controlType: String? = null
    var menuListener: Listener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_card_header, this)
        avatar = findViewById(R.id.card_header_avatar)
        title = findViewById(R.id.card_header_title)
        time = findViewById(R.id.card_header_time)
        resend = findViewById(R.id.card_header_resend)
        menu = findViewById(R.id.card_header_menu)
        avatar.setOnClickListener { onUserClickListener?.invoke() }
        title.setOnClickListener { onUserClickListener?.invoke() }
        resend.setOnClickListener { onResendClickListener?.invoke() }
        menu.setOnClickListener { showMenu(it) }
        resend.setVisibleOrGone(false)
    }

    /** Shows the author and the time; a failed send names itself in place of the time. */
    fun bind(user: UserProfile, date: Date, sendingFailed: Boolean = false) {
        title.movementMethod = null
        title.text = user.name ?: "[${context.getString(R.string.deleted).uppercase()}]"
        time.text = if (sendingFailed) context.getString(R.string.card_header_sending_failed) else Formatters.formatTime(context, date)
        time.setVisibleOrGone(true)
        loadAvatar(user.avatarUrl)
    }

    /**
     * Shows a story's line: its elements in a row, each with a deeplink opening it; showTime
     * adds the story's time under the line.
     */
    fun bind(header: FeedStory.Header, showTime: Boolean) {
        val text = SpannableStringBuilder()
        header.content.forEach { element ->
            if (text.isNotEmpty()) text.append(' ')
            val start = text.length
            text.append(element.text)
            element.deeplink?.let { link ->
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) { onDeeplinkClickListener?.invoke(link) }
                }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        title.text = text
        title.movementMethod = LinkMovementMethod.getInstance()
        time.text = Formatters.formatTime(context, header.createdAt)
        time.setVisibleOrGone(showTime)
        loadAvatar(header.image?.small)
        onUserClickListener = { onDeeplinkClickListener?.invoke(header.primaryDeeplink) }
    }

    private fun loadAvatar(url: String?) {
        if (url.isNullOrEmpty()) avatar.setImageDrawable(null) else Glide.with(this).load(url).circleCrop().into(avatar)
    }

    /** Own cards may be edited and removed; others' may be reported. Copy is always offered. */
    private fun showMenu(anchor: View) {
        val popup = PopupMenu(context, anchor)
        val resource = resource
        val openable = openableInBook
        val reportable = reportable
        if (resource != null) popup.menu.add(0, R.string.menu_copy, 0, R.string.menu_copy)
        if (openable != null) popup.menu.add(0, R.string.menu_open_in_book, 0, R.string.menu_open_in_book)
        if (mine && canBeEdited && resource != null) popup.menu.add(0, R.string.menu_edit, 0, R.string.menu_edit)
        if (mine && canBeRemoved && resource != null) popup.menu.add(0, R.string.menu_delete, 0, R.string.menu_delete)
        if (!mine && reportable != null) popup.menu.add(0, R.string.menu_report, 0, R.string.menu_report)
        popup.setOnMenuItemClickListener { item ->
            val id = resource?.uuid
            when (item.itemId) {
                R.string.menu_copy -> { trackCopyText(controlType, id); menuListener?.copyResourceToClipboard(resource!!) }
                R.string.menu_open_in_book -> { trackOpenInBook(controlType, id); menuListener?.onOpenInBookClick(openable!!) }
                R.string.menu_edit -> { trackEdit(controlType, id); menuListener?.editImpression(resource!!) }
                R.string.menu_delete -> { trackDelete(controlType, id); menuListener?.onResourceMenuClick(resource!!) }
                R.string.menu_report -> { trackReport(controlType, id); menuListener?.onReportClick(reportable!!) }
            }
            true
        }
        popup.show()
    }
}
