/*
 * Subclassing TypeToken keeps List<BookModel> available to Gson at runtime despite erasure.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.model.BookModel
import com.google.gson.reflect.TypeToken

class BookModelListTypeToken : TypeToken<List<BookModel>>()
