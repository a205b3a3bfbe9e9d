/*
 * Forwards a page border checkbox state to the owner's dispatcher; owner must be set before
 * invoke.
 */
package com.lanvivan.app.reader.ui

private class DebugHacksViewPageBorderToggle : (Boolean) -> Unit {

    lateinit var owner: DebugHacksView

    override fun invoke(isChecked: Boolean) {
        owner.onCompoundButtonChecked(owner.checkBoxPageBorder, isChecked)
    }
}
