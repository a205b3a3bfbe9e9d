/*
 * Lists every PostsOrder value as a row, marking the current order with a visible check and a
 * different text colour, and passes the tapped order to onPostsOrderClick. Taps are reported at
 * most once per adapter instance.
 */
package com.lanvivan.app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lanvivan.R
import com.lanvivan.common.android.setTextColorRes
import com.lanvivan.common.android.setVisible
import com.lanvivan.domain.model.PostsOrder
import com.lanvivan.utils.BookshelfUtils

class BookshelfPostsOrderPickerAdapter(
    private val currentPostsOrder: PostsOrder,
    private val onPostsOrderClick: (PostsOrder) -> Unit
) : BaseAdapter() {

    private val postsOrders = PostsOrder.values()

    /**
     * Shared by all rows and never reset in this class, so after the first tap, later taps on any
     * row are ignored.
     */
    private var clickHandled = false

    override fun getItem(position: Int) = postsOrders[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getCount() = postsOrders.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row keeps its old click listener until it is replaced below, so every bind
        // sets a fresh one tied to this position's order.
        val view = convertView ?: View.inflate(parent.context, 2131624284, null)

        val postsOrder = getItem(position)
        val checked = postsOrder == currentPostsOrder

        val textView: TextView = view.findViewById(R.id.text1)
        val imageView: ImageView = view.findViewById(R.id.check)

        textView.text = view.context.getString(with(BookshelfUtils) { postsOrder.getStringRes() })
        textView.setTextColorRes(if (checked) 2131099673 else 2131100815)
        imageView.setVisible(checked)

        view.setOnClickListener {
            if (!clickHandled) {
                clickHandled = true
                onPostsOrderClick(postsOrder)
            }
        }
        return view
    }
}
