/*
 * Wraps a list of free-days action models as one Result.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.FreeDaysActionModel

data class FreeDaysActionsResult(val freeDaysActions: List<FreeDaysActionModel>) : Result()
