package com.lanvivan.reader.book.utils

import android.view.View
import com.lanvivan.styler.Role
import com.lanvivan.styler.Styler
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Class that handles the registration and unregistration of views by the [com.lanvivan.styler.Styler].
 *
 * @property styleableViews function that return set of views that must be registered
 */
class StylerRegister(private val styleableViews: () -> Set<Styler.RoleViews<out View, out Role<out View>>>) {

    /**
     * getAndSet turns repeated calls into no-ops, so Styler sees at most one register per
     * unregister.
     */
    private var registered = AtomicBoolean(false)

    fun register() {
        if (!registered.getAndSet(true)) {
            Styler.register(styleableViews())
        }
    }

    fun unregister() {
        if (registered.getAndSet(false)) {
            // The views are fetched again here, so this set can differ from the one registered.
            Styler.unregister(styleableViews())
        }
    }

}
