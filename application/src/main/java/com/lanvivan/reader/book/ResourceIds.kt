/*
 * Re-exports the module's R ids as compile-time constants grouped by resource type. It mirrors R's
 * nested naming, so callers write ResourceIds.dimen.spacing_medium. Because each value is const,
 * every use inlines the integer, and a renamed or removed resource stops this object from
 * compiling.
 */
package com.lanvivan.reader.book

/**
 * The reader's resource ids under short names, for the views that name them through this object.
 */
object ResourceIds {
    /**
     * Colour ids, one for dark and one for light. Resolve them through Resources or
     * ContextCompat.getColor.
     */
    object color {
        const val selection_dark = R.color.selection_dark
        const val selection_light = R.color.selection_light
    }
    /**
     * Dimension ids. Resources.getDimensionPixelSize turns them into pixel sizes.
     */
    object dimen {
        const val selector_height = R.dimen.selector_height
        const val selector_width = R.dimen.selector_width
        const val spacing_medium = R.dimen.spacing_medium
        const val spacing_normal_enlarged = R.dimen.spacing_normal_enlarged
    }
    /**
     * Drawable ids, loaded through Resources or ContextCompat.getDrawable.
     */
    object drawable {
        const val ic_end_point = R.drawable.ic_end_point
        const val ic_start_point = R.drawable.ic_start_point
    }
    /**
     * Font ids, loaded as a Typeface with ResourcesCompat.getFont.
     */
    object font {
        const val charter_family = R.font.charter_family
        const val kazimir_text_family = R.font.kazimir_text_family
        const val new_baskerville_family = R.font.new_baskerville_family
        const val pts_family = R.font.pts_family
    }
    /**
     * View ids, looked up with findViewById in the inflated layouts.
     */
    object id {
        const val chapter_progress = R.id.chapter_progress
        const val chapter_title = R.id.chapter_title
        const val close_button = R.id.close_button
        const val font_sample = R.id.font_sample
        const val font_size_minus = R.id.font_size_minus
        const val font_size_plus = R.id.font_size_plus
        const val header_close = R.id.header_close
        const val header_handle = R.id.header_handle
        const val header_title = R.id.header_title
        const val indicator = R.id.indicator
        const val picker = R.id.picker
        const val webview = R.id.webview
    }
    /**
     * Layout ids, passed to LayoutInflater.inflate.
     */
    object layout {
        const val view_bottom_sheet_handle = R.layout.view_bottom_sheet_handle
        const val view_bottom_sheet_title = R.layout.view_bottom_sheet_title
        const val view_contents_chapter = R.layout.view_contents_chapter
        const val view_font_family_picker = R.layout.view_font_family_picker
        const val view_font_preview = R.layout.view_font_preview
        const val view_font_size = R.layout.view_font_size
        const val view_footnote = R.layout.view_footnote
    }
    /**
     * String ids, resolved with getString.
     */
    object string {
        const val error_no_network_connection = R.string.error_no_network_connection
        const val error_undefined_loading_error = R.string.error_undefined_loading_error
        const val reader_progress_percentage = R.string.reader_progress_percentage
        const val reader_table_of_content_title = R.string.reader_table_of_content_title
    }
    /**
     * Style ids: three Footnote variants and three Reader ones, one each for Dark, Light and
     * Sepia.
     */
    object style {
        const val Reader_BottomSheet_Dark_Footnote = R.style.Reader_BottomSheet_Dark_Footnote
        const val Reader_BottomSheet_Light_Footnote = R.style.Reader_BottomSheet_Light_Footnote
        const val Reader_BottomSheet_Sepia_Footnote = R.style.Reader_BottomSheet_Sepia_Footnote
        const val Reader_Dark = R.style.Reader_Dark
        const val Reader_Light = R.style.Reader_Light
        const val Reader_Sepia = R.style.Reader_Sepia
    }
}
