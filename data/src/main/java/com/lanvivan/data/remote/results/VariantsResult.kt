package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.AudiobookModel
import com.lanvivan.data.remote.model.BookModel
import com.lanvivan.data.remote.model.SeriesModel

data class VariantsResult(
        val books: List<BookModel>? = null,
        val audiobooks: List<AudiobookModel>? = null,
        val series: List<SeriesModel>? = null
) : Result()
