package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.palette.graphics.Palette
import com.lanvivan.common.android.animateRevealIn
import com.lanvivan.common.android.makeInvisible
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.ImageLoadingListener
import com.lanvivan.utils.getCircleImageOptions
import com.lanvivan.utils.getColorOrDefault
import com.lanvivan.utils.imageLoader
import com.nostra13.universalimageloader.core.DisplayImageOptions

class AuthorHeaderView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    //<editor-fold desc="Methods">

    private fun bindAuthor(author: Author, animate: Boolean) {
        // The view stays invisible until one of the image callbacks below runs.
        if (animate) makeInvisible()

        authorName.text = author.name
        imageLoader().displayImage(author.image.large, avatar, imageOptions, ImageLoadingListener(
                {
                    bitmap ->
                    Palette.from(bitmap).generate {
                        applyPalette(it)
                        if (animate) {
                            // Only an attached view is animated; a detached one is simply shown.
                            if (ViewCompat.isAttachedToWindow(this)) {
                                animateRevealIn()
                            } else {
                                show()
                            }
                        }
                    }
                },
                {
                    // If the load fails, the default colour is used and the view is still
                    // revealed, so the header never stays hidden.
                    applyPalette(null)
                    if (animate) {
                        if (ViewCompat.isAttachedToWindow(this)) {
                            animateRevealIn()
                        } else {
                            show()
                        }
                    }
                }
        ))
    }

    /**
     * A null palette falls back to the default header background colour.
     */
    private fun applyPalette(palette: Palette?) {
        container.setBackgroundColor(
                palette.getColorOrDefault(ContextCompat.getColor(context,
                    R.color.author_header_container_default_background_color)))
    }

    //</editor-fold>

    //<editor-fold desc="Variables">

    var author: Author? = null
        set(value) {
            // Hides and reveals only on the first change from null to an author. Later
            // replacements rebind with no animation.
            val animate: Boolean  = (field == null) && (value != null)
            field = value
            // Setting null keeps the old name, avatar and background.
            if (value != null) {
                bindAuthor(value, animate)
            }
        }

    lateinit var container: ViewGroup
    lateinit var avatar: ImageView
    lateinit var authorName: TextView

    private val imageOptions: DisplayImageOptions =
        getCircleImageOptions(resources.getDimensionPixelOffset(R.dimen.author_header_avatar_size))

    //</editor-fold>

    //<editor-fold desc="Constructors">

    init {
        // Any params given by the parent when adding the view replace these.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // inflate attaches to this, so the lookups below search this view's own children.
        val view = View.inflate(context, R.layout.author_header_view, this)
        container = view.findViewById<ViewGroup>(R.id.container)
        avatar = view.findViewById<ImageView>(R.id.avatar)
        authorName = view.findViewById<TextView>(R.id.name)
    }

    //</editor-fold>
}
