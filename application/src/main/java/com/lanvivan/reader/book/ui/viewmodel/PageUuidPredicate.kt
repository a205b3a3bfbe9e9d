/*
 * A reusable (Page) -> Boolean that matches pages whose uuid equals the value last given to
 * setUuid.
 */
package com.lanvivan.reader.book.ui.viewmodel

import com.lanvivan.reader.book.ui.page.Page

class PageUuidPredicate : (Page) -> Boolean {

    private var uuid : String? = null

    override fun invoke(page: Page): Boolean {
        return page.uuid == uuid
    }

    fun setUuid(uuid : String) {
        this.uuid = uuid
    }
}
