/*
 * Subclassing TypeToken lets Gson capture the Result type at runtime for deserialization.
 */
package com.lanvivan.data.repository

import com.lanvivan.data.remote.results.Result
import com.google.gson.reflect.TypeToken

class OnErrorMapToAuthErrorTypeToken : TypeToken<Result>()
