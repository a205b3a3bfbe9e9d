package com.lanvivan.utils

import androidx.recyclerview.widget.RecyclerView

/**
 * Returns the receiver so calls can chain. Each call adds another decoration, and RecyclerView
 * sums their offsets.
 */
fun <T : RecyclerView> T.addHeaderDecoration(spaceHeight: Int): T = also {
    addItemDecoration(HeaderItemDecoration(spaceHeight))
}

fun <T : RecyclerView> T.addFooterDecoration(spaceHeight: Int): T = also {
    addItemDecoration(FooterItemDecoration(spaceHeight))
}
