/*
 * Forwards a page info checkbox state to the owner's dispatcher; owner must be set before invoke.
 */
package com.lanvivan.app.reader.ui

private class DebugHacksViewPageInfoToggle : (Boolean) -> Unit {

    lateinit var owner: DebugHacksView

    override fun invoke(isChecked: Boolean) {
        owner.onCompoundButtonChecked(owner.checkBoxPageInfo, isChecked)
    }
}
