/*
 * Creates a new HypeItemView from the parent's context on each call, without adding it to the
 * parent.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import com.lanvivan.app.views.trophy.HypeItemView

internal object ShowcaseAdapterHypeListViewHolderViewFactory : (ViewGroup) -> HypeItemView {

    override fun invoke(parent: ViewGroup): HypeItemView = HypeItemView(parent.context)
}
