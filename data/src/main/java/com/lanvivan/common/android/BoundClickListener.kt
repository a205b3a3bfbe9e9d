/*
 * Click listener that runs the receiver lambda on the bound view and ignores the clicked view.
 */
package com.lanvivan.common.android

import android.view.View

class BoundClickListener<ViewType>(private val onClick: ViewType.() -> Unit, private val view: ViewType) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick.invoke(view)
    }
}
