/*
 * Keeps shared translator dependencies in a singleton and builds a new TranslatorDialog from them
 * on each show call. setDependencies must run before show, because every field is lateinit and
 * reading one that was never set throws UninitializedPropertyAccessException. Each show wraps the
 * stored translator in its own TranslatorPresenterImpl, copies the stored messages and helper onto
 * the dialog, then displays it.
 */
package com.lanvivan.translator

import android.content.Context
import com.lanvivan.translator.model.QuotePreferences
import com.lanvivan.translator.model.TypographicPreferences
import com.lanvivan.translator.presenter.TranslatorPresenterImpl
import com.lanvivan.translator.view.TranslatorDialog

internal object TranslationManager {
    private lateinit var translator: Translator
    private lateinit var errorMessage: String
    private lateinit var saveNoteMessage: String
    private lateinit var onSaveNoteClickListener: TranslatorDialog.OnSaveNoteClickListener
    private lateinit var bottomSheetHelper: TranslatorDialog.BottomSheetHelper

    /**
     * Later calls replace all five values, so only dialogs shown afterwards see the new ones;
     * dialogs already built keep the references they were given.
     */
    fun setDependencies(
        translator: Translator,
        errorMessage: String,
        saveNoteMessage: String,
        onSaveNoteClickListener: TranslatorDialog.OnSaveNoteClickListener,
        bottomSheetHelper: TranslatorDialog.BottomSheetHelper
    ) {
        this.translator = translator
        this.errorMessage = errorMessage
        this.saveNoteMessage = saveNoteMessage
        this.onSaveNoteClickListener = onSaveNoteClickListener
        this.bottomSheetHelper = bottomSheetHelper
    }

    /**
     * Display settings come from the caller on each call; everything else is read from the state
     * stored by setDependencies.
     */
    fun show(context: Context,
             style: Int,
             isFullscreen: Boolean,
             darknessOverlayAlpha: Int,
             quotePreferences: QuotePreferences,
             typographicPreferences: TypographicPreferences,
             onSaveNote: TranslatorDialog.OnSaveNoteClickListener?) {

        val translatorDialog = TranslatorDialog(
            context,
            style,
            darknessOverlayAlpha,
            isFullscreen,
            quotePreferences,
            typographicPreferences
        )

        // A fresh presenter per dialog, so no presenter state carries over from one dialog to the
        // next.
        translatorDialog.presenter = TranslatorPresenterImpl(translator)

        translatorDialog.selectedText = saveNoteMessage
        translatorDialog.errorMessage = errorMessage
        translatorDialog.bottomSheetHelper = bottomSheetHelper
        // A listener passed for this call takes precedence over the one set in setDependencies
        translatorDialog.saveNoteListener = onSaveNote ?: onSaveNoteClickListener
        translatorDialog.show()
    }
}
