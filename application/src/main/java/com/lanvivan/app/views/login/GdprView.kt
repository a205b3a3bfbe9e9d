package com.lanvivan.app.views.login

import android.text.method.LinkMovementMethod

/**
 * The consent to the terms on the sign-up screens, whose check box text holds the terms' links.
 */
object GdprView {

    /**
     * Opens a link of the consent text when it is tapped; the tap is placed in the text past the
     * view's padding and its box.
     */
    object LinkWithPaddingMovementMethod : LinkMovementMethod()
}
