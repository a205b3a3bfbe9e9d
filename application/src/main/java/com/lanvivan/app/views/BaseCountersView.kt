/*
 * Base for views that inflate a layout of five counter slots, bind them with ButterKnife and fill
 * them from a model of type T. A subclass declares a property delegated to PropertyObserver.
 * Assigning a non-null value calls that subclass's bindValue, which fills the slots it uses
 * through setCounterText or setCounterQuantity.
 */
package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import butterknife.BindViews
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.show
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

abstract class BaseCountersView<T>(context: Context, attributeSet: AttributeSet? = null)
    : FrameLayout(context, attributeSet) {

    @BindViews(R.id.counter_1, R.id.counter_2, R.id.counter_3, R.id.counter_4, R.id.counter_5)
    lateinit var counters: List<@JvmSuppressWildcards CounterView>

    /**
     * Base init runs before subclass property initializers, so counters is already bound when a
     * subclass reads counters[0] and so on.
     */
    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        FrameLayout.inflate(context, R.layout.counters_layout, this)
        ButterKnife.bind(this)
    }

    abstract fun bindValue(value: T)

    protected fun setCounterText(view: CounterView, captionRes: Int, counterValue: Int) {
        with(view) {
            show()
            setCaptionRes(captionRes, counterValue)
        }
    }

    /**
     * Picks the plural form of captionRes for counterValue, whereas setCounterText uses one fixed
     * string.
     */
    protected fun setCounterQuantity(view: CounterView, captionRes: Int, counterValue: Int) {
        with(view) {
            show()
            setCaptionQuantity(captionRes, counterValue)
        }
    }

    // Rebinds the counters whenever a non-null value is assigned
    inner class PropertyObserver : ObservableProperty<T?>(null) {
        /**
         * Assigning null calls nothing, so the previous counts stay on screen.
         */
        override fun afterChange(property: KProperty<*>, oldValue: T?, newValue: T?) {
            newValue?.let { bindValue(it) }
        }
    }
}
