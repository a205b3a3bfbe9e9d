/*
 * Forwards a no-argument call to view's create-impression listener, with view set first.
 */
package com.lanvivan.app.views

private class CreateImpressionClickHandler() : () -> Unit {

    override fun invoke() {
        view.onCreateImpressionClickListener?.invoke()
    }

    lateinit var view: BookEmotionsView

}
