/*
 * A tappable row with a cover, a title and an offer line, filled from either a single serial Book
 * or a Series. Each bind call replaces the content and the click listener on the whole row, so the
 * last bind decides which callback a tap reaches. The callbacks are read at tap time and may be
 * null.
 */
package com.lanvivan.app.book2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanvivan.app.views.cover.Cover
import com.lanvivan.common.android.dpToPx
import com.lanvivan.common.android.hide
import com.lanvivan.common.android.toColorStateList
import com.lanvivan.domain.model.Book
import com.lanvivan.domain.model.Series

class SeriesVariantButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val seriesVariantCover: Cover
    val seriesVariantItemTitle: TextView
    val seriesVariantOffer: TextView

    var onSeriesVariantClick: ((String) -> Unit)? = null
    var onSerialVariantClick: ((Book) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.c_bubble_background)
        backgroundTintList = ContextCompat.getColor(context, R.color.bg_button).toColorStateList()
        // The padding is set on the row itself, so the inflated content sits inside a 16dp
        // horizontal and 12dp vertical inset.
        setPadding(16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx())
        val view = inflate(context, R.layout.c_card_book_offer, this)
        seriesVariantCover = view.findViewById(R.id.seriesVariantCover)
        seriesVariantItemTitle = view.findViewById(R.id.seriesVariantItemTitle)
        seriesVariantOffer = view.findViewById(R.id.seriesVariantOffer)
    }

    /**
     * A tap then passes the whole Book to onSerialVariantClick.
     */
    fun bindSerial(serial: Book) {
        seriesVariantCover.bindBook(serial)
        seriesVariantItemTitle.text = serial.title
        seriesVariantOffer.text = resources.getString(R.string.serial_offer)
        setOnClickListener { onSerialVariantClick?.invoke(serial) }
    }

    fun bindSeries(series: Series) {
        seriesVariantCover.bindSeries(series)
        // Series covers hide the audio icon, and a tap passes only the series uuid to
        // onSeriesVariantClick.
        seriesVariantCover.iconAudio.hide()
        seriesVariantItemTitle.text = series.title
        seriesVariantOffer.text = resources.getString(R.string.series_offer)
        setOnClickListener { onSeriesVariantClick?.invoke(series.uuid) }
    }
}
