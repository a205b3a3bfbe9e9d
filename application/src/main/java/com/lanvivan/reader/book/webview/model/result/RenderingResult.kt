/*
 * Holds what a web view rendering step reports, read by Gson from JSON, with @SerializedName
 * mapping the "chapters", "items" and "itemuuid" keys to Kotlin names. A result carries the
 * viewport, optional paged and scroll layout data, optional elements and an optional error string.
 * Paged data places chapters and items by page number, while scroll data places them by a Double
 * offset.
 */
package com.lanvivan.reader.book.webview.model.result

import com.google.gson.annotations.SerializedName

data class RenderingResult(
    val viewport: ViewPort,
    val pages: PagesResult?,
    val scroll: ScrollResult?,
    val elements: List<Element>?,
    val error: String?
) {

    /**
     * Puts each property on its own line so long nested results stay readable in logs.
     */
    override fun toString(): String =
        "RenderingResult(\nviewport=$viewport,\npages=$pages,\nscroll=$scroll,\nelements=$elements,\nerror=$error)"

    companion object {
        /**
         * Elements is an empty list here rather than null, and its zero-size viewport fails
         * isValid.
         */
        val EMPTY = RenderingResult(ViewPort.EMPTY, null, null, emptyList(), null)
    }


    data class PagesResult(
        val page: Int,
        val pages: Int,
        val columnsCount: Int,
        @SerializedName("chapters")
        val chapterInfoList: List<PagingChapterInfo>,
        @SerializedName("items")
        val itemInfoList: List<PagingItemInfo>
    ) {

        data class PagingChapterInfo(
            override val id: String?,
            @SerializedName("itemuuid")
            override val itemId: String,
            val page: Int
        ) : ChapterInfo

        data class PagingItemInfo(
            @SerializedName("itemuuid")
            override val itemId: String,
            val page: Int
        ) : ItemInfo
    }


    data class ScrollResult(
        val offset: Double,
        val size: Int,
        val pages: Int,
        @SerializedName("chapters")
        val chapterInfoList: List<ScrollChapterInfo>,
        @SerializedName("items")
        val itemInfoList: List<ScrollItemInfo>
    ) {

        data class ScrollChapterInfo(
            override val id: String?,
            @SerializedName("itemuuid")
            override val itemId: String,
            val offset: Double
        ) : ChapterInfo

        data class ScrollItemInfo(
            @SerializedName("itemuuid")
            override val itemId: String,
            val offset: Double
        ) : ItemInfo
    }


    data class ViewPort(
        val width: Int,
        val height: Int
    ) {

        /**
         * Both sides must be positive, so a 0x0 or 100x0 viewport is invalid.
         */
        fun isValid() = width > 0 && height > 0

        companion object {
            val EMPTY = ViewPort(0, 0)
        }
    }
}
