/*
 * Holds a variant button's cover and two text views, all assigned from outside, plus two uuid
 * callbacks that the variant click listeners invoke. Reading a lateinit field before it is
 * assigned throws.
 */
package com.lanvivan.app.views.serial

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.lanvivan.app.views.cover.Cover

class VariantButtonView(context: Context) : FrameLayout(context) {

    lateinit var variantCover: Cover
    lateinit var variantItemTitle: TextView
    lateinit var variantOffer: TextView
    var onSeriesVariantClickListener : ((String) -> Unit)? = null
    var onSerialVariantClickListener : ((String) -> Unit)? = null

}
