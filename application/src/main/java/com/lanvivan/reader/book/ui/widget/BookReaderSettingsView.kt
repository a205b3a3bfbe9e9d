/*
 * Builds the whole panel in its init block, and each click reads the owner's callbacks only when
 * it happens, so init or the setters may be called at any time after construction; a callback
 * still null is skipped. Every row click first writes a field of the BookReaderSettings object,
 * then reports the value. The font size buttons update only the settings and their own enabled
 * state, with nothing reported.
 */
package com.lanvivan.reader.book.ui.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvivan.common.android.dpToPx
import com.lanvivan.reader.book.BookReaderSettings
import com.lanvivan.reader.book.R
import com.lanvivan.reader.book.ui.BookReaderSettingsItem
import io.reactivex.Flowable

/**
 * The reader settings panel: the font size's buttons, a row of choices each for the theme, the
 * line height and the margins, and a button to the advanced settings. A choice is written to [BookReaderSettings]
 * and then reported to the owner's actions.
 */
class BookReaderSettingsView(context: Context) : LinearLayout(context) {

    /**
     * The order of the values in these enums must match the titles in the row's string array,
     * because addRow pairs them by position.
     */
    enum class LineHeight { SMALL, MEDIUM, BIG }

    enum class Margins { SMALL, MEDIUM, BIG }

    enum class Theme { LIGHT, SEPIA, DARK }

    var onThemeChangeAction: ((BookReaderSettings.Theme) -> Unit)? = null
    private var afterPropertyChangedByUserAction: ((BookReaderSettingsItem, Any) -> Unit)? = null
    private var onAdvancedSettingsClicked: (() -> Unit)? = null
    private var bookInitialLoading: Flowable<*>? = null

    init {
        orientation = VERTICAL
        val padding = dpToPx(16)
        setPadding(padding, padding, padding, padding)
        addView(FontSizeView(context, null).apply {
            // At the bounds a button is off: plus at 14, minus at 0.
            setButtonsEnabled(BookReaderSettings.fontSize > MIN_FONT_SIZE, BookReaderSettings.fontSize < MAX_FONT_SIZE)
            // coerceIn keeps the size within 0..14 whatever the click; e.g. a plus at 14 gives 15,
            // which is brought back to 14.
            onClickListener = { direction ->
                val step = if (direction == FontSizeView.ChangeDirection.PLUS) 1 else -1
                BookReaderSettings.fontSize = (BookReaderSettings.fontSize + step).coerceIn(MIN_FONT_SIZE, MAX_FONT_SIZE)
                setButtonsEnabled(BookReaderSettings.fontSize > MIN_FONT_SIZE, BookReaderSettings.fontSize < MAX_FONT_SIZE)
            }
        })
        addRow(R.array.reader_settings_themes, Theme.values().toList()) {
            val theme = it.toBookTheme()
            BookReaderSettings.theme = theme
            // The theme goes to onThemeChangeAction before the general report.
            onThemeChangeAction?.invoke(theme)
            afterPropertyChangedByUserAction?.invoke(BookReaderSettingsItem.THEME, theme)
        }
        addRow(R.array.reader_settings_line_heights, LineHeight.values().toList()) {
            BookReaderSettings.lineHeight = it.toBookLineHeight()
            // The value reported is read back from the settings after writing it.
            afterPropertyChangedByUserAction?.invoke(BookReaderSettingsItem.LINE_HEIGHT, BookReaderSettings.lineHeight)
        }
        addRow(R.array.reader_settings_margins, Margins.values().toList()) {
            BookReaderSettings.padding = it.toBookPadding()
            afterPropertyChangedByUserAction?.invoke(BookReaderSettingsItem.MARGINS, BookReaderSettings.padding)
        }
        addView(createButton(context.getString(R.string.reader_settings_advanced)) { onAdvancedSettingsClicked?.invoke() })
    }

    fun init(
        onThemeChangeAction: ((BookReaderSettings.Theme) -> Unit)?,
        afterPropertyChangedByUserAction: ((BookReaderSettingsItem, Any) -> Unit)?,
        onAdvancedSettingsClicked: (() -> Unit)?,
        bookInitialLoading: Flowable<*>?,
        bookLanguage: String?
    ) {
        this.onThemeChangeAction = onThemeChangeAction
        setAfterPropertyChangedByUserAction(afterPropertyChangedByUserAction)
        setOnAdvancedSettingsClicked(onAdvancedSettingsClicked)
        setOnBookInitialLoadingFlowable(bookInitialLoading)
    }

    fun setAfterPropertyChangedByUserAction(action: ((BookReaderSettingsItem, Any) -> Unit)?) {
        afterPropertyChangedByUserAction = action
    }

    fun setOnAdvancedSettingsClicked(action: (() -> Unit)?) {
        onAdvancedSettingsClicked = action
    }

    fun setOnBookInitialLoadingFlowable(flowable: Flowable<*>?) {
        bookInitialLoading = flowable
    }

    private fun <T> addRow(titles: Int, values: List<T>, onClick: (T) -> Unit) {
        val row = LinearLayout(context).apply { orientation = HORIZONTAL }
        // zip stops at the shorter list, so a title without a value, or a value without a title,
        // gets no button; the equal weights split the row's width evenly.
        resources.getStringArray(titles).zip(values).forEach { (title, value) ->
            row.addView(createButton(title) { onClick(value) }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(row)
    }

    private companion object {
        /** The font size is a step of the reader's scale, as the first settings view counted it. */
        const val MIN_FONT_SIZE = 0
        /**
         * Both bounds are inclusive.
         */
        const val MAX_FONT_SIZE = 14
    }

    private fun createButton(title: String, onClick: () -> Unit) = TextView(context).apply {
        text = title
        val padding = dpToPx(12)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onClick() }
    }
}
