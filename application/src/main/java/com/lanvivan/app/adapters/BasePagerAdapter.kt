/*
 * Pager adapter whose pages are views built by createViewFunction from each item. The view itself
 * is returned as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes it directly. setItems replaces the list and notifies, and because getItemPosition always
 * returns POSITION_NONE, every existing page is destroyed and rebuilt from the new list.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lanvivan.common.android.addChildView

class BasePagerAdapter<T : Any>(
    private val createViewFunction: (Context, T) -> View
) : PagerAdapter() {

    private var items: List<T> = listOf()

    fun setItems(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = createViewFunction(container.context, items[position])
        container.addChildView(view)

        return view

    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
