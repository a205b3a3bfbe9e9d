/*
 * A link preview; each field is nullable, so any may be missing.
 */
package com.lanvivan.data.remote.model

data class ExternalLinkModel(val title: String?, val description: String?, val url: String?, val imageUrl: String?)
