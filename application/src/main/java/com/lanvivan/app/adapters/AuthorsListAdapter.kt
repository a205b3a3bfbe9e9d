/*
 * Shows a list of authors in a RecyclerView, with every data row using one view type that is
 * backed by AuthorListItem. New lists arrive through submitList, which diffs them against the
 * current list and dispatches fine-grained updates. Binding then reads the stored list and wires
 * row and follow-button clicks to the optional callbacks set by setOnAuthorClick and
 * setOnFollowClick. Callbacks can be set before or after binding, because each listener reads the
 * field only when it is clicked.
 */
package com.lanvivan.app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.app.views.AuthorListItem
import com.lanvivan.domain.model.Author
import com.lanvivan.utils.dispatchUpdatesTo

class AuthorsListAdapter : ListAdapter() {

    private var authors = emptyList<Author>()

    private var onAuthorClick: (Author.() -> Unit)? = null
    private var onFollowClick: (Author.() -> Unit)? = null


    override fun getDataCount(): Int {
        return authors.size
    }

    override fun getDataViewType(position: Int): Int {
        return TYPE_AUTHOR
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder.itemViewType != TYPE_AUTHOR) {
            return
        }

        // Uses adapterPosition rather than the position argument, and getOrNull ends the bind
        // quietly instead of throwing when that position is out of range.
        val author = authors.getOrNull(holder.adapterPosition) ?: return
        val view = holder.itemView as AuthorListItem

        view.bindAuthor(author).apply {

            setOnClickListener {
                // The callback has Author as its receiver, so the clicked author becomes this
                // inside the lambda.
                onAuthorClick?.invoke(author)
            }

            followButton.setOnClickListener {
                onFollowClick?.invoke(author)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_AUTHOR -> AuthorListItem.ViewHolder(AuthorListItem(parent.context))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    fun submitList(value: List<Author>) {
        val oldList = authors

        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return value.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Rows match by uuid, so an author whose fields change keeps its row and only gets
                // a change notification from areContentsTheSame.
                return oldList[oldItemPosition].uuid == value[newItemPosition].uuid
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == value[newItemPosition]
            }

        }, false)

        // Assigned before dispatching so getDataCount already reports the new size when the
        // notifications reach the RecyclerView.
        authors = value

        result.dispatchUpdatesTo(this, 0, null)
    }

    fun setOnAuthorClick(f: Author.() -> Unit) {
        onAuthorClick = f
    }

    fun setOnFollowClick(f: Author.() -> Unit) {
        onFollowClick = f
    }

    companion object {

        private const val TYPE_AUTHOR = 1

    }

}
