/*
 * Card header that shows a resource author's avatar, name and formatted time, plus a menu button.
 * bind loads the avatar through Glide with a circular crop. When the profile or its name is null,
 * bind uses the deleted string resource, upper-cased in the default locale and wrapped in
 * brackets. The menu button passes itself as the anchor together with the resource, so the caller
 * can position a popup against it.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.UserProfile
import com.lanvivan.utils.Formatters
import com.bumptech.glide.Glide
import java.util.Date
import java.util.Locale

class Book2CardHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

	var viewCache: MutableMap<Int, View?> = mutableMapOf()

	fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }


	init {
		gravity = Gravity.CENTER
		orientation = HORIZONTAL
		inflate(context, R.layout.view_book2_card_header, this)
	}

	fun bind(
		resource: IResource,
		profile: UserProfile?,
		date: Date,
		onMenuClick: (anchor: View, item: IResource) -> Unit
	) {
		loadAvatar(profile?.avatarUrl)
		// For example, if the deleted string were "deleted", the name shown would be "[DELETED]".
		val userName = profile?.name ?: R.string.deleted.let { context.getString(it).toUpperCase(Locale.getDefault()).let { "[$it]" } }
		// A trailing space is always appended after the name.
		getCachedView(R.id.headerUserName).also { v -> (v as TextView).text = "$userName " }
		getCachedView(R.id.headerTime).also { v -> (v as TextView).text = Formatters.formatTime(context, date) }
		getCachedView(R.id.headerMenu).also { v -> (v as ImageView).setOnClickListener { onMenuClick(it, resource) } }
	}


	private fun loadAvatar(avatarString: String?) {
		Glide.with(this)
			.load(avatarString)
			.circleCrop()
			.into(getCachedView(R.id.headerAvatar) as ImageView)
	}
}
