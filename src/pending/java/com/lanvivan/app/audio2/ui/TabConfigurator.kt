/*
 * Gives TabLayoutMediator its tab labels by setting each tab's text to what
 * TabTitleProvider.getTabTitle returns for that tab's position.
 */
package com.lanvivan.app.audio2.ui

import com.lanvivan.app.audio2.ui.tabs.TabTitleProvider
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class TabConfigurator(
    private val provider: TabTitleProvider
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = provider.getTabTitle(position)
    }
}
