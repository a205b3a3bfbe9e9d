/*
 * A Section that also carries a list of Series, passing its other fields up to Section.
 */
package com.lanvivan.domain.model

class SeriesSection(uuid: String, title: String?, allUrl: String?, tag: String?,
                    val series: List<Series>)
    : Section(uuid, title, allUrl, tag)
