/*
 * Holds a list of articles and binds each one to a platform simple_list_item_1 row that shows its
 * title. setItems swaps the whole list and redraws every row. The click listener is read when a
 * row is tapped, so it can be set before or after the items.
 */
package com.lanvivan.support.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.domain.model.support.Article

/** Help articles as rows of their titles; a tap hands the article to the listener. */
class ArticlesAdapter : RecyclerView.Adapter<ArticlesAdapter.ViewHolder>() {
    private var items: List<Article> = emptyList()
    private var onArticleClick: ((Article) -> Unit)? = null

    fun setItems(items: List<Article>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setOnArticleClickListener(listener: (Article) -> Unit) {
        // Replaces any earlier listener; only one is kept.
        onArticleClick = listener
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = items[position]
        holder.title.text = article.title
        // Each bind sets a new listener that captures the row's current article, so a recycled row
        // reports the article it now shows.
        holder.itemView.setOnClickListener { onArticleClick?.invoke(article) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }
}
