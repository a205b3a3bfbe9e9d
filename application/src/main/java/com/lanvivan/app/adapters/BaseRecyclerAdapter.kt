/*
 * Base RecyclerView adapter that appends one footer row after the subclass data, to show a loading
 * spinner, an error with retry, or nothing. Subclasses supply getDataCount and getDataViewType,
 * and the footer always sits at position getDataCount(). showError and setLoadingVisible update
 * the isError and error fields, then rebind only that row. Retry taps on the error view go through
 * onErrorClickSubject to every action registered with addOnErrorClickAction.
 */
package com.lanvivan.app.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.R
import com.lanvivan.app.views.BaseViewHolder
import com.lanvivan.app.views.base.ILoadableAdapter
import com.lanvivan.app.views.base.LoaderView
import com.lanvivan.common.logger.Logger
import rx.subjects.PublishSubject

abstract class BaseRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ILoadableAdapter {

    companion object {

        /**
         * Footer view types; subclass data view types should avoid these values or their rows
         * would be created and bound as footers.
         */
        private const val TYPE_LOADER = 8002
        private const val TYPE_ERROR = 8003
    }

    private var isError: Boolean = false
    private var error: Throwable? = null

    protected abstract fun getDataViewType(position: Int): Int

    protected abstract fun getDataCount(): Int

    private val onErrorClickSubject by lazy(LazyThreadSafetyMode.NONE) {
        PublishSubject.create<Unit>()
    }

    override fun showError(error: Throwable) {
        this.isError = true
        this.error = error
        notifyItemChanged(getDataCount())
    }

    fun addOnErrorClickAction(onErrorClickAction: () -> Unit): BaseRecyclerAdapter {
        // Each call adds another subscription, so registering twice runs both actions on one
        // retry; returning this allows chaining.
        onErrorClickSubject.subscribe {
            onErrorClickAction()
        }
        return this
    }

    final override fun getItemCount(): Int {
        // One extra row for the footer: with 3 data items the count is 4 and position 3 is the
        // footer.
        return getDataCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == getDataCount() -> when {
                isError -> TYPE_ERROR
                else -> TYPE_LOADER
            }
            else -> getDataViewType(position)
        }
    }

    override fun setLoadingVisible(isVisible: Boolean) {
        // Passing true makes the footer TYPE_ERROR with a null error, which onBindViewHolder shows
        // as a loading spinner; passing false makes it TYPE_LOADER, an empty zero-height view.
        this.isError = isVisible
        error = null
        notifyItemChanged(getDataCount())
    }

    override fun isEmpty(): Boolean {
        return getDataCount() == 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder.itemViewType) {
        TYPE_ERROR -> {
            val loaderView = holder.itemView as LoaderView
            when {
                // A null error on the error row means loading, so the same LoaderView serves both
                // states.
                error != null -> loaderView.showError(error!!)
                else -> loaderView.showLoading()
            }
        }
        else -> {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_LOADER -> return EmptyViewHolder(parent.context)

            TYPE_ERROR -> {
                val loader = LoaderView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val padding = parent.resources.getDimensionPixelOffset(R.dimen.space_screen_Horizontal)
                    setPadding(padding, padding, padding, padding)
                    setMode(0)
                    setOnRetryListener {
                        onErrorClickSubject.onNext(Unit)
                    }
                }
                return SimpleViewHolder<LoaderView>(loader)
            }

            else -> {
                Logger.instance.log(Logger.Priority.ERROR, "BaseRecyclerAdapter", null, IllegalArgumentException("No viewHolder for viewType $viewType"))
                return EmptyViewHolder(parent.context)
            }
        }
    }


    class EmptyViewHolder(context: Context, viewHeight: Int = 0) : SimpleViewHolder<View>(
            View(context)
                    .apply {
                        /**
                         * With the default height of 0 the row takes no space.
                         */
                        this.minimumHeight = viewHeight
                    })

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        // Returning true tells RecyclerView to recycle the holder even though it still has
        // transient state.
        return true
    }

    /**
     * Method is for ViewHolders extending [BaseViewHolder]
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is BaseViewHolder<*>) {
            holder.recycle()
        }
    }

    open class SimpleViewHolder<V : View>(itemView: V) : RecyclerView.ViewHolder(itemView) {
        @Suppress("UNCHECKED_CAST")
        val view: V get() = itemView as V
    }
}
