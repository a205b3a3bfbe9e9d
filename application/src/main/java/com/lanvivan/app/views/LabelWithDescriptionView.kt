/*
 * Holds four child view references that stay unset until assigned, so reading one earlier throws
 * UninitializedPropertyAccessException.
 */
package com.lanvivan.app.views

import android.widget.RelativeLayout
import android.widget.TextView

class LabelWithDescriptionView protected constructor() : RelativeLayout(null) {

    lateinit var labelView: LabelView
    lateinit var textViewDescription: TextView
    lateinit var iconCheck: TextView
    lateinit var textViewSize: TextView
}
