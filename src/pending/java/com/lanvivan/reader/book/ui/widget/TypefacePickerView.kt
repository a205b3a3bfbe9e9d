/*
 * Shows a swipeable pager of typeface previews with a dot indicator, and reports the selected
 * typeface through onFontChanged. bind loads the typefaces for a book language, installs a new
 * adapter, positions the pager and replaces the page listener. applyAnimationStep recolors the
 * preview text and indicator dots from a Style, reading the pager's current item to choose which
 * dot is highlighted.
 */
package com.lanvivan.reader.book.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanvivan.reader.book.ResourceIds
import com.lanvivan.reader.book.ui.ReaderTypefaceManager
import com.lanvivan.reader.book.utils.ViewPagerOnPageChangeListener
import com.lanvivan.styler.Style
import com.lanvivan.styler.Styleable
import me.relex.circleindicator.CircleIndicator

/**
 * A view which allows selection of a typeface.
 */
class TypefacePickerView(
        context: Context,
        attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet), Styleable {

    /**
     * Fires only when the user selects a page after bind. It does not fire for the starting
     * position that bind sets.
     */
    var onFontChanged: ((ReaderTypefaceManager.ReaderTypeface) -> Unit)? = null
    private var bookLanguage: String? = null
    /**
     * Kept so the next bind can detach this listener; otherwise it would keep reporting from the
     * old typeface list.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Looked up on first use, after init has inflated the layout. It is unsynchronized because the
     * views are used on one thread.
     */
    private val fontPager by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(ResourceIds.id.picker) as ViewPager }
    private val indicator by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(ResourceIds.id.indicator) as CircleIndicator }
    private val typefaceManager = ReaderTypefaceManager(context)

    init {
        // Attaches the inflated layout to this view, so the lazy pager and indicator lookups
        // resolve inside it.
        inflate(context, ResourceIds.layout.view_font_family_picker, this)
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(bookLanguage: String?, typeface: ReaderTypefaceManager.ReaderTypeface) {
        this.bookLanguage = bookLanguage

        val typefaces: List<ReaderTypefaceManager.ReaderTypefaceInstance> = typefaceManager.getTypefaceInstances(bookLanguage)
        val index: Int = ReaderTypefaceManager.findIndex(typeface, typefaces.map { it.typefaceKey })

        pageChangeListener?.let { fontPager.removeOnPageChangeListener(it) }
        fontPager.adapter = FontPagerAdapter(typefaces)
        // Jumps without animation before the new listener is added, so the starting typeface does
        // not trigger onFontChanged.
        fontPager.setCurrentItem(index, false)
        val listener = object : ViewPagerOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Uses this bind's list, so each position maps to the typeface the adapter shows
                // there.
                onFontChanged?.invoke(typefaces[position].typefaceKey)
            }
        }
        pageChangeListener = listener
        fontPager.addOnPageChangeListener(listener)

        // Attached after the adapter is set, so the dots match the new page count.
        indicator.setViewPager(fontPager)
    }

    private fun ViewPager.showNextPage() {
        // ViewPager clamps targets past the last page, so tapping the final preview leaves the
        // pager where it is.
        setCurrentItem(currentItem + 1, true)
    }

    /**
     * Recurses into nested groups so every attached TextView gets the primary text color,
     * including those in the instantiated previews.
     */
    private fun applyTextColor(viewGroup: ViewGroup, style: Style) {
        (0 until viewGroup.childCount).mapNotNull { viewGroup.getChildAt(it) }.forEach {
            when (it) {
                is TextView -> it.setTextColor(style.textColorPrimary)
                is ViewGroup -> applyTextColor(it, style)
            }
        }
    }

    override fun applyAnimationStep(style: Style) {
        applyTextColor(fontPager, style)

        (0 until indicator.childCount).mapNotNull { indicator.getChildAt(it) }.forEachIndexed { index, view ->
            val color = if (index == fontPager.currentItem) {
                style.colorAccent
            } else {
                style.colorControlNormal
            }

            // mutate keeps the color change from spreading to other views that share the
            // drawable's state. The cast expects each dot's background to be a GradientDrawable.
            val drawable = view.background.mutate() as GradientDrawable
            drawable.setColor(color)
            view.background = drawable
        }
    }

    private inner class FontPagerAdapter(
            private val typefaces: List<ReaderTypefaceManager.ReaderTypefaceInstance>
    ) : PagerAdapter() {

        override fun getCount(): Int = typefaces.size

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        /**
         * Each page object is its inflated view, so identity decides the match.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without attaching, then added to the container below, which PagerAdapter
            // expects instantiateItem to do.
            val view: View = LayoutInflater.from(container.context).inflate(ResourceIds.layout.view_font_preview, container, false)
            view.findViewById<TextView>(ResourceIds.id.font_sample).run {
                // Each instance unpacks into its typeface key and the loaded Typeface used to
                // render the sample.
                val (type: ReaderTypefaceManager.ReaderTypeface, instance: Typeface) = typefaces[position]
                text = type.displayName
                typeface = instance
            }

            // Tapping a preview moves the pager to the next typeface.
            view.setOnClickListener {
                fontPager.showNextPage()
            }

            container.addView(view)

            return view
        }
    }

    companion object

}
