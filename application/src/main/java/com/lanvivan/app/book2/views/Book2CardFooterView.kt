/*
 * Card footer that wires the like, comment and share controls for a resource according to which of
 * Likable, Commentable and Shareable it implements. bind checks each interface on its own, so a
 * resource gets any combination of them. Controls for interfaces the resource lacks keep whatever
 * text and listeners they already had. Each helper first sets the displayed counts, then installs
 * click listeners that hand the same item back to the caller's callbacks. Views are looked up once
 * through getCachedView and reused.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.domain.model.Commentable
import com.lanvivan.domain.model.IResource
import com.lanvivan.domain.model.Likable
import com.lanvivan.domain.model.Shareable

class Book2CardFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
	init {
		orientation = VERTICAL
		inflate(context, R.layout.view_book2_card_footer, this)
	}

	var viewCache: MutableMap<Int, View?> = mutableMapOf()

	/**
	 * Finds a child by id once and caches it; a null result is not stored, so the lookup is
	 * retried next time.
	 */
	fun getCachedView(id: Int): View? = viewCache[id] ?: findViewById<View?>(id)?.also { viewCache[id] = it }

	fun bind(
		resource: IResource,
		onLikeClick: (Likable) -> Unit,
		onLikerAvatarsClick: (Likable) -> Unit,
		onCommentClick: (Commentable) -> Unit,
		onShareClick: (Shareable) -> Unit
	) {
		if (resource is Likable) bindLikes(resource, onLikeClick, onLikerAvatarsClick)
		if (resource is Commentable) bindComments(resource, onCommentClick)
		if (resource is Shareable) bindShare(resource, onShareClick)
	}

	private fun bindComments(item: Commentable, onCommentsClick: (Commentable) -> Unit) {
		val count = item.commentsCount

		// A count of zero or less shows empty text rather than a number; for example, 5 shows "5"
		// and 0 shows nothing.
		getCachedView(R.id.footerCommentCounter).also { v ->
			(v as TextView).text = if (count > 0) count.toString() else null
		}
		getCachedView(R.id.footerCommentCounter).also { v ->
			(v as TextView).setOnClickListener { onCommentsClick(item) }
		}
	}

	private fun bindLikes(item: Likable, onToggleLikeClick: (Likable) -> Unit, onShowLikersClick: (Likable) -> Unit) {
		val count = item.likesCount
		// Avatars and the like count are set only when there is at least one like; otherwise they are cleared.
		if (count > 0) {
			getCachedView(R.id.footerThreeAvatars).also { v ->
				val avatars = item.likerAvatarUrls.filterIsInstance<String>()
				(v as LikerAvatarsView).likerAvatarsUrls = avatars
			}
			getCachedView(R.id.footerLikeCounter).also { v ->
				(v as TextView).text = count.toString()
			}
		} else {
			(getCachedView(R.id.footerThreeAvatars) as LikerAvatarsView).likerAvatarsUrls = emptyList<String>()
			(getCachedView(R.id.footerLikeCounter) as TextView).text = null
		}
		getCachedView(R.id.footerLikeCounter).also { v ->
			(v as TextView).setOnClickListener {
				// After the callback runs, the counter's activated state flips locally, so each
				// tap toggles it without waiting for the caller.
				onToggleLikeClick(item)
				(getCachedView(R.id.footerLikeCounter) as TextView).also { v ->
					v.isActivated = !v.isActivated
				}
			}
		}
		getCachedView(R.id.footerThreeAvatars).also { v ->
			(v as LikerAvatarsView).setOnClickListener { onShowLikersClick(item) }
		}
	}

	private fun bindShare(item: Shareable, onShareClick: (Shareable) -> Unit) {
		getCachedView(R.id.footerShareIcon).also { v ->
			(v as ImageView).setOnClickListener { onShareClick(item) }
		}
	}
}
