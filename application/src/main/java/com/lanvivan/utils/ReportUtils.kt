package com.lanvivan.utils

import android.app.AlertDialog
import android.content.Context
import com.lanvivan.R
import com.lanvivan.app.CreateReportActivity
import com.lanvivan.domain.model.ContentProblem
import com.lanvivan.domain.model.IBook
import com.lanvivan.injection.availableProblemTypesUsecase

object ReportUtils {

    /**
     * Lists the problem types that the sync cached. A picked type goes to onTypeChosen when given;
     * otherwise the report screen opens for the book with that type. With no cached types nothing
     * is shown.
     */
    fun showBookProblemsChooser(
        context: Context,
        isDark: Boolean,
        book: IBook? = null,
        onTypeChosen: ((ContentProblem.Type) -> Unit)? = null
    ) {
        val types = context.availableProblemTypesUsecase.getCachedProblemTypes() ?: return
        val theme = if (isDark) android.R.style.Theme_DeviceDefault_Dialog_Alert else android.R.style.Theme_DeviceDefault_Light_Dialog_Alert
        AlertDialog.Builder(context, theme)
            .setTitle(R.string.menu_reportProblem)
            .setItems(types.map { it.title }.toTypedArray()) { _, which ->
                val type = types[which]
                when {
                    onTypeChosen != null -> onTypeChosen(type)
                    book != null -> CreateReportActivity.IntentBuilder(context)
                        .withTitle(context.getString(R.string.menu_reportProblem))
                        .withProblemType(type)
                        .withProblem(ContentProblem(type.id, ContentProblem.ResourceType.BOOK, book.uuid))
                        .start()
                }
            }
            .show()
    }
}
