/*
 * Click handler that passes the series uuid to the view's series callback and does nothing while
 * that callback is null.
 */
package com.lanvivan.app.views.serial

import android.view.View
import com.lanvivan.domain.model.Series

class VariantSeriesClickListener(private val view: VariantButtonView, private val series: Series) : Function1<View, Unit> {

    override fun invoke(clickedView: View) {
        view.onSeriesVariantClickListener?.invoke(series.uuid)
    }
}
