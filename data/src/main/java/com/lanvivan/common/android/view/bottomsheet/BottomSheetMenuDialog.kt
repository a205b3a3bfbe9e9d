/*
 * A bottom sheet whose content is a vertical RecyclerView listing items of type D. Callers first
 * set the row factory, binder, click action, spacing, offset and decoration. createContentView
 * reads them when it builds the list, so later changes to spacing, offset or decoration do not
 * reach a list that already exists. The inner adapter reads data live for its count and binds.
 * Scroll changes report through setContentScrolled whether the list has left its top.
 */
package com.lanvivan.common.android.view.bottomsheet

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvivan.common.android.view.addOffset
import com.lanvivan.common.android.view.addSpacing
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

open class BottomSheetMenuDialog<D, V : View>(
    context: Context,
    @StyleRes themeResId: Int
) : BaseBottomSheetDialog(context, themeResId) {

    companion object

    /**
     * Reading any of these three before it is set throws UninitializedPropertyAccessException, for
     * example when a row is created, bound or clicked.
     */
    private lateinit var bindItemActionValue: (item: View, data: D, position: Int) -> Unit
    private lateinit var createViewAction: (parent: ViewGroup) -> View
    private lateinit var onItemClickAction: (data: D) -> Unit

    // Refreshes the list on a real change, but only once the recycler view has been created
    var data: List<D> by object : ObservableProperty<List<D>>(emptyList()) {
        override fun afterChange(property: KProperty<*>, oldValue: List<D>, newValue: List<D>) {
            // Lists compare element by element, so assigning a new listOf("a", "b") over an equal
            // listOf("a", "b") skips the refresh.
            if (oldValue != newValue && this@BottomSheetMenuDialog::recyclerView.isInitialized) {
                recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Read only in createContentView, so these must be set before the content is created.
     */
    private var spacing = 0
    private var offset = 0
    private var dismissOnItemClick = false

    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Set at the end of createContentView, so calling scrollToPosition before then throws.
     */
    private lateinit var recyclerView: RecyclerView

    fun getBindItemAction(): (item: View, data: D, position: Int) -> Unit = bindItemActionValue

    fun getCreateViewAction(): (parent: ViewGroup) -> View = createViewAction

    fun getDismissOnItemClick(): Boolean = dismissOnItemClick

    fun getOnItemClickAction(): (data: D) -> Unit = onItemClickAction

    // After the next layout, puts the item's top edge at the middle of the list
    fun scrollToPosition(position: Int) {
        // The listener removes itself after its first run, so the scroll happens once. For a list
        // measured 800 px tall, the item's top lands 400 px below the list's top. It throws if the
        // layout manager has been replaced by one that is not a LinearLayoutManager.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    (recyclerView.layoutManager as? LinearLayoutManager ?: throw IllegalStateException(
                        "LineaLayoutManager required"
                    )).scrollToPositionWithOffset(position, recyclerView.measuredHeight / 2)
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    fun setBindItemAction(action: (item: View, data: D, position: Int) -> Unit) {
        bindItemActionValue = action
    }

    fun setCreateViewAction(action: (parent: ViewGroup) -> View) {
        createViewAction = action
    }

    fun setDismissOnItemClick(dismiss: Boolean) {
        dismissOnItemClick = dismiss
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setItemDecoration(itemDecoration: RecyclerView.ItemDecoration?) {
        this.itemDecoration = itemDecoration
    }

    fun setOnItemClickAction(action: (data: D) -> Unit) {
        onItemClickAction = action
    }

    override fun createContentView(parent: ViewGroup, dialog: BottomSheetDialog): View {
        // Full width and wrap-content height let the sheet grow with the number of rows.
        val recyclerView = RecyclerView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutManager = LinearLayoutManager(context)
            adapter = MenuAdapter()
            addSpacing(spacing)
            addOffset(offset)
            itemDecoration?.let { addItemDecoration(it) }

            // This listener sits on the view tree observer, so any scroll change in the tree
            // triggers it. The flag is true once the list is scrolled down by even one pixel.
            viewTreeObserver.addOnScrollChangedListener {
                this@BottomSheetMenuDialog.setContentScrolled(computeVerticalScrollOffset() != 0)
            }
        }

        (dialog as BaseBottomSheetDialog).applyBehaviorConfig(getBehaviorConfig())
        this.recyclerView = recyclerView
        return recyclerView
    }

    private class MenuItemViewHolder<V : View>(view: View) : RecyclerView.ViewHolder(view) {

        fun getItemView(): View = itemView
    }

    private inner class MenuAdapter : RecyclerView.Adapter<MenuItemViewHolder<V>>() {

        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: MenuItemViewHolder<V>, position: Int) {
            // The item is captured at bind time, so a click reports the item that was shown in the
            // row. A refresh rebinds the row and updates it.
            val currentData = data[position]
            bindItemActionValue.invoke(holder.getItemView(), currentData, position)
            // The listener is replaced on each bind, so a recycled row never keeps an older item's
            // click.
            holder.getItemView().setOnClickListener {
                getOnItemClickAction().invoke(currentData)
                if (getDismissOnItemClick()) {
                    dismiss()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder<V> {
            // The viewType is ignored, so every row comes from the same factory.
            return MenuItemViewHolder(createViewAction.invoke(parent))
        }
    }
}
