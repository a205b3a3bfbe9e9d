/*
 * Closed serializable section hierarchy sharing id, optional title, link and tag.
 */
package com.lanvivan.domain.model

import java.io.Serializable

sealed class Section(open val uuid: String, open val title: String?, open val allUrl: String?, open val tag: String?) :
    Serializable
