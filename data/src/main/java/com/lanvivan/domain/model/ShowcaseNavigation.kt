/*
 * Serializable navigation entry: a title, a nullable navigation type and the parameters that go
 * with it.
 */
package com.lanvivan.domain.model

import java.io.Serializable

data class ShowcaseNavigation(val title: String,
                              val type: NavigationType?,
                              val params: ShowcaseNavigationParams) : Serializable
