/*
 * Wraps the plans from a response, null when none are given.
 */
package com.lanvivan.data.remote.results

import com.lanvivan.data.remote.model.PlanModel

data class PlansResult(val plans: List<PlanModel>? = null) : Result()
