/*
 * Navigation parameters for a showcase; every field may be absent.
 */
package com.lanvivan.data.remote.model

data class ShowcaseNavigationModelParams(val uuid: String?, val contentType: String?, val language: String?, val slug: String?)
